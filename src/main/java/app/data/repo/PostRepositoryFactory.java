/*
 * Dagger factory that builds a new PostRepository, and with it a new database, on every get,
 * taking the Application from the injected provider.
 */
package app.data.repo;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRepositoryFactory implements Factory {

  public final Provider<Application> provider;

  @Override
  public PostRepository get() {
    return new PostRepository(provider.get());
  }

  public PostRepositoryFactory(Provider<Application> provider) {
    this.provider = provider;
  }
}
