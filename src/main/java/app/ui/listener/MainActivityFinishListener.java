/*
 * Click handler that finishes the MainActivity it was built with, whatever view was clicked.
 */
package app.ui.listener;

import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class MainActivityFinishListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityFinishListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }
}
