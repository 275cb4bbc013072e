/*
 * Handles the two buttons of the share-app dialog for the navigation drawer. Confirming dismisses
 * the dialog, logs the choice and opens a system chooser to send a plain-text message that embeds
 * the app's store link. Cancelling only dismisses and logs. Both actions get resources and start
 * activities through the fragment's mainActivity.
 */
package app.ui.listener2;

import android.app.Dialog;
import android.content.Intent;

import app.analytics.Analytics;
import app.rating.CommonDialog;

import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;
import miku.twitter.tweet.twimate.ui.fragment.NavigationDrawerFragment;

public class ShareAppDialogListener implements CommonDialog.CommonDialogListener {

    public final NavigationDrawerFragment fragment;

    public ShareAppDialogListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        Analytics.getInstance().logEvent("shareapp_popup_sharenow", null);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // The link is built from the running package name, with a referrer parameter that marks
        // the visit as a user share.
        String sb = "https://play.google.com/store/apps/details?id=" + this.fragment.mainActivity.getPackageName() + "&referrer=utm_source%3Duser_share";
        intent.putExtra("android.intent.extra.TEXT", this.fragment.mainActivity.getResources().getString(R.string.share_friend_tips, new Object[]{sb}));
        MainActivity activity = this.fragment.mainActivity;
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getText(R.string.share_app)));
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        Analytics.getInstance().logEvent("shareapp_popup_later", null);
    }
}
