/*
 * Shows a purchase prompt for the ad-free VIP offer. A custom view holding the original price
 * struck through and the current price is inflated and placed inside a CommonDialog, which is
 * shown only while the host activity is not finishing. Confirming dismisses the dialog and starts
 * a fresh BillingManager connection. Showing the dialog and pressing either button each log an
 * analytics event.
 */
package app.billing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.analytics.Analytics;
import app.rating.CommonDialog;

import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

public final class PurchasePriceDialog {
    /**
     * Used for inflating, for string lookups and as the billing manager's context; the constructor
     * throws if it is null.
     */
    public final Activity context;

    public TextView originPriceView;
    public TextView realPriceView;

    public PurchasePriceDialog(Activity mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
    }

    /**
     * Both strings must be non-null and are displayed exactly as given, with no formatting.
     */
    public final void show(String price, String origin) {
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(origin, "origin");
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_purchase_price_layout, null, false);
        this.originPriceView = (TextView) v.findViewById(R.id.originprice);
        TextView originView = originPriceView;
        Intrinsics.checkNotNull(originView);
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // switched back on afterwards.
        originView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView paintView = originPriceView;
        Intrinsics.checkNotNull(paintView);
        paintView.getPaint().setAntiAlias(true);
        this.realPriceView = (TextView) v.findViewById(R.id.realprice);
        TextView textView = originPriceView;
        if(textView != null)
            textView.setText(origin);
        textView = realPriceView;
        if(textView != null)
            textView.setText(price);
        // The view and price fields are filled even when the activity is finishing. Only the
        // dialog is skipped then, so no window is attached to an activity that is going away.
        if(!context.isFinishing()) {
            String title = context.getString(R.string.life_ad_vip);
            Intrinsics.checkNotNullExpressionValue(title , "mContext.getString(R.string.life_ad_vip)");
            String subtitle = context.getString(R.string.life_ad_vip_subtitle);
            Intrinsics.checkNotNullExpressionValue(subtitle , "mContext.getString(R.string.life_ad_vip_subtitle)");

            CommonDialog dialog = new CommonDialog(context);
            dialog.title = title;
            dialog.subtitle = subtitle;
            dialog.negativeText = context.getString(R.string.later);
            dialog.positiveText = context.getString(R.string.purchase_guide_bug);
            dialog.hideNegative = false;
            dialog.listener = new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    Intrinsics.checkNotNull(dialog);
                    dialog.dismiss();
                    // Each confirm builds a new BillingManager and connects it with a null
                    // argument.
                    new BillingManager(context).connect(null);
                    Analytics.logEvent(Analytics.Companion.getInstance() , "buy_click_dialog_ok", null, 2);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    Intrinsics.checkNotNull(dialog);
                    dialog.dismiss();
                    Analytics.logEvent(Analytics.Companion.getInstance() ,  "buy_click_dialog_cancel", null, 2);
                }
            };
            Intrinsics.checkNotNull(dialog);
            dialog.showNoAdIcon = true;
            dialog.customView = v;
            dialog.show();
            Analytics.logEvent(Analytics.Companion.getInstance() , "buy_click_dialog_show", null, 2);
        }

    }

}
