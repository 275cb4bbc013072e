package app.cache.entity;

/**
 * Declares no methods, so every query is reached only through PostDaoImpl.
 */
public interface PostDao {
}
