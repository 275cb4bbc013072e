/*
 * Stores four posts through the app's own repository and checks three things. One reads back by id
 * with its fields. A post with no files reads back with an empty list. The observed stream keeps
 * only finished posts whose files exist, newest first. Each insert and read is subscribed on the
 * io scheduler and blocked on, so every step sees the writes before it.
 */
package app.data.repo;

import static org.junit.Assert.assertEquals;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.ui.model.Post;

@RunWith(RobolectricTestRunner.class)
public class PostRepositoryTest {

    /**
     * The favorites field carries the post's status, and the single thumbnail entry is the file
     * path that the existence filter checks.
     */
    private Post post(long id, int status, long time, String file) {
        Post post = new Post();
        post.setPostId(id);
        post.setTitle("https://twitter.com/u/status/" + id);
        post.setFavorites(status);
        post.setTimestamp(time);
        post.getThumbnails().add(file);
        return post;
    }

    @Test
    public void storedPostsReadBackByIdAndFinishedOnesNewestFirst() throws Exception {
        PostRepository repository = App.getAppComponent().appStoreProvider.get();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // A real temp file, so posts pointing at it pass the existence filter, while post 4 points
        // at a file that is never created.
        String file = File.createTempFile("media", ".mp4", dir).getPath();
        Post[] posts = {post(1, 3, 1000, file), post(2, 3, 2000, file), post(3, 1, 3000, file),
                post(4, 3, 4000, new File(dir, "gone.mp4").getPath())};
        for (Post post : posts) {
            repository.insert(post).subscribeOn(Schedulers.io()).blockingGet();
        }

        Post found = repository.getPostById(3).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("https://twitter.com/u/status/3", found.getTitle());
        assertEquals(1, found.getFavorites());
        // Only thumbnails were filled in, so the image URL list stays empty.
        assertEquals(0, found.getImageUrls().size());
        // A post without files reads back without any.
        Post bare = new Post();
        bare.setPostId(5);
        repository.insert(bare).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(0, repository.getPostById(5).subscribeOn(Schedulers.io()).blockingGet().getThumbnails().size());

        // Only finished posts (status 3) whose files exist, newest first.
        List<Long> ids = new ArrayList<>();
        for (Post post : repository.observePosts().blockingFirst()) {
            ids.add(post.getPostId());
        }
        // Post 3 drops out on status 1 and post 4 on its missing file, which leaves post 2 (time
        // 2000) ahead of post 1 (time 1000).
        assertEquals(Arrays.asList(2L, 1L), ids);
    }
}
