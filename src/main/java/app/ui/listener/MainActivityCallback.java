/*
 * Implements MainActivity.ActivityCallback and only holds the activity; it declares no methods of
 * its own.
 */
package app.ui.listener;

import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class MainActivityCallback implements MainActivity.ActivityCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
