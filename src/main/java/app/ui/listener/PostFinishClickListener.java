/*
 * Click handler that finishes the PostActivity it was built with, whatever view was clicked.
 */
package app.ui.listener;

import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.PostActivity;

public final class PostFinishClickListener implements View.OnClickListener {
    public final PostActivity activity;

    public PostFinishClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
