/*
 * Click handler that leaves the how-to screen for MainActivity, then tries to launch the
 * com.twitter.android app and logs the gotwitter_share_click event plus its new-user variant.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.analytics.Analytics;
import app.player.view.ToastUtil;
import kotlin.jvm.internal.Intrinsics;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.HowToActivity;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class HowToShareClickListener implements View.OnClickListener {
    public final HowToActivity activity;

    public HowToShareClickListener(HowToActivity howToActivity) {
        this.activity = howToActivity;
    }

    @Override
    public final void onClick(View view) {
        HowToActivity howToActivity = this.activity;
        howToActivity.startActivity(new Intent(howToActivity, MainActivity.class));
        howToActivity.finish();
        Intrinsics.checkNotNullParameter(howToActivity, "context");
        try {
            // getLaunchIntentForPackage returns null when the package is not installed; any
            // exception from starting the app is caught and shown as a toast.
            Intent launchIntentForPackage = App.companion.getInstance().getPackageManager().getLaunchIntentForPackage("com.twitter.android");
            howToActivity.startActivity(launchIntentForPackage);
        } catch (Exception e) {
            ToastUtil.makeText(App.companion.getInstance(), R.string.no_twitter_installed, Toast.LENGTH_SHORT).show();
        }
        // Logged whether or not the launch succeeded, since it sits after the try block.
        Analytics.logEvent(Analytics.Companion.getInstance(), "gotwitter_share_click", null, 2);
        Analytics.Companion.getInstance().sendNewUserEvent("gotwitter_share_click");
    }
}
