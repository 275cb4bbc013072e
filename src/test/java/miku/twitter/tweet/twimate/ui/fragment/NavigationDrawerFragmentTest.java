/*
 * Robolectric tests for the main screen's navigation drawer: each test builds MainActivity through
 * start(), clicks rows of the drawer RecyclerView by adapter position and checks which activity or
 * dialog opens. start() grants the storage permissions before the activity is built, then empties
 * the queue of intents started during setup, so a later getNextStartedActivity returns only what a
 * drawer click started. click() lets the main looper run for 200 ms after the click, so work the
 * click posts with a delay of up to 200 ms has run before the started intent is read.
 */
package miku.twitter.tweet.twimate.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.rating.CommonDialog;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.HowToActivity;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;
import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;
import miku.twitter.tweet.twimate.ui.activity.VipActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {

    private static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during start-up, which may start activities of their own, before
        // the queue below is emptied.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so this empty loop pops every
        // intent started during setup until it gets null.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the drawer starts counts
        }
        return activity;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.drawer_recycle);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // make this line throw a NullPointerException; the tests rely on rows 0 to 3 being bound
        // after setup.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent click(MainActivity activity, int position) {
        row(activity, position).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreenOrDialog() {
        MainActivity activity = start();

        Intent vip = click(activity, 0);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("sidebar", vip.getStringExtra("reason"));
        assertEquals(HowToActivity.class.getName(), click(activity, 1).getComponent().getClassName());

        // Row 2 starts no activity itself but shows a CommonDialog; the share intent appears only
        // after its positive button is clicked, wrapped in a chooser whose EXTRA_INTENT holds the
        // send intent.
        click(activity, 2);
        CommonDialog share = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.share_app), share.title);
        share.positiveButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));

        assertEquals(NewSettingsActivity.class.getName(), click(activity, 3).getComponent().getClassName());
    }

    @Test
    public void theRemoveAdsRowIsHiddenOnceBought() {
        // The bought flag is set in the app's settings store before start(), so the drawer is
        // bound with it already in place.
        App.getAppComponent().settingsStoreProvider.get().setAlReadyBuy(true);
        MainActivity activity = start();
        // The row is hidden through its visibility rather than removed, so position 0 still exists
        // and row 1 keeps its index.
        assertEquals(View.GONE, row(activity, 0).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).getVisibility());

        // The hidden holder, reused for another row, shows again.
        RecyclerView list = activity.findViewById(R.id.drawer_recycle);
        RecyclerView.ViewHolder hidden = list.findViewHolderForAdapterPosition(0);
        // Rebinding row 0's hidden holder to position 1 checks that binding sets the visibility
        // both ways; if binding only ever set GONE, a recycled holder would stay hidden.
        list.getAdapter().bindViewHolder(hidden, 1);
        assertEquals(View.VISIBLE, hidden.itemView.getVisibility());
    }
}
