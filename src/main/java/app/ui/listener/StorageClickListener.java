/*
 * Click handler that calls NewSettingsActivity.launchDownloadLocation with the settings activity
 * it was built with, whatever view was tapped.
 */
package app.ui.listener;

import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;

public final class StorageClickListener implements View.OnClickListener {
    public final NewSettingsActivity activity;

    public StorageClickListener(NewSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        NewSettingsActivity.launchDownloadLocation(this.activity);
    }
}
