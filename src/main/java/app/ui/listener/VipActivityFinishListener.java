/*
 * Click handler that finishes the VipActivity it was built with, whatever view was clicked.
 */
package app.ui.listener;

import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.VipActivity;

public final class VipActivityFinishListener implements View.OnClickListener {
    public final VipActivity activity;

    public VipActivityFinishListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
