/*
 * Click handler on the download screen that starts HowToActivity, using the fragment's activity
 * from getLifecycleActivity as the launch context; which view was clicked is ignored.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.HowToActivity;
import miku.twitter.tweet.twimate.ui.fragment.FragmentDownload;

public final class DownloadHowToListener implements View.OnClickListener {

    public final FragmentDownload fragment;

    public DownloadHowToListener(FragmentDownload fragmentDownload) {
        this.fragment = fragmentDownload;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getLifecycleActivity(), HowToActivity.class));
    }
}
