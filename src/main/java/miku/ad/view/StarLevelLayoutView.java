/*
 * A horizontal row of five star images in which the first rating stars use the selected resource.
 */
package miku.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import miku.ads.StarResources;

public class StarLevelLayoutView extends LinearLayout {

    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public StarLevelLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRating(int rating){
        if (rating ==0){
            // A rating of 0 is shown as a full five stars.
            rating = 5;
        }
        final int length = 5;
        // Each call appends five new image views to any already present. A rating above 5 selects
        // all stars, and a negative one selects none.
        for (int i = 0; i < length; i++) {
            ImageView starImageView = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            starImageView.setImageResource(i < rating ? StarResources.star_sel
                    : StarResources.star_nor);
            addView(starImageView, lp);
        }
    }

}
