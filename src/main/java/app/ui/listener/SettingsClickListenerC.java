package app.ui.listener;

import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;

/**
 * Settings row click that opens the disclaimer for this activity.
 */
public final class SettingsClickListenerC implements View.OnClickListener {
    public final NewSettingsActivity activity;

    public SettingsClickListenerC(NewSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        NewSettingsActivity.launchDisclaimer(this.activity);
    }
}
