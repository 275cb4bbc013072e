package miku.twitter.tweet.twimate.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.model.Post;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void copyButtonPutsTheCaptionOnTheClipboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        Post post = new Post();
        post.setTitle("https://twitter.com/u/status/7");
        post.setDescription("user");
        post.setVideoUrl("A clip #cats");
        post.setRetweets(2);
        post.getThumbnails().add(video.getPath());
        Intent intent = new Intent(app, VideoPlayerActivity.class)
                .putExtra("FILE_URL", video.getPath()).putExtra("POST", post);

        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        activity.findViewById(R.id.tool_copy).performClick();

        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("A clip #cats", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
