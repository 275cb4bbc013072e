/*
 * Reacts to the billing client's connection result. On a successful setup it marks the shared
 * manager connected, then asks its client asynchronously for owned in-app purchases. It sets the
 * premium store's bought flag when the one-time VIP product is found in the purchased state.
 */
package app.billing.ui;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public class BillingSetupListener implements BillingClientStateListener {


    public final BillingManager manager;

    public BillingSetupListener(BillingManager mManager){
        this.manager = mManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.e("BillingManager" , "billingSetUp  " + billingResult.getResponseCode());
        int response = billingResult.getResponseCode();
        // Code 0 is the library's OK response. Any other setup result leaves the manager
        // untouched, and no purchase query is made.
        if(response == 0){
            manager.connected = true;
            BillingClient client = manager.billingClient;
            PurchasesResponseListener listener = (queryResult, purchases) -> {
                int rspCode = queryResult.getResponseCode();
                if (rspCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        List<String> productIds = purchase.getSkus();
                        // A purchase can list several product ids. A pending purchase, or one in
                        // any other state, carrying this id does not set the flag.
                        if (productIds.contains("vip_onetime")
                                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Log.e("BillingManager", "ADFREE has buied ");
                            manager.premiumStore.setAlReadyBuy(true);
                        }
                    }
                }
            };
            client.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {}

}
