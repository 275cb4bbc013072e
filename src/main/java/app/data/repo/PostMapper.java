/*
 * Maps one PostEntity to a Post through toPost; its shared instance serves the single-post lookup,
 * and a null entity throws.
 */
package app.data.repo;

import app.cache.entity.PostEntity;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class PostMapper<T, R> implements Function {

  public static final PostMapper instance = new PostMapper();

  @Override
  public final Object apply(Object obj) {

    PostEntity postEntity = (PostEntity) obj;
    Intrinsics.checkNotNullParameter(postEntity, "it");

    return postEntity.toPost();
  }
}
