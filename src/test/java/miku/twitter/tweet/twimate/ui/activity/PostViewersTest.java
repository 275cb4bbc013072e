/*
 * Robolectric tests of the two viewers for downloaded posts. Each test works on a post that
 * FragmentDownloadTest.store has written as real files and a repository row, and builds the viewer
 * from an intent that carries the post under the "post" extra. The image viewer's delete is
 * followed from the toolbar click, through the confirmation dialog, to the repository row and the
 * files on disk. The GIF viewer's share button is checked for a chooser intent.
 */
package miku.twitter.tweet.twimate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.repo.PostRepository;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.fragment.FragmentDownloadTest;
import miku.twitter.tweet.twimate.ui.model.Post;

@RunWith(RobolectricTestRunner.class)
public class PostViewersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the app component, as store() takes it for its inserts, so the test reads the
     * rows the viewer changes.
     */
    private final PostRepository repository = App.getAppComponent().appStoreProvider.get();

    /**
     * Polls up to 250 times. Each round idles the main looper so that posted UI and Rx results are
     * delivered, checks the condition, then sleeps 20 ms. That gives about 5 s before the test
     * fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    @Test
    public void deletingOneImageOfSeveralRemovesThatFileAndKeepsThePostWithTheRest() throws Exception {
        Post post = FragmentDownloadTest.store(9, 1, "a9.jpg", "b9.jpg");
        File first = new File(post.getThumbnails().get(0));
        File second = new File(post.getThumbnails().get(1));
        PostActivity activity = Robolectric.buildActivity(PostActivity.class,
                new Intent(app, PostActivity.class).putExtra("post", post)).setup().get();
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.index)).getText().toString());

        activity.findViewById(R.id.tool_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The query runs on an io thread while the test blocks for its result. The wait ends once
        // the stored post has one of its two thumbnails left.
        waitFor(() -> repository.getPostById(9).subscribeOn(Schedulers.io()).blockingGet().getThumbnails().size() == 1);
        assertFalse(first.exists());
        assertTrue(second.exists());
        waitFor(() -> "1/1".equals(((TextView) activity.findViewById(R.id.index)).getText().toString()));
        // Deleting one image of two keeps the viewer open, now showing the remaining image.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gifViewerShareButtonOpensTheShareChooser() throws Exception {
        Post post = FragmentDownloadTest.store(9, 5, "g9.gif");
        ShowGifActivity activity = Robolectric.buildActivity(ShowGifActivity.class, new Intent(app, ShowGifActivity.class)
                .putExtra("post", post).putExtra("FILE_URL", post.getThumbnails().get(0))).setup().get();

        activity.findViewById(R.id.tool_share_img).performClick();

        // getNextStartedActivity returns the intent that the share click started, and its action
        // must be the chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }
}
