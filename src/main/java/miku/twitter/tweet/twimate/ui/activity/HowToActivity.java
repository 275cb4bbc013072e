package miku.twitter.tweet.twimate.ui.activity;

import android.os.Bundle;

import app.ui.listener.HowToBackClickListener;
import app.ui.listener.HowToShareClickListener;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

/**
 * How-to screen: how to copy a tweet's link in the Twitter app. Back returns to the main screen;
 * the share button opens Twitter.
 */
public final class HowToActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to);
        findCachedViewById(R.id.toolbar_back).setOnClickListener(new HowToBackClickListener(this));
        findCachedViewById(R.id.how_to_text_share).setOnClickListener(new HowToShareClickListener(this));
    }
}
