/*
 * Buy-button handler on the VIP screen that starts a BillingManager connection and logs a
 * buy_click event, suffixed with the reason extra of the launching intent, plus the matching
 * new-user event.
 */
package app.ui.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.analytics.Analytics;
import app.billing.ui.BillingManager;
import miku.twitter.tweet.twimate.ui.activity.VipActivity;

public final class VipBuyClickListener implements View.OnClickListener {
    public final VipActivity activity;

    public VipBuyClickListener(VipActivity vipActivity) {
        this.activity = vipActivity;
    }

    @Override
    public final void onClick(View view) {
        new BillingManager(this.activity).connect(null);
        if (this.activity.getIntent() != null) {
            // With an empty or missing reason the name ends in an underscore, "buy_click_"; with
            // reason homepage_icon it becomes "buy_click_homepage_icon".
            String reason = "";
            if (!TextUtils.isEmpty(this.activity.getIntent().getStringExtra("reason"))) {
                Intent intent = this.activity.getIntent();
                reason = String.valueOf(intent == null ? null : intent.getStringExtra("reason"));
            }
            Analytics.logEvent(Analytics.Companion.getInstance(), "buy_click_" + reason, null, 2);
            Analytics.Companion.getInstance().sendNewUserEvent("buy_click_" + reason);
        } else {
            // Reached only when getIntent returns null, so the name has no suffix.
            Analytics.logEvent(Analytics.Companion.getInstance(), "buy_click", null, 2);
            Analytics.Companion.getInstance().sendNewUserEvent("buy_click");
        }
    }
}
