package app.data.repo;

/**
 * Marker interface implemented by PostRepository; it declares no methods.
 */
public interface PostDataSource {
}
