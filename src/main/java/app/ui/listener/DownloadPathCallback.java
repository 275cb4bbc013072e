/*
 * Choice-dialog callback that, when the first option (index 0) is picked, saves the held path as
 * the download path, shows it as the current path and refreshes the activity's list; other indices
 * do nothing.
 */
package app.ui.listener;

import app.ui.dialog.ChoiceCallback;
import miku.twitter.tweet.twimate.ui.activity.DownloadPathActivity;

public class DownloadPathCallback extends ChoiceCallback {
    public final DownloadPathActivity activity;
    public final String path;

    public DownloadPathCallback(DownloadPathActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void select(int which) {
        if (which == 0) {
            this.activity.pathStore.setDownloadPath(this.path);
            this.activity.updateCurrentPath(this.path);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
