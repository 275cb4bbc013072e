/*
 * Checks that the how-to screen's toolbar back button starts MainActivity and finishes the how-to
 * screen as well.
 */
package miku.twitter.tweet.twimate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class HowToActivityTest {

    @Test
    public void backReturnsToTheMainScreen() {
        HowToActivity activity = Robolectric.buildActivity(HowToActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_back).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Finishing is checked alongside the start, so a start that left this screen open would
        // fail.
        assertTrue(activity.isFinishing());
    }
}
