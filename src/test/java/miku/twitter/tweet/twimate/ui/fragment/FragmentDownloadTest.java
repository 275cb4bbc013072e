/*
 * Robolectric tests of the Downloads tab in MainActivity and of the list adapter behind it.
 * store() writes small files to the download folder and inserts a finished post into the
 * repository. openTab() then starts MainActivity, selects the Downloads item and waits until the
 * list shows the expected number of rows. The tests click rows, pick row menu items through the
 * popup and confirm dialogs. They check the started intents, files on disk, repository rows and
 * logged analytics events. waitFor and settle bridge the background queries and the main looper,
 * which the tests idle by hand.
 */
package miku.twitter.tweet.twimate.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.data.repo.PostRepository;
import app.download.post.PostListAdapter;
import app.download.post.PostViewHolder;
import app.media.StorageUtil;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;
import miku.twitter.tweet.twimate.ui.activity.PostActivity;
import miku.twitter.tweet.twimate.ui.activity.ShowGifActivity;
import miku.twitter.tweet.twimate.ui.activity.VideoPlayerActivity;
import miku.twitter.tweet.twimate.ui.model.Post;

/** The Downloads tab over posts stored as a finished download stores them (status 3, files in the download folder). */
@RunWith(RobolectricTestRunner.class)
public class FragmentDownloadTest {
    private Application app;
    private PostRepository repository;
    /**
     * The Downloads fragment's root view, set by openTab for tests that look at views outside the
     * list.
     */
    private View tab;
    /**
     * Kept so that a test can drive the activity through pause and resume after openTab.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        repository = App.getAppComponent().appStoreProvider.get();
        // The download folder as on a device: Download/TwitterDownloader under the external storage
        // root (Robolectric keeps its public Download folder apart from that root).
        App.getInstance().getUserPreferences().setDownloadDirectory(
                new File(Environment.getExternalStorageDirectory(), "Download/TwitterDownloader").getPath());
    }

    /** A finished post (status 3) stored as a download stores it, with small real files in the download folder. */
    public static Post store(long id, int type, String... names) throws Exception {
        Post post = new Post();
        post.setPostId(id);
        post.setTitle("https://twitter.com/u/status/" + id);
        post.setDescription("user");
        post.setVideoUrl("caption " + id);
        // The type is stored through setRetweets and the status 3 through setFavorites. The
        // status() helper in FragmentHomeDownloadTest reads that field back as the status.
        post.setRetweets(type);
        post.setFavorites(3);
        // The timestamp grows with id, so a higher id is newer: in the listing test, id 3 becomes
        // row 0 and id 1 becomes row 2.
        post.setTimestamp(id * 1000);
        File dir = new File(StorageUtil.resolveDownloadDir(""));
        // mkdirs creates the folder when it is missing. Its result is ignored because it returns
        // false when the folder already exists.
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The content does not matter, only that a file exists at this path for the post
                // to point to.
                out.write(new byte[16]);
            }
            post.getThumbnails().add(file.getPath());
        }
        // Blocks until the insert finishes on an io thread, so the row exists before any screen
        // queries it.
        App.getAppComponent().appStoreProvider.get().insert(post).subscribeOn(Schedulers.io()).blockingGet();
        return post;
    }

    /** Starts the app's launcher and switches to the Downloads tab. */
    private RecyclerView openTab(int rows) {
        // The permissions are granted before the activity is built, so the launch sees storage
        // access already in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_download);
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one intent from the queue of started activities. Draining the queue
        // here means click() later gets the intent its own click started, not one left over from
        // the launch.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened before the tab
        }
        tab = main.get().getDownloadFragment().requireView();
        RecyclerView list = tab.findViewById(R.id.post_list);
        // The list fills asynchronously, so the wait is for exactly rows children and a visible
        // list.
        waitFor(() -> list.getChildCount() == rows && list.getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Polls like the other tests: 250 rounds of idling the main looper, then a 20 ms sleep, about
     * 5 s in all. InterruptedException is wrapped so that callers and lambdas need not declare it.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    private Intent click(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens a row's menu and picks an item by its title. */
    private void menu(RecyclerView list, int row, int title) {
        // The row's overflow button opens a popup, and idling lets the popup show before its
        // content view is searched.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.post_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their shown text against the string resource, so the test does
            // not depend on the menu's order. If no item matches, the test fails naming the
            // missing title.
            if (items.getAdapter().getItem(i).toString().equals(app.getString(title))) {
                // A null view with the position as id is enough for the ListView to call its item
                // click listener.
                items.performItemClick(null, i, i);
                return;
            }
        }
        fail("no menu item " + app.getString(title));
    }

    /**
     * Searches the view tree depth first for the first ListView. It returns null when the subtree
     * holds none, and the caller then fails on it.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsFinishedPostsNewestFirstAndOpensEachInItsViewer() throws Exception {
        Post video = store(1, 2, "v1.mp4");
        // 3729000 ms is 3729 s, which is 1 h 2 min 9 s: the "01:02:09" expected on the video row.
        ShadowMediaMetadataRetriever.addMetadata(video.getThumbnails().get(0),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3729000");
        store(2, 1, "a2.jpg", "b2.jpg");
        Post gif = store(3, 5, "g3.gif");
        RecyclerView list;
        // The video row's length reads 01:02:09, its hour kept, in a zone with a half-hour offset too.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            list = openTab(3);
            TextView length = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.video_time);
            waitFor(() -> "01:02:09".equals(length.getText().toString()));
        } finally {
            // Restores the default zone so that later tests do not run in the changed one.
            TimeZone.setDefault(zone);
        }

        // Rows run newest first: id 3 (the GIF) is row 0, id 2 (two images) is row 1 and id 1 (the
        // video) is row 2.
        Intent gifIntent = click(list, 0);
        assertEquals(ShowGifActivity.class.getName(), gifIntent.getComponent().getClassName());
        assertEquals(gif.getThumbnails().get(0), gifIntent.getStringExtra("FILE_URL"));
        Intent imageIntent = click(list, 1);
        assertEquals(PostActivity.class.getName(), imageIntent.getComponent().getClassName());
        Intent videoIntent = click(list, 2);
        assertEquals(VideoPlayerActivity.class.getName(), videoIntent.getComponent().getClassName());
        assertEquals(video.getThumbnails().get(0), videoIntent.getStringExtra("FILE_URL"));

        // The image post's viewer pages through its two saved images.
        PostActivity viewer = Robolectric.buildActivity(PostActivity.class, imageIntent).setup().get();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /** Lets the list queries in flight deliver: returns once nothing new is logged for half a second. */
    private static void settle() throws InterruptedException {
        // seen starts at -1 so that the first count can never count as quiet. Five unchanged
        // counts taken 100 ms apart make about half a second without new logs.
        for (int quiet = 0, seen = -1; quiet < 5; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = ShadowLog.getLogs().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
    }

    @Test
    public void aTabResumedAgainKeepsOneSubscriptionToTheList() throws Exception {
        store(10, 1, "a10.jpg");
        RecyclerView list = openTab(1);
        // Two pause and resume cycles. If each resume added a subscription, the next insert would
        // be delivered, and logged, more than once.
        main.pause().resume().pause().resume();
        settle();
        // Logs from the launch and the resumes are cleared, so only those that follow the next
        // insert are counted.
        ShadowLog.reset();

        // One more download is shown once, not once per resume.
        store(11, 1, "a11.jpg");
        waitFor(() -> list.getChildCount() == 2);
        settle();
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(item -> item.msg.equals("downloads_listmode_show")).count());
    }

    @Test
    public void aReusedStreamCardShowsTheNewPostsCopyButtonAndImageRatio() {
        // The adapter is built directly with a listener that does nothing, since binding and
        // measuring a holder need no activity.
        PostListAdapter adapter = new PostListAdapter(post -> { });
        PostViewHolder holder = (PostViewHolder) adapter.onCreateViewHolder(new FrameLayout(app), 0);
        View copy = holder.itemView.findViewById(R.id.tool_copy);
        View image = holder.itemView.findViewById(R.id.post_image);
        Post captioned = new Post();
        captioned.setVideoUrl("a caption");
        captioned.setWidth(1920);
        captioned.setHeight(1080);
        holder.bind(captioned);
        assertEquals(View.VISIBLE, copy.getVisibility());
        // At an exact width of 1000, the image height follows the post's 1920x1080 ratio: 1000 *
        // 1080 / 1920 = 562.5, expected as 562.
        image.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(562, image.getMeasuredHeight());

        // Binding a post without a caption to the same holder must hide the copy button that the
        // previous bind showed.
        holder.bind(new Post());
        assertEquals(View.GONE, copy.getVisibility());
    }

    @Test
    public void deleteRemovesTheFilesAndTheRowAndEmptiesTheList() throws Exception {
        Post post = store(4, 1, "a4.jpg", "b4.jpg");
        RecyclerView list = openTab(1);

        menu(list, 0, R.string.post_action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The empty layout shows once the only row is gone.
        waitFor(() -> tab.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        for (String path : post.getThumbnails()) {
            assertFalse(path, new File(path).exists());
        }
        // If the lookup errors, the fallback new Post() stands for the deleted row, and its id is
        // compared with 0 to end the wait.
        waitFor(() -> repository.getPostById(4).subscribeOn(Schedulers.io()).onErrorReturnItem(new Post())
                .blockingGet().getPostId() == 0);
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Starts activities as a device does for an app that targets SDK 24+: a file:// URI leaving the app throws. */
    @Implements(Instrumentation.class)
    public static class DeviceInstrumentation extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            intent.migrateExtraStreamToClipData(who);
            intent.prepareToLeaveProcess(who);
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }
    }

    @Test
    @Config(shadows = DeviceInstrumentation.class)
    public void shareStartsAChooserWithTheFilesContentUri() throws Exception {
        store(5, 2, "v5.mp4");
        RecyclerView list = openTab(1);

        // The check is turned on only around the share action and turned off in finally, so it
        // does not carry into other tests.
        StrictMode.enableDeathOnFileUriExposure();
        try {
            menu(list, 0, R.string.post_action_share);
        } finally {
            StrictMode.disableDeathOnFileUriExposure();
        }

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream must go through the app's FileProvider authority and still end with the
        // stored file's name.
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/v5.mp4"));
        assertEquals("video/*", send.getType());
    }
}
