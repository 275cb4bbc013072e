/*
 * Measures a rounded image so its sides follow ratioW:ratioH when the parent fixes only one side;
 * otherwise RoundedImageView measures it normally. setRatio and setDimensionRatio change both
 * parts and request a new layout. setRatioW and setRatioH only store a value, which takes effect
 * at the next measure pass.
 */
package miku.twitter.tweet.twimate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

/**
 * RoundedImageView that keeps a width:height ratio when exactly one dimension is fixed.
 *
 */

public final class TwitterImageView extends RoundedImageView {
    /**
     * Both parts default to 1, so a view with no ratio set measures square.
     */
    public int ratioW = 1;
    public int ratioH = 1;

    public final void setRatio(int ratioW , int ratioH) {
        this.ratioH = ratioH;
        this.ratioW = ratioW;
        // Without requestLayout, onMeasure would not rerun and the view would keep its old size
        // until another layout pass happened.
        this.requestLayout();
    }

    public final int getRatioH() {
        return this.ratioH;
    }

    public final int getRatioW() {
        return this.ratioW;
    }

    public void onMeasure(int widthMeasureSpec , int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            // The multiply runs before the division, so width 1000 at 16:9 gives 9000/16 = 562.
            // ratioW must be non-zero or this divides by zero. The same holds for ratioH in the
            // height branch.
            this.setMeasuredDimension(width , width * this.ratioH / this.ratioW);
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            // Integer division truncates, so height 500 at 16:9 gives 8000/9 = 888.
            this.setMeasuredDimension(height * this.ratioW / this.ratioH , height);
        } else {
            super.onMeasure(widthMeasureSpec , heightMeasureSpec);
        }
    }

    public TwitterImageView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TwitterImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public TwitterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    /**
     * The first element is the width part and the second the height part; a null element throws
     * NullPointerException when unboxed into int.
     */
    public final void setDimensionRatio(Pair<Integer, Integer> pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        int width = pair.getFirst();
        int height = pair.getSecond();
        this.setRatio(width, height);
    }

    /**
     * No layout is requested here, so on a view already measured use setRatio for the change to
     * show at once.
     */
    public final void setRatioH(int ratioH) {
        this.ratioH = ratioH;
    }

    public final void setRatioW(int ratioW) {
        this.ratioW = ratioW;
    }
}
