/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the base class and
 * returns false, so the event goes on to the children instead of crashing.
 */
package miku.twitter.tweet.twimate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewPager for displaying images
 *
 */


public final class ShowImagesViewPager extends ViewPager {
    public ShowImagesViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ShowImagesViewPager(Context context) {
        // Passing mask 2 makes the default-argument constructor replace attrs with null, so this
        // ends up as the two-argument constructor with no attributes.
        this(context, null, 2, null);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Touch interception can fail on multi-touch; ignore the event
            return false;
        }
    }

    // Default-argument constructor: bit 2 of mask means attrs was omitted
    public ShowImagesViewPager(Context context, AttributeSet attrs , int mask , DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

}
