package app.ui.listener;

import miku.twitter.tweet.twimate.ui.activity.SelectPathActivity;

/**
 * Holds the activity only to reach its pathScrollView when run.
 */
public class SelectPathScrollRunnable implements Runnable {
    public final SelectPathActivity activity;

    public SelectPathScrollRunnable(SelectPathActivity selectPathActivity) {
        this.activity = selectPathActivity;
    }

    @Override
    public void run() {
        // 66 is View.FOCUS_RIGHT: scroll to the end of the path bar.
        this.activity.pathScrollView.fullScroll(66);
    }
}
