package app.ui.listener2;

import android.view.View;

import app.analytics.Analytics;

import miku.twitter.tweet.twimate.ui.fragment.FragmentHome;

public final class HomeDownloadListener implements View.OnClickListener {

    public final FragmentHome fragment;

    public HomeDownloadListener(FragmentHome fragmentHome) {
        this.fragment = fragmentHome;
    }

    @Override
    public final void onClick(View view) {
        // Both analytics events are recorded before the typed link is parsed, so the click is
        // logged even if parsing throws.
        Analytics.Companion.getInstance().logEvent("home_download_click");
        Analytics.Companion.getInstance().sendNewUserEvent("home_download_click");
        fragment.parseInputUrl();
    }
}
