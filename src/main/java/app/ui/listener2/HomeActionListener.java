/*
 * Forwards every click to FragmentHome.toggleContentExpanded for the held fragment; the clicked
 * view is not used.
 */
package app.ui.listener2;

import android.view.View;

import miku.twitter.tweet.twimate.ui.fragment.FragmentHome;

public final class HomeActionListener implements View.OnClickListener {

    public final FragmentHome fragment;

    public HomeActionListener(FragmentHome fragmentHome) {
        this.fragment = fragmentHome;
    }

    @Override
    public final void onClick(View view) {
        FragmentHome.toggleContentExpanded(fragment);
    }
}
