/*
 * Starts HowToActivity from the home fragment on each click, using the fragment's activity from
 * getLifecycleActivity as context; the clicked view is ignored.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.HowToActivity;
import miku.twitter.tweet.twimate.ui.fragment.FragmentHome;

public final class HomeHowToListener implements View.OnClickListener {

    public final FragmentHome fragment;

    public HomeHowToListener(FragmentHome fragmentHome) {
        this.fragment = fragmentHome;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getLifecycleActivity(), HowToActivity.class));
    }
}
