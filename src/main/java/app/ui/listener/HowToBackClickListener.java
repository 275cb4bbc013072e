/*
 * Click handler for the how-to screen that opens MainActivity and then finishes the how-to
 * activity, removing it from the back stack.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import miku.twitter.tweet.twimate.ui.activity.HowToActivity;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class HowToBackClickListener implements View.OnClickListener {
    public final HowToActivity activity;

    public HowToBackClickListener(HowToActivity howToActivity) {
        this.activity = howToActivity;
    }

    @Override
    public final void onClick(View view) {
        HowToActivity howToActivity = this.activity;
        howToActivity.startActivity(new Intent(howToActivity, MainActivity.class));
        howToActivity.finish();
    }
}
