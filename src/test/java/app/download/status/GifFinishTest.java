/*
 * Drives the presenter that finishes a GIF post, against the real repository under Robolectric.
 * One helper stores post 7 on an .mp4 in the download folder and hands it to a fresh presenter.
 * The other helper polls the stored post until its status reaches 3. The first test sends the
 * handler's 999 message and expects the post moved to the .gif with the .mp4 deleted. The second
 * runs a conversion whose decoder yields no frame and expects the post left on its .mp4.
 */
package app.download.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import app.config.AppConfig;
import app.data.repo.PostRepository;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.ui.model.Post;

/** The converter's 999 message finishes a GIF post: status 3, pointing at the .gif, the .mp4 gone. */
@RunWith(RobolectricTestRunner.class)
public class GifFinishTest {
    private final PostRepository repository = App.getAppComponent().appStoreProvider.get();
    private final File folder = new File(AppConfig.instance.downloadPath);
    /**
     * Both tests create this file, and only the first expects it to be deleted.
     */
    private final File mp4 = new File(folder, "clip.mp4");

    /** A downloaded GIF post (id 7) on its .mp4, and a presenter finishing it. */
    private UrlCheckPresenter presenterOfStoredPost() throws Exception {
        folder.mkdirs();
        mp4.createNewFile();
        Post post = new Post();
        post.setPostId(7L);
        post.setContent("gif");
        post.setCaption("https://pbs.example/tweet_video_thumb/clip.jpg");
        post.getThumbnails().add(mp4.getPath());
        repository.insert(post).subscribeOn(Schedulers.io()).blockingGet();
        UrlCheckPresenter presenter = new UrlCheckPresenter();
        presenter.setCurrentPost(post);
        return presenter;
    }

    /** The stored post once it is finished (status 3). */
    private Post finished() throws Exception {
        Post stored = repository.getPostById(7L).subscribeOn(Schedulers.io()).blockingGet();
        // Polls every 20 ms for up to 5 seconds, idling the main looper each round so work posted
        // to it gets to run; the assert after the loop fails if status 3 never arrives.
        for (long end = System.currentTimeMillis() + 5000; stored.getFavorites() != 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            stored = repository.getPostById(7L).subscribeOn(Schedulers.io()).blockingGet();
        }
        assertEquals(3, stored.getFavorites());
        return stored;
    }

    @Test
    public void aFinishedConversionLeavesThePostOnTheGifAndTheVideoGone() throws Exception {
        UrlCheckPresenter presenter = presenterOfStoredPost();
        // Sends the message straight to the handler, as though a conversion had finished, without
        // running one.
        presenter.getMessageHandler().sendEmptyMessage(999);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new File(folder, "clip.gif").getPath(), new File(finished().getThumbnails().get(0)).getPath());
        assertFalse(mp4.exists());
    }

    @Test
    public void aConversionWhoseDecoderGivesNoFrameKeepsThePostOnItsVideo() throws Exception {
        UrlCheckPresenter presenter = presenterOfStoredPost();
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setLong(MediaFormat.KEY_DURATION, 1000000L);
        // The shadow extractor gets one AVC track of one second at 320 by 240, backed by a
        // zero-filled 4096-byte sample buffer.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mp4.getPath()), format, new byte[4096]);
        // This codec passes samples through but has no image to give for them.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        // As the download listener starts it once a GIF post's video is saved.
        presenter.startVideoSegment(App.getInstance(), mp4.getPath(), new File(folder, "clip.gif").getPath(),
                presenter.getMessageHandler(), -1, -1, presenter.getCurrentPost());

        // Compared as stored, since the post should keep the .mp4 entry it was inserted with.
        assertEquals(mp4.getPath(), finished().getThumbnails().get(0));
        assertTrue(mp4.exists());
    }
}
