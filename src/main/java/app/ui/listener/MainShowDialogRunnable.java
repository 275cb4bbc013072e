/*
 * Shows the given AdPlatform dialog, then after a 300 ms delay on the activity's handler hides the
 * activity's loadAdView if there is one.
 */
package app.ui.listener;

import android.view.View;

import miku.ads.platform.AdPlatform;

import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class MainShowDialogRunnable implements Runnable {
    public final MainActivity activity;

    public final AdPlatform dialog;

    public MainShowDialogRunnable(MainActivity activity, AdPlatform dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.show();
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The field is read when the delayed task runs, not when it is posted, and GONE
                // also frees the view's layout space.
                View loadAdView = MainShowDialogRunnable.this.activity.loadAdView;
                if (loadAdView != null) {
                    loadAdView.setVisibility(View.GONE);
                }

            }
        }, 300L);
    }
}
