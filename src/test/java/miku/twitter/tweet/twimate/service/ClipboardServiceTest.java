/*
 * Starts ClipboardService and puts two clips on the clipboard: plain words must post no
 * notification, and a status link must post exactly one. Each count is read straight after its
 * clip is set, with no looper idling in between.
 */
package miku.twitter.tweet.twimate.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardServiceTest {

    @Test
    public void aCopiedTweetLinkPostsTheDownloadNotificationAndPlainTextNone() {
        ClipboardService service = Robolectric.buildService(ClipboardService.class).create().get();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("text", "just some words"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://twitter.com/someone/status/1100000000000000001"));
        // The count is cumulative, so 1 means the link added one and the words added none.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
