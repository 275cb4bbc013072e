/*
 * Robolectric tests of the paid upgrade screen and of how BillingManager handles purchase updates,
 * judged by the bought flag in AppPrefs. One test clicks buy where no billing service is connected
 * and expects the purchase error dialog, with the flag left unset. The other test feeds purchase
 * lists straight into onPurchasesUpdated with an OK result.
 */
package miku.twitter.tweet.twimate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.billing.ui.BillingManager;
import app.prefs.AppPrefs;
import app.rating.CommonDialog;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    private VipActivity start() {
        Intent intent = new Intent().putExtra("reason", "homepage_icon");
        return Robolectric.buildActivity(VipActivity.class, intent).setup().get();
    }

    private AppPrefs prefs() {
        return App.getAppComponent().settingsStoreProvider.get();
    }

    @Test
    public void buyWithoutPlayServiceStaysUnpaidAndShowsTheError() {
        VipActivity activity = start();
        activity.findViewById(R.id.ad_buy_now).performClick();
        // Idles the main looper so that the work posted by the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs().getAlReadyBuy());
        assertFalse(activity.isFinishing());
        CommonDialog error = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(activity.getString(R.string.purchase_error), error.title);
    }

    private static Purchase purchase(String product, int state) throws Exception {
        // Builds a Purchase from its JSON form with the given productId and purchaseState, a fixed
        // token and the acknowledged flag set.
        return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\",\"acknowledged\":true}", "");
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    }

    @Test
    public void onlyAPurchasedRemoveAdsProductSetsTheBoughtFlag() throws Exception {
        BillingManager manager = new BillingManager(start());
        // Neither a different product nor vip_onetime with purchaseState 4 may set the flag. Only
        // the vip_onetime purchase with state 0 below does.
        manager.onPurchasesUpdated(ok(), Collections.singletonList(purchase("other_product", 0)));
        manager.onPurchasesUpdated(ok(), Collections.singletonList(purchase("vip_onetime", 4)));
        assertFalse(prefs().getAlReadyBuy());

        manager.onPurchasesUpdated(ok(), Collections.singletonList(purchase("vip_onetime", 0)));
        assertTrue(prefs().getAlReadyBuy());
    }
}
