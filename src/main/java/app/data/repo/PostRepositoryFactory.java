package app.data.repo;

import android.app.Application;

public final class PostRepositoryFactory implements g.c.b {

  public final j.a.a<Application> provider;

  @Override
  public PostRepository get() {
    // Every get builds a new repository, each with its own database object.
    return new PostRepository(provider.get());
  }

  public PostRepositoryFactory(j.a.a<Application> provider) {
    this.provider = provider;
  }
}
