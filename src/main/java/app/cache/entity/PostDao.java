package app.cache.entity;

import io.reactivex.Single;

/**
 * The post table's queries; PostDaoImpl implements them.
 */
public interface PostDao {
    Single<PostEntity> findById(long id);

    Single<Long> insert(PostEntity postEntity);

    Single<Integer> delete(PostEntity postEntity);

    Single<Integer> update(PostEntity postEntity);
}
