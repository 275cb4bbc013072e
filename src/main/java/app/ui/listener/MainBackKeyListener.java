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
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.finish();
        }
        // Only back is marked handled, so the dialog's cancel on back never runs; other keys, such
        // as volume, keep their own handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
