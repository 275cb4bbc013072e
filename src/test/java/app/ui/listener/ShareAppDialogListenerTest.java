/*
 * Checks the share prompt on the main screen. Its positive button closes it and starts a chooser.
 * The inner send intent carries the app name as subject and, as text, the store link with a
 * user_share referrer. Its negative button closes it and starts nothing. Storage is granted first,
 * so the main screen starts with it.
 */
package app.ui.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.rating.CommonDialog;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareAppDialogListenerTest {

    private static CommonDialog prompt(MainActivity activity) {
        activity.onPromptRequested();
        // Drains the activities already recorded, so the next one read is the one the dialog's
        // button starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the dialog starts counts
        }
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theHomePromptSharesTheStoreLinkOrCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommonDialog dialog = prompt(activity);
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_friend_tips, "https://play.google.com/store/apps/details?id="
                + activity.getPackageName() + "&referrer=utm_source%3Duser_share"), send.getStringExtra(Intent.EXTRA_TEXT));

        dialog = prompt(activity);
        dialog.negativeButton.performClick();
        assertFalse(dialog.isShowing());
        // Null here also shows that prompt drained the queue before the click.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
