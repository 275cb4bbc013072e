/*
 * Click handler that opens VipActivity from the home screen with reason "homepage_icon", which
 * VipBuyClickListener reads to build its buy_click event name.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.MainActivity;
import miku.twitter.tweet.twimate.ui.activity.VipActivity;

public final class MainVipClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainVipClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        // The intent is built with the context from the static MainActivity.getActivity() but
        // started through the held activity.
        mainActivity.startActivity(new Intent(MainActivity.getActivity(), VipActivity.class).putExtra("reason", "homepage_icon"));
    }
}
