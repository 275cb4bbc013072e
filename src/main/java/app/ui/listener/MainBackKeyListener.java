package app.ui.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

import miku.twitter.tweet.twimate.ui.activity.MainActivity;

/**
 * Key handler for a dialog on the main screen; the back key closes the whole activity.
 */
public final class MainBackKeyListener implements DialogInterface.OnKeyListener {
    public final MainActivity activity;

    public MainBackKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is the back key
        if (i == 4) {
            this.activity.finish();
        }
        // Returning true for every key marks it handled, so the dialog's own key handling,
        // including cancel on back, never runs.
        return true;
    }
}
