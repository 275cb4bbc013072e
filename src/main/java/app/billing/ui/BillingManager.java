/*
 * Runs the purchase flow for the one-time "vip_onetime" in-app product through the billing client
 * and records ownership in the app preferences. connect shows a progress dialog, prepares an error
 * dialog and checks the network, then starts the billing connection. On success it runs the
 * caller's callback and then querySkuDetails, whose result opens the purchase screen. The client
 * reports outcomes to onPurchasesUpdated, which marks ownership and acknowledges the purchase,
 * while failures at any stage route to showError.
 */
package app.billing.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import app.di.AppComponent;
import app.prefs.AppPrefs;
import app.rating.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;

public class BillingManager implements PurchasesUpdatedListener {

    public BillingClient billingClient;
    public Activity activity;
    public AcknowledgePurchaseResponseListener acknowledgeListener;
    /**
     * Filled from the app component; stays null if that lookup throws, since the constructor
     * catches the exception and carries on.
     */
    public AppPrefs premiumStore;
    public CommonDialog loadingDialog;
    public ProgressDialog progressDialog;

    /**
     * Set true when setup reports OK and false on disconnect; these are the only writes.
     */
    public boolean connected;

    /**
     * Optional views assigned by the owner: connect shows contentLayout and hides errorLayout, and
     * showError does the reverse and also sets errorText.
     */
    public RelativeLayout contentLayout;
    public RelativeLayout errorLayout;
    public TextView errorText;

    /**
     * Requires a non-null activity, which serves as the billing client context and later hosts the
     * dialogs and the purchase screen.
     */
    public BillingManager(Activity activity) {
        try {
            AppComponent component = App.getAppComponent();
            premiumStore = component.settingsStoreProvider.get();
        } catch (Exception e) {
            // no dagger;
        }
        this.activity = activity;
        if (this.activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Registers this object as the purchase listener, so every purchase result arrives in
        // onPurchasesUpdated; with pending purchases enabled, those can be reported in the PENDING
        // state, which the handler below passes over.
        this.billingClient = BillingClient.newBuilder(this.activity).setListener(this).enablePendingPurchases().build();
        // The acknowledge callback only logs the response code; a failed acknowledgement is not
        // retried here.
        this.acknowledgeListener = billingResult -> {
            if (null == billingResult) return;
            Log.e("BillingManager", "acknowedgePurchase:  " + billingResult.getResponseCode());
        };
    }

    /**
     * A non-OK code, including user cancellation, or a null list is ignored. Only purchases in the
     * PURCHASED state are handled.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                int purchaseState = purchase.getPurchaseState();
                boolean purchased = purchaseState == Purchase.PurchaseState.PURCHASED;
                if (purchased) {
                    List<String> productIds = purchase.getSkus();
                    // Ownership is saved before acknowledgement, so the flag is set even if the
                    // acknowledge call later fails.
                    if (productIds.contains("vip_onetime")) {
                        premiumStore.setAlReadyBuy(true);
                    }
                    //need to acknowledge

                    if (!purchase.isAcknowledged()) {
                        // Only purchases not yet acknowledged get a request with their token, so a
                        // repeated update for the same purchase does not acknowledge it twice.
                        String token = purchase.getPurchaseToken();
                        // A null token throws, which also stops processing of any remaining
                        // purchases in this list.
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgePurchaseParams params2 = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(token)
                                .build();
                        billingClient.acknowledgePurchase(params2, this.acknowledgeListener);

                    }

                }
            }
        }
    }

    /**
     * Looks up the vip_onetime in-app product and opens the purchase screen for it on the
     * activity. The answer arrives asynchronously. An OK result with a list dismisses the progress
     * dialog, and an OK result with an empty list does nothing more. Any other result goes to
     * showError.
     */
    public void querySkuDetails() {

        final List<String> skuList = new ArrayList<>();
        skuList.add("vip_onetime");

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // Process the result.
            if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                for (SkuDetails details : skuDetailsList) {
                    String sku = details.getSku();
                    if ("vip_onetime".equals(sku)) {
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(details)
                                .build();
                        // launchBillingFlow returns at once, and the real purchase outcome comes
                        // later through onPurchasesUpdated. ITEM_ALREADY_OWNED means the product
                        // was bought before, so the user is told and the owned flag is set without
                        // a new purchase.
                        BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);
                        if (responseCode != null && responseCode.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
                            Toast.makeText(App.requireInstance(), R.string.user_buyed, Toast.LENGTH_SHORT).show();
                            premiumStore.setAlReadyBuy(true);
                        }
                    }
                }
            } else {
                showError();
            }
        });

    }

    /**
     * When the activity is present and not finishing, the dialogs are prepared and the network is
     * checked first. With no network, it shows the error and returns without connecting. Otherwise
     * those UI steps are skipped and the connection starts directly.
     */
    public void connect(Runnable onConnected) {
        if (activity != null && !activity.isFinishing()) {
            progressDialog = ProgressDialog.show(activity, "", "Loading...", false, true);

            ImageView view = new ImageView(activity);
            view.setImageResource(R.drawable.img_noservice);

            // Built now but shown only by showError; it has no negative button, and its listener
            // just dismisses it.
            loadingDialog = new CommonDialog(activity);
            loadingDialog.title = activity.getString(R.string.purchase_error);
            loadingDialog.hideNegative = true;
            loadingDialog.listener = new DialogDismissListener(this);
            loadingDialog.setCustomView(view);

            // The network state is read through the context returned here; a null context counts
            // as offline.
            Context context = App.companion.getPreferences();
            boolean connectedToInternet = false;
            if (context != null) {
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (conMgr != null) {
                    activeNetwork = conMgr.getActiveNetworkInfo();
                }
                connectedToInternet = activeNetwork != null && activeNetwork.isConnected();
            }

            if (!connectedToInternet) {
                showError();
                return;
            }

            // Clears an earlier error state before retrying.
            if (errorLayout != null && contentLayout != null) {
                errorLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        // Setup is asynchronous. On OK, onConnected runs first and then the product query. Any
        // other code, or a later disconnect, shows the error.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e("BillingManager", "billingSetUp  " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    connected = true;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                    querySkuDetails();
                } else {
                    showError();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing here reconnects, so a fresh connect call is needed after a disconnect.
                connected = false;
                showError();
            }
        });
    }

    /**
     * All steps share one try, so if one throws, for example on a dialog or layout that was never
     * assigned, the later steps are skipped and the exception is only printed.
     */
    public final void showError() {
        try {
            progressDialog.dismiss();
            loadingDialog.show();
            errorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            if (errorText != null) {
                errorText.setText(R.string.purchase_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
