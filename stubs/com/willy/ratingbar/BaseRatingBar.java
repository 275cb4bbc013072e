// Stand-in for SimpleRatingBar's BaseRatingBar (com.willy.ratingbar), written from the app's callers: a row of five stars, rated by touch or setRating.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * This stub always has five stars with fixed margins and size, because attrs goes to LinearLayout
 * and is never read for rating options. SimpleRatingBar reads its star count, step size, rating
 * and drawables from its srb_ attributes.
 */
public class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;

    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NUM_STARS; i++) {
            PartialView star = new PartialView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(star, params);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public float getRating() {
        return rating;
    }

    /** Sets the rating (0 to 5), fills the stars and tells the listener when it changed. */
    public void setRating(float rating) {
        rating = Math.max(0f, Math.min(NUM_STARS, rating));
        if (rating == this.rating) {
            return;
        }
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((PartialView) getChildAt(i)).setPartialFilled(rating - i);
        }
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(rating);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Every star whose left edge lies left of the finger counts.
                int stars = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    if (event.getX() > getChildAt(i).getLeft()) {
                        stars = i + 1;
                    }
                }
                setRating(stars);
                break;
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }
}
