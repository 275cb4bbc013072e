package app.data.repo;

import app.cache.entity.PostEntity;

import i.a.b0.g_2;

import k.r.b.Intrinsics;

/**
 * Maps one PostEntity to a Post; a null entity throws.
 */
public final class PostMapper<T, R> implements g_2 {

  public static final PostMapper instance = new PostMapper();

  @Override
  public final Object apply(Object obj) {

    PostEntity postEntity = (PostEntity) obj;
    Intrinsics.checkNotNullParameter(postEntity, "it");

    return postEntity.toPost();
  }
}
