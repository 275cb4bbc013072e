/*
 * Billing setup listener that, once a connection reports OK, queries the vip_onetime in-app
 * product and saves its formatted price into preferences. It works through the billing client and
 * premiumStore of the BillingManager it is given, so it acts only when registered as the state
 * listener for that client's connection, and only when premiumStore is set.
 */
package app.billing.ui;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class PriceSetupListener implements BillingClientStateListener {
    public final BillingManager manager;

    public PriceSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A non-OK setup result is ignored, leaving any stored price unchanged.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            final List<String> skuList = new ArrayList<>();
            skuList.add("vip_onetime");
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                    .build();

            manager.billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                if (result.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                    // Each returned product overwrites the stored price, so the last one in the
                    // list wins.
                    for (SkuDetails details : skuDetailsList) {
                        manager.premiumStore.setPurchasePrice(details.getPrice());
                    }
                }
            });
        }
    }

}
