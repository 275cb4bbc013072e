package app.download.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;
import app.data.repo.PostRepository;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.ui.model.Post;

/** The converter's 999 message finishes a GIF post: status 3, pointing at the .gif, the .mp4 gone. */
@RunWith(RobolectricTestRunner.class)
public class GifFinishTest {

    @Test
    public void aFinishedConversionLeavesThePostOnTheGifAndTheVideoGone() throws Exception {
        PostRepository repository = App.getAppComponent().appStoreProvider.get();
        File folder = new File(AppConfig.instance.downloadPath);
        folder.mkdirs();
        File mp4 = new File(folder, "clip.mp4");
        mp4.createNewFile();
        Post post = new Post();
        post.setPostId(7L);
        post.setContent("gif");
        post.setCaption("https://pbs.example/tweet_video_thumb/clip.jpg");
        post.getThumbnails().add(mp4.getPath());
        repository.insert(post).subscribeOn(Schedulers.io()).blockingGet();

        UrlCheckPresenter presenter = new UrlCheckPresenter();
        presenter.setCurrentPost(post);
        presenter.getMessageHandler().sendEmptyMessage(999);
        shadowOf(Looper.getMainLooper()).idle();

        Post stored = repository.getPostById(7L).subscribeOn(Schedulers.io()).blockingGet();
        for (long end = System.currentTimeMillis() + 5000; stored.getFavorites() != 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            stored = repository.getPostById(7L).subscribeOn(Schedulers.io()).blockingGet();
        }
        assertEquals(3, stored.getFavorites());
        assertEquals(new File(folder, "clip.gif").getPath(), new File(stored.getThumbnails().get(0)).getPath());
        assertFalse(mp4.exists());
    }
}
