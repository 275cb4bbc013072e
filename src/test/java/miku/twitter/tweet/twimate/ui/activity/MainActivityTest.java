/*
 * Drives MainActivity under Robolectric through start, which optionally grants storage, builds the
 * activity to resumed with an optional intent, and idles the main looper. The tests cover
 * switching between home and downloads in the bottom navigation, the storage permission flow under
 * request code 10, and back closing the screen. They also cover a notification link reopened in
 * the com.twitter.android package, the day-based wait before the share prompt, and a reported
 * purchase hiding the remove-ads button on the next start.
 */
package miku.twitter.tweet.twimate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.billing.ui.BillingManager;
import app.prefs.AppPrefs;
import app.rating.CommonDialog;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The looper idle lets work posted during setup finish before any check; a grant made here is
     * still in force for a later start in the same test.
     */
    private static MainActivity start(boolean granted, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void startsOnHomeAndTheDownloadsTabShowsTheDownloads() {
        MainActivity activity = start(true, null);
        assertTrue(activity.getHomeFragment().isVisible());
        assertFalse(activity.getDownloadFragment().isVisible());
        assertNotNull(activity.findViewById(R.id.drawer_recycle));

        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_download);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getDownloadFragment().isVisible());
        assertFalse(activity.getHomeFragment().isVisible());
    }

    @Test
    public void refusingStorageShowsThePermissionDialogAndRefusingAgainCloses() {
        MainActivity activity = start(false, null);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Setup without storage granted requests it under code 10.
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The first refusal must bring up the dialog with the allow button and keep the screen
        // open; only the second refusal closes it.
        activity.onRequestPermissionsResult(10, STORAGE, denied);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.permission_allow));
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(10, STORAGE, denied);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTheDrawerClosedAndNoAdCloses() {
        MainActivity activity = start(true, null);
        // With the drawer closed and no ad to show, back finishes the screen at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNotificationTweetLinkOpensInTheTwitterAppWithoutItsQuery() {
        // The query after the status id must be cut from the link in the started VIEW intent.
        Intent intent = new Intent().putExtra("url", "https://twitter.com/someone/status/123?s=20");
        MainActivity activity = start(true, intent);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.twitter.android", started.getPackage());
        assertEquals("https://twitter.com/someone/status/123", started.getDataString());
    }

    @Test
    public void theSharePromptWaitsForItsDayAfterTheFirstStart() {
        MainActivity activity = start(true, null);
        AppPrefs prefs = activity.getUserPrefs();
        // These preferences stay the same across both rounds, so the only change between them is
        // the first-start time.
        prefs.setDownloadCount(7);
        prefs.setShowBillingone(true);
        activity.onPlayClick();
        // onPlayClick followed by onHomeHidden is the path that can raise the prompt, and idling
        // runs whatever it posts.
        activity.onHomeHidden();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Moving the first start back two days (2 × 86,400,000 ms) lets the same path show the
        // share dialog.
        prefs.setFirstTime(System.currentTimeMillis() - 2 * 86400000L);
        activity.onPlayClick();
        activity.onHomeHidden();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.share_app), ((CommonDialog) ShadowDialog.getLatestDialog()).title);
    }

    @Test
    public void aReportedPurchaseHidesTheRemoveAdsButton() throws Exception {
        MainActivity activity = start(true, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_remove_ads).getVisibility());
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // A purchase record of the vip_onetime product in state 0, marked acknowledged.
        Purchase bought = new Purchase("{\"productId\":\"vip_onetime\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "");
        new BillingManager(activity).onPurchasesUpdated(ok, Collections.singletonList(bought));

        // The button is checked on a new start, so the purchase has to be kept beyond the first
        // activity.
        activity = start(true, null);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_remove_ads).getVisibility());
    }
}
