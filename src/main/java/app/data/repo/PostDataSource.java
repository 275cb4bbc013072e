/*
 * Declares the post store as a live stream of the whole post list plus single lookup, insert,
 * delete and update calls, each returned as an Rx Single.
 */
package app.data.repo;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import miku.twitter.tweet.twimate.ui.model.Post;

/**
 * The stored posts, as PostRepository serves them.
 */
public interface PostDataSource {
  Flowable<List<Post>> observePosts();

  Single<Post> getPostById(long id);

  Single<Long> insert(Post post);

  Single<Integer> delete(Post post);

  Single<Integer> update(Post post);
}
