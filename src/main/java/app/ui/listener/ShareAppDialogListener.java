/*
 * Listener for the share-app dialog on the main screen. Both buttons dismiss the dialog and log an
 * event, shareapp_popup_later for cancel and shareapp_popup_sharenow for confirm; confirm then
 * builds a plain-text SEND intent with the app name as subject and a store link to this package,
 * tagged with a user_share referrer, and opens it through a chooser.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.analytics.Analytics;
import app.rating.CommonDialog;
import kotlin.jvm.internal.Intrinsics;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class ShareAppDialogListener implements CommonDialog.CommonDialogListener {
    public final MainActivity activity;

    public ShareAppDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        Analytics.logEvent(Analytics.Companion.getInstance(), "shareapp_popup_later", null, 2);
    }

    @Override
    public void onConfirm(Dialog dialog) {
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        Analytics.logEvent(Analytics.Companion.getInstance(), "shareapp_popup_sharenow", null, 2);
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        String string = context.getResources().getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.app_name)");
        intent.putExtra("android.intent.extra.SUBJECT", string);
        // The package name comes from the context, so the link follows whatever application id the
        // build uses; the referrer value is already URL-encoded.
        String shareUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName()
                + "&referrer=utm_source%3Duser_share";
        String string2 = context.getResources().getString(R.string.share_friend_tips, shareUrl);
        Intrinsics.checkNotNullExpressionValue(string2, "context.resources.getStr…re_friend_tips, shareUrl)");
        intent.putExtra("android.intent.extra.TEXT", string2);
        // createChooser shows the system picker every time instead of letting a default app take
        // the share.
        context.startActivity(Intent.createChooser(intent, context.getResources().getText(R.string.share_app)));
    }
}
