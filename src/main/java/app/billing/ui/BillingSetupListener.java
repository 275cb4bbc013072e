package app.billing.ui;

import android.util.Log;

import c.b.a.a.e0;
import c.b.a.a.f0;
import c.b.a.a.x;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

public class BillingSetupListener implements BillingClientStateListener {


    public final BillingManager manager;

    public BillingSetupListener(BillingManager mManager){
        this.manager = mManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.e("BillingManager" , "billingSetUp  " + billingResult.a);
        int response = billingResult.a;
        if(response == 0){
            manager.connected = true;
            BillingClient client = manager.billingClient;
            PurchasesResponseListener listener = (queryResult, purchases) -> {
                int rspCode = queryResult.a;
                if (rspCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        String productId = purchase.c.optString("productId");
                        if (productId.equals("vip_onetime")
                                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Log.e("BillingManager", "ADFREE has buied ");
                            manager.premiumStore.setPurchased(true);
                        }
                    }
                }
            };
            BillingClientImpl clientImpl = (BillingClientImpl) client;
            BillingResult result;
            if (!clientImpl.isReady()) {
                result = x.m;
            } else {
                // query in-app purchases with a 30 second timeout
                if (clientImpl.a(new e0(clientImpl, "inapp", listener), 30000L, new f0(listener)) != null) {
                    return;
                }
                result = clientImpl.b();
            }
            listener.onQueryPurchasesResponse(result, null);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {}

}
