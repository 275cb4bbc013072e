/*
 * Robolectric tests of the video player screen and of parcelling a Post. Each of the three screen
 * tests goes through open(). open() writes a small file, registers a 9000 ms duration for it with
 * ShadowMediaPlayer, and starts VideoPlayerActivity with the path under "FILE_URL" and the post
 * under "POST". The tests then click toolbar or controller views and check the clipboard, view
 * visibility, the position text and the seek bar.
 */
package miku.twitter.tweet.twimate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewParent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.video.player.Clarity;
import com.video.player.NiceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.player.view.VideoPlayerController;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.model.Post;
import miku.twitter.tweet.twimate.ui.model.VideoStream;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** Opens a downloaded 9 s clip in the player as a Downloads row does. */
    private VideoPlayerActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getFilesDir(), "clip.mp4");
        // The bytes are never played as media: ShadowMediaPlayer works from the info registered
        // next, a 9000 ms duration with no preparation delay.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(9000, 0));
        Post post = new Post();
        post.setTitle("https://twitter.com/u/status/7");
        post.setDescription("user");
        // The caption is kept in videoUrl, and the copy test expects exactly this text on the
        // clipboard.
        post.setVideoUrl("A clip #cats");
        post.setRetweets(2);
        post.getThumbnails().add(video.getPath());
        Intent intent = new Intent(app, VideoPlayerActivity.class)
                .putExtra("FILE_URL", video.getPath()).putExtra("POST", post);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void copyButtonPutsTheCaptionOnTheClipboard() throws Exception {
        VideoPlayerActivity activity = open();
        activity.findViewById(R.id.tool_copy).performClick();

        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("A clip #cats", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theClarityButtonOfTwoQualitiesInFullScreenHidesTheBars() throws Exception {
        VideoPlayerActivity activity = open();
        View clarity = activity.findViewById(R.id.clarity);
        ViewParent controller = clarity.getParent();
        // The clarity button sits somewhere inside the controller, so the loop walks up through
        // the parents until it reaches the VideoPlayerController.
        while (!(controller instanceof VideoPlayerController)) {
            controller = controller.getParent();
        }
        ((VideoPlayerController) controller).clarityList = Arrays.asList(new Clarity(), new Clarity());
        activity.findViewById(R.id.full_screen).performClick();
        assertEquals(View.VISIBLE, clarity.getVisibility());

        clarity.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom).getVisibility());
    }

    @Test
    public void aPostKeepsItsVideoStreamsThroughTheParcelThatCarriesItBetweenScreens() {
        Post post = new Post();
        VideoStream stream = new VideoStream();
        stream.setUrl("https://video.example/vid/720x1280/a.mp4");
        post.getVideos().add(stream);
        Parcel parcel = Parcel.obtain();
        post.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);
        assertEquals(stream.getUrl(), Post.CREATOR.createFromParcel(parcel).getVideos().get(0).getUrl());
    }

    @Test
    public void replayAfterTheEndPlaysFromTheStartWithMovingProgress() throws Exception {
        VideoPlayerActivity activity = open();
        TextView position = activity.findViewById(R.id.position);
        SeekBar seek = activity.findViewById(R.id.seek);
        // Idling 10 s runs past the end of the 9 s clip, so the position shows the full duration
        // and the bar stands at 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(NiceUtil.formatTime(9000), position.getText().toString());
        assertEquals(100, seek.getProgress());

        activity.findViewById(R.id.replay).performClick();
        // After 3500 ms of replay the expected position is 3000 ms and the expected progress is
        // 33. That is 3000 of 9000 ms as a whole percent, rounded down from 33.3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        assertEquals(NiceUtil.formatTime(3000), position.getText().toString());
        assertEquals(33, seek.getProgress());
    }
}
