// Stand-in for SimpleRatingBar's RotationRatingBar (com.willy.ratingbar), written from the app's callers: the rating bar that the rate dialog inflates.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RotationRatingBar extends BaseRatingBar {
    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
