package app.data.repo;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.room.RoomDatabase;

import app.cache.entity.PostEntity;

import e.t.i_2;
import e.t.k_2;

import i.a.f_2;
import i.a.u;

import java.util.List;

import k.r.b.Intrinsics;

import miku.twitter.tweet.twimate.database.PostDatabase;
import miku.twitter.tweet.twimate.ui.model.Post;

public final class PostRepository implements PostDataSource {

  public final Application app;
  public final PostDatabase postDatabase;

  /**
   * Builds the database named post-database on construction, so each repository instance holds its
   * own database object.
   */
  public PostRepository(Application app) {
    Intrinsics.checkNotNullParameter(app, "app");

    this.app = app;
    RoomDatabase roomDatabase = AppCompatDelegateImpl.f_2.a(this.app, PostDatabase.class, "post-database")
        .a();
    Intrinsics.checkNotNullExpressionValue(roomDatabase,
        "Room.databaseBuilder(app\u2026ST_DATABASE_NAME).build()");
    postDatabase = (PostDatabase) roomDatabase;
  }


  /**
   * Posts with status 3, newest first. PostCursorLoader reads the rows and drops posts whose files
   * are all gone, then each remaining entity is mapped to a Post.
   */
  public f_2<List<Post>> observePosts() {
    i_2 sql;
    sql = i_2.a("SELECT * FROM post WHERE status is 3 ORDER BY time DESC", 0);
    i_2 statement = sql;
    f_2 flowable = k_2.a(postDatabase,
        false, new String[]{"post"},
        new PostCursorLoader(this, statement));

    Intrinsics.checkNotNullExpressionValue(flowable, "RxRoom.createFlowable(po\u2026\n            }\n        })");
    PostListMapper mapper = PostListMapper.instance;
    i.a.c0.b.a.a(mapper, "mapper is null");
    f_2 mapped = i.a.e0.a.a(
        (new i.a.c0.e.b.f_2(flowable, mapper)));

    Intrinsics.checkNotNullExpressionValue(mapped, "loadAllUpdateFinished2()\u2026 it.map { it.toPost() } }");
    return mapped;
  }

  /**
   * A single lookup by id, with the entity mapped to a Post.
   */
  public u<Post> getPostById(long id) {
    u<Post> list = postDatabase.postDao().findById(id)
        .a(PostMapper.instance);
    Intrinsics.checkNotNullExpressionValue(list, "postDatabase.postDao()\n \u2026     .map { it.toPost() }");
    return list;
  }

  /**
   * Insert, delete and update each wrap the Post in a new PostEntity and return the DAO result
   * unchanged.
   */
  public u<Long> insert(Post post) {
    Intrinsics.checkNotNullParameter(post, "post");

    PostEntity postEntity = new PostEntity(post);
    return this.postDatabase.postDao().insert(postEntity);
  }

  public u<Integer> delete(Post post) {
    Intrinsics.checkNotNullParameter(post, "post");

    PostEntity postEntity = new PostEntity(post);
    return this.postDatabase.postDao().delete(postEntity);
  }

  public u<Integer> update(Post post) {
    Intrinsics.checkNotNullParameter(post, "post");

    PostEntity postEntity = new PostEntity(post);
    return this.postDatabase.postDao().update(postEntity);
  }
}
