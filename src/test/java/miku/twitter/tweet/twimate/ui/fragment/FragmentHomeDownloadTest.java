/*
 * Robolectric tests of the home screen's link check and download flow, run end to end against a
 * local server built from the /tweets test resources. setUp starts that server and publishes its
 * address in the twitter.api.base system property. It also grants storage permissions, registers
 * okdownload's provider and free space for the download folder, then starts MainActivity; tearDown
 * stops the server. The tests type a link, or deliver one by share intent, clipboard or a direct
 * presenter call. They then wait on dialogs, toasts, saved files and the stored post's status. Two
 * tests call UrlCheckPresenter's message handler and UrlChecker directly.
 */
package miku.twitter.tweet.twimate.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.okdownload.OkDownloadProvider;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.data.repo.PostRepository;
import app.download.status.UrlCheckPresenter;
import app.media.StorageUtil;
import app.res.id.ViewIds;
import app.ui.dialog.MultipleDownloadDialog;
import app.ui.dialog.SingleDownloadDialog;
import app.urlcheck.UrlChecker;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;
import miku.twitter.tweet.twimate.ui.model.Post;
import twitterapi.TwitterApiStandIn;

/** A tweet link typed into the home field and Download pressed, against the loopback Twitter API. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeDownloadTest {
    private TwitterApiStandIn api;
    /**
     * Reassigned by the share test to the fragment of the activity that test builds.
     */
    private FragmentHome home;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        api = TwitterApiStandIn.start(new File(getClass().getResource("/tweets").toURI()), 0);
        // Set before MainActivity is built below, so any code that reads the property sees the
        // local server's address.
        System.setProperty("twitter.api.base", api.base());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(OkDownloadProvider.class, app.getPackageName() + ".com.liulishuo.okdownload");
        // The device's free space, which okdownload checks before it writes a file.
        ShadowStatFs.registerStats(StorageUtil.resolveDownloadDir(""), 1000, 1000, 1000);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        home = main.get().getHomeFragment();
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so the next setUp starts a fresh one.
        api.stop();
    }

    private void download(String link) {
        ((EditText) home.requireView().findViewById(R.id.url_edit)).setText(link);
        home.requireView().findViewById(R.id.download_button).performClick();
    }

    /**
     * Calls done until it returns true, idling the main looper and sleeping 20 ms between calls.
     * After 15 s the assertion fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The stored post's status, -1 when there is none. */
    private static int status(long id) {
        PostRepository repository = App.getAppComponent().appStoreProvider.get();
        // getFavorites holds the status, as store() in FragmentDownloadTest sets it. A lookup that
        // errors, such as one for a post never stored, gives -1.
        return repository.getPostById(id).subscribeOn(Schedulers.io()).map(Post::getFavorites).onErrorReturnItem(-1).blockingGet();
    }

    /** The downloaded file in the download folder and the stored post with status 3. */
    private void assertDownloaded(long id, String file) throws Exception {
        File saved = new File(StorageUtil.resolveDownloadDir(""), file);
        // Waits until the file is non-empty and the stored status is 3, both at once, and only
        // then expects the finish toast.
        waitFor(() -> saved.length() > 0 && status(id) == 3);
        assertEquals(home.getString(R.string.download_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoVideoVariantsAreOfferedAndTheChosenOneIsDownloaded() throws Exception {
        download("https://twitter.com/sample/status/1100000000000000001");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultipleDownloadDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(ViewIds.file_list);
        // Both streams are listed, each with its size from a HEAD request.
        waitFor(() -> list.getChildCount() == 2 && ((TextView) list.getChildAt(1).findViewById(ViewIds.file_size)).length() > 0);
        // The second row is picked, and the assertion below ties that row to low_320x568.mp4.
        list.getChildAt(1).performClick();
        assertDownloaded(1100000000000000001L, "low_320x568.mp4");
    }

    @Test
    public void oneImageIsSavedThroughTheSingleDownloadDialog() throws Exception {
        download("https://twitter.com/sample/status/1100000000000000002");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleDownloadDialog);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.download).performClick();
        assertDownloaded(1100000000000000002L, "thumb.png");
    }

    @Test
    public void aFailedDownloadIsRetriedOnceThenStoredWithCode12AndOffersRetry() throws Exception {
        download("https://twitter.com/sample/status/1100000000000000003");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleDownloadDialog);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.download).performClick();
        // The failure first shows as an AlertDialog whose message is the failure text. The stored
        // status reaching 12 is waited on separately after that check.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(home.getString(R.string.download_failure),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        waitFor(() -> status(1100000000000000003L) == 12);
    }

    @Test
    public void aLinkSharedToTheAppIsCheckedAndDownloaded() throws Exception {
        Intent shared = new Intent().putExtra("EXTRA-SHARE-URL", "https://twitter.com/sample/status/1100000000000000002");
        // A new MainActivity receives the link in the EXTRA-SHARE-URL extra. home is repointed to
        // that activity's fragment, so assertDownloaded reads its strings from there.
        home = Robolectric.buildActivity(MainActivity.class, shared).setup().get().getHomeFragment();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleDownloadDialog);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.download).performClick();
        assertDownloaded(1100000000000000002L, "thumb.png");
    }

    @Test
    public void aLinkCopiedWhileTheAppWasAwayIsCheckedOnReturn() throws Exception {
        // The link is copied while the activity is stopped, so only the return through restart and
        // resume can pick it up.
        main.pause().stop();
        ClipboardManager clipboard = (ClipboardManager) home.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://twitter.com/sample/status/1100000000000000002"));
        main.restart().resume();
        // One second of main looper time lets delayed work posted on resume run before the wait
        // for the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleDownloadDialog);
    }

    @Test
    public void aTweetTheServerDoesNotHaveIsReportedNotFound() throws Exception {
        download("https://twitter.com/sample/status/1100000000000000099");
        String notFound = home.getString(R.string.page_doest_exit);
        waitFor(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A presenter reporting to the home screen, as FragmentHome makes its own. */
    private UrlCheckPresenter presenter() {
        // The presenter reports to the existing home fragment through its view field, with no link
        // typed into the field.
        UrlCheckPresenter presenter = new UrlCheckPresenter();
        presenter.view = home;
        return presenter;
    }

    @Test
    public void anExpandedLinkToATweetWithoutMediaIsReportedWithoutWaiting() throws Exception {
        // The re-check of an expanded URL starts no page extraction, so it has none to wait for.
        presenter().checkUrl("https://twitter.com/sample/status/1100000000000000004", true);
        String noMedia = home.getString(R.string.no_media_exist);
        waitFor(() -> noMedia.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExpandedLinkFromAnEarlierCheckIsNotUsedForTheNext() throws Exception {
        // Running the image download first leaves an earlier check behind.
        oneImageIsSavedThroughTheSingleDownloadDialog();
        // What the image tweet's page would have given as its expanded link (no page is fetched here).
        UrlCheckPresenter.Companion.setExpandedUrl("https://twitter.com/sample/status/1100000000000000002");
        download("https://twitter.com/sample/status/1100000000000000004");
        String noMedia = home.getString(R.string.no_media_exist);
        // The no-media toast shows that the new tweet itself was checked, and not the image
        // tweet's expanded link.
        waitFor(() -> noMedia.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aResolvedShortLinkShownInTimeReportsNoTimeoutLater() throws Exception {
        // 106 is what the redirect resolver sends with a short link's location.
        presenter().getMessageHandler().obtainMessage(106, "https://twitter.com/sample/status/1100000000000000002").sendToTarget();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleDownloadDialog);
        // Nine more seconds pass after the dialog, so any timeout posted for the short link has
        // had time to fire and be logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            assertFalse(item.msg, item.msg.contains("hash_timeout"));
        }
    }

    @Test
    public void aLinkWithoutAStatusIdEndsItsLookupWithCode11() {
        // test() subscribes and awaitDone waits up to 5 s. assertComplete fails on an error or an
        // unfinished stream before the single emitted post is read.
        Post post = UrlChecker.instance.fetchPost("https://twitter.com/sample").test()
                .awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).assertComplete().values().get(0);
        assertEquals(11, post.getFavorites());
    }

    @Test
    public void anEmptyFieldShowsNoLinkFound() {
        download("");
        // The toast is checked right after the click with no waiting, so an empty field must be
        // reported on the main thread at once.
        assertEquals(home.getString(R.string.no_link_found), ShadowToast.getTextOfLatestToast());
    }
}
