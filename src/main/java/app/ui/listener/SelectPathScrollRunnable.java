/*
 * Runnable holding a SelectPathActivity whose pathScrollView it reads only when run, so that field
 * must be set by then.
 */
package app.ui.listener;

import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.SelectPathActivity;

public class SelectPathScrollRunnable implements Runnable {
    public final SelectPathActivity activity;

    public SelectPathScrollRunnable(SelectPathActivity selectPathActivity) {
        this.activity = selectPathActivity;
    }

    @Override
    public void run() {
        // Scroll to the end of the path bar.
        this.activity.pathScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
