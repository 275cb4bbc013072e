/*
 * Close button handler for the GIF viewer that finishes ShowGifActivity, removing it from the back
 * stack.
 */
package app.ui.listener;

import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.ShowGifActivity;

public final class ShowGifCloseListener implements View.OnClickListener {
    public final ShowGifActivity activity;

    public ShowGifCloseListener(ShowGifActivity showGifActivity) {
        this.activity = showGifActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
