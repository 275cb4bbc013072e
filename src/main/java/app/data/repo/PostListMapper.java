/*
 * Converts a list of PostEntity rows into Post models with toPost, keeping their order; the shared
 * instance maps each list emitted by the observed post stream, and a null list throws.
 */
package app.data.repo;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.cache.entity.PostEntity;

public final class PostListMapper<T, R> implements Function {

  public static final PostListMapper instance = new PostListMapper();

  @Override
  public final Object apply(Object obj) {

    List<PostEntity> list = (List) obj;
    Intrinsics.checkNotNullParameter(list, "it");

    Collection posts = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

    for (PostEntity postEntity : list) {
      posts.add(postEntity.toPost());
    }

    return (List) posts;
  }
}
