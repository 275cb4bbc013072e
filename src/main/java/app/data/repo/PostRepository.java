/*
 * Serves stored posts from a Room database: the constructor builds the database, observePosts
 * streams the time-ordered list through PostCursorLoader and PostListMapper, and the single-post
 * calls go through the DAO, converting between Post and PostEntity at this boundary.
 */
package app.data.repo;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.cache.entity.PostEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.database.PostDatabase;
import miku.twitter.tweet.twimate.ui.model.Post;

public final class PostRepository implements PostDataSource {

  public final Application app;
  public final PostDatabase postDatabase;

  public PostRepository(Application app) {
    Intrinsics.checkNotNullParameter(app, "app");

    this.app = app;
    // Every repository opens its own database handle under the name "post-database", and
    // PostRepositoryFactory builds a new repository on each get.
    RoomDatabase roomDatabase = Room.databaseBuilder(this.app, PostDatabase.class, "post-database")
        .build();
    Intrinsics.checkNotNullExpressionValue(roomDatabase,
        "Room.databaseBuilder(app\u2026ST_DATABASE_NAME).build()");
    postDatabase = (PostDatabase) roomDatabase;
  }


  public Flowable<List<Post>> observePosts() {
    RoomSQLiteQuery sql;
    // Zero bind arguments, because the query text has no placeholders; rows come newest time
    // first, and PostCursorLoader may drop some of them.
    sql = RoomSQLiteQuery.acquire("SELECT * FROM post WHERE status is 3 ORDER BY time DESC", 0);
    RoomSQLiteQuery statement = sql;
    // RxRoom reruns the loader whenever the "post" table is invalidated, so subscribers get a
    // fresh list after each change to that table.
    Flowable flowable = RxRoom.createFlowable(postDatabase,
        new String[]{"post"},
        new PostCursorLoader(this, statement));

    Intrinsics.checkNotNullExpressionValue(flowable, "RxRoom.createFlowable(po\u2026\n            }\n        })");
    PostListMapper mapper = PostListMapper.instance;
    ObjectHelper.requireNonNull(mapper, "mapper is null");
    // Equivalent to flowable.map(mapper): each emitted entity list becomes a list of Post.
    Flowable mapped = RxJavaPlugins.onAssembly(
        (new FlowableMap(flowable, mapper)));

    Intrinsics.checkNotNullExpressionValue(mapped, "loadAllUpdateFinished2()\u2026 it.map { it.toPost() } }");
    return mapped;
  }

  public Single<Post> getPostById(long id) {
    Single<Post> list = postDatabase.postDao().findById(id)
        .map(PostMapper.instance);
    Intrinsics.checkNotNullExpressionValue(list, "postDatabase.postDao()\n \u2026     .map { it.toPost() }");
    return list;
  }

  public Single<Long> insert(Post post) {
    Intrinsics.checkNotNullParameter(post, "post");

    // insert, delete and update each wrap the Post in a new PostEntity and return the DAO's Single
    // as it is.
    PostEntity postEntity = new PostEntity(post);
    return this.postDatabase.postDao().insert(postEntity);
  }

  public Single<Integer> delete(Post post) {
    Intrinsics.checkNotNullParameter(post, "post");

    PostEntity postEntity = new PostEntity(post);
    return this.postDatabase.postDao().delete(postEntity);
  }

  public Single<Integer> update(Post post) {
    Intrinsics.checkNotNullParameter(post, "post");

    PostEntity postEntity = new PostEntity(post);
    return this.postDatabase.postDao().update(postEntity);
  }
}
