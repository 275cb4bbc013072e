package app.data.repo;

import i.a.b0.g_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import k.r.b.Intrinsics;

import app.cache.entity.PostEntity;

/**
 * Maps a list of PostEntity to Posts in the same order; an empty list gives an empty list, and
 * null throws.
 */
public final class PostListMapper<T, R> implements g_2 {

  public static final PostListMapper instance = new PostListMapper();

  @Override
  public final Object apply(Object obj) {

    List<PostEntity> list = (List) obj;
    Intrinsics.checkNotNullParameter(list, "it");

    Collection posts = new ArrayList(i.a.e0.a.a(list, 10));

    for (PostEntity postEntity : list) {
      posts.add(postEntity.toPost());
    }

    return (List) posts;
  }
}
