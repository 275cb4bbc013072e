/*
 * Clears the MainActivity's adShown flag each time the dialog it is set on is dismissed, whatever
 * caused the dismissal.
 */
package app.ui.listener;

import android.content.DialogInterface;

import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        this.activity.adShown = false;
    }
}
