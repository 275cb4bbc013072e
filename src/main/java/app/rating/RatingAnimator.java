/*
 * A Runnable that updates one star of a RotationRatingBar. When run, the star at index is partly
 * filled to fillValue if index equals target, and fully filled otherwise. The star's rotation
 * animation plays when index equals fillValue.
 */
package app.rating;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.willy.ratingbar.PartialView;
import com.willy.ratingbar.RotationRatingBar;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

/**
 * Updates one star of the rating bar and plays the rotation animation on it.
 */
public class RatingAnimator implements Runnable {

    public final RotationRatingBar ratingBar;
    public final int index;
    /**
     * A double, so the comparison with the int index widens index to double and matches only a
     * whole-number target.
     */
    public final double target;
    public final PartialView partialView;
    public final float fillValue;

    public RatingAnimator(RotationRatingBar ratingBar, int index, double target, PartialView partialView, float fillValue) {
        this.ratingBar = ratingBar;
        this.index = index;
        this.target = target;
        this.partialView = partialView;
        this.fillValue = fillValue;
    }

    @Override
    public void run() {
        // For example, with index 3, target 3.0 and fillValue 0.5, the star is filled to 0.5; with
        // index 2 and the same target, it is fully filled.
        if (index == target) {
            partialView.setPartialFilled(fillValue);
        } else {
            partialView.setFilled();
        }
        // Compares the int index with the float fillValue after widening index to float; the
        // animation plays only when they are numerically equal, for example index 1 and fillValue
        // 1.0.
        if (index == fillValue) {
            // The animation resource is loaded from the bar's context each run.
            Animation anim = AnimationUtils.loadAnimation(ratingBar.getContext(), R.anim.rotation);

            partialView.startAnimation(anim);
        }
    }
}
