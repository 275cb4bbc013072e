package app.ui.listener;

import android.view.View;

import m.a.f.p_2;

import miku.twitter.tweet.twimate.ui.activity.MainActivity;

/**
 * Shows the given dialog, then hides the main activity's loading view a moment later.
 */
public final class MainShowDialogRunnable implements Runnable {
    public final MainActivity activity;

    public final p_2 dialog;

    public MainShowDialogRunnable(MainActivity activity, p_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.show();
        // Hiding is posted 300 ms after show, not done at once, so the loading view stays up while
        // the dialog appears.
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The field is read when the delayed task runs, so a view cleared in the meantime
                // is skipped.
                View loadAdView = MainShowDialogRunnable.this.activity.loadAdView;
                if (loadAdView != null) {
                    loadAdView.setVisibility(View.GONE);
                }

            }
        }, 300L);
    }
}
