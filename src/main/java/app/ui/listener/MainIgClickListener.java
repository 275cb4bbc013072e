/*
 * Click handler that logs home_ig_click with an empty bundle and then calls
 * MainActivity.openTwitter.
 */
package app.ui.listener;

import android.view.View;

import app.analytics.Analytics;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class MainIgClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainIgClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Analytics.logEvent(Analytics.Companion.getInstance(), "home_ig_click", null, 2);
        this.activity.openTwitter();
    }
}
