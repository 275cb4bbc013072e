/*
 * Click handler that calls NewSettingsActivity.launchDisclaimer with the settings activity it was
 * built with, on every click, whatever view was tapped.
 */
package app.ui.listener;

import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;

public final class DisclaimerClickListener implements View.OnClickListener {
    public final NewSettingsActivity activity;

    public DisclaimerClickListener(NewSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        NewSettingsActivity.launchDisclaimer(this.activity);
    }
}
