/*
 * Exercises the rate dialog, both from the settings screen and through RateUsManager directly. The
 * helper opens it from the rate row and checks that submit starts disabled and turns on once stars
 * are set. It then submits and returns whatever dialog is on top. A five-star rating leaves the
 * closed rate dialog there, while three stars open a feedback dialog with a text input. The other
 * test checks that a second request after a submit shows a dialog with submit off and the
 * manager's rating bar inside it.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.willy.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class RateUsManagerTest {

    /** Opens the rate dialog from the settings row, rates and submits; returns the dialog then on top. */
    private static Dialog rateFromSettings(float stars) {
        NewSettingsActivity activity = Robolectric.buildActivity(NewSettingsActivity.class).setup().get();
        activity.findViewById(R.id.rate_layout).performClick();
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        assertFalse(rateDialog.findViewById(R.id.positive).isEnabled());

        ((BaseRatingBar) rateDialog.findViewById(R.id.rate)).setRating(stars);
        assertTrue(rateDialog.findViewById(R.id.positive).isEnabled());
        rateDialog.findViewById(R.id.positive).performClick();
        // Idling lets the dismissal, and any follow-up dialog posted to the main looper, happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rateDialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiveStarsOpenNoFeedback() {
        Dialog top = rateFromSettings(5f);
        // The latest dialog is still the closed rate dialog, which has no feedback input.
        assertTrue(top instanceof RateDialog);
        assertNull(top.findViewById(R.id.text_input));
    }

    @Test
    public void aSecondRequestOnTheSameManagerStartsFromANewBarWithSubmitOff() {
        NewSettingsActivity activity = Robolectric.buildActivity(NewSettingsActivity.class).setup().get();
        float[] rated = new float[1];
        RateUsManager manager = new RateUsManager(activity);
        RateUsManager.RateUsListener listener = new RateUsManager.RateUsListener() {
            public void onDialogShown() {
            }

            public void onRate(float rating) {
                rated[0] = rating;
            }

            public void onLater() {
            }
        };
        manager.requestRating(listener);
        ((BaseRatingBar) manager.rateDialog.findViewById(R.id.rate)).setRating(5f);
        manager.rateDialog.findViewById(R.id.positive).performClick();
        assertEquals(5f, rated[0], 0f);

        // The second request has to undo the state the first one left: the dialog shows again,
        // submit is disabled, and the ratingBar field points at the bar inside this dialog.
        manager.requestRating(listener);
        assertTrue(manager.rateDialog.isShowing());
        assertFalse(manager.rateDialog.findViewById(R.id.positive).isEnabled());
        assertEquals(manager.ratingBar, manager.rateDialog.findViewById(R.id.rate));
    }

    @Test
    public void threeStarsOpenTheFeedbackDialog() {
        Dialog top = rateFromSettings(3f);
        assertNotNull(top.findViewById(R.id.text_input));
        assertTrue(top.isShowing());
    }
}
