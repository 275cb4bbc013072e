/*
 * Click handler that calls NewSettingsActivity.launchLanguage with the settings activity it was
 * built with, whatever view was tapped.
 */
package app.ui.listener;

import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;

public final class LanguageClickListener implements View.OnClickListener {
    public final NewSettingsActivity activity;

    public LanguageClickListener(NewSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        NewSettingsActivity.launchLanguage(this.activity);
    }
}
