package app.ui.listener2;

import android.view.View;

import app.analytics.Analytics;

import miku.twitter.tweet.twimate.ui.fragment.FragmentHome;

public final class HomePastelinkListener implements View.OnClickListener {

    public final FragmentHome fragment;

    public HomePastelinkListener(FragmentHome fragmentHome) {
        this.fragment = fragmentHome;
    }

    @Override
    public final void onClick(View view) {
        // Both analytics events are recorded before the clipboard link is parsed, so the click is
        // logged even if parsing throws.
        Analytics.Companion.getInstance().logEvent("home_pastelink_click");
        Analytics.Companion.getInstance().sendNewUserEvent("home_pastelink_click");
        fragment.parseClipboardUrl();
    }
}
