/*
 * Dagger factory whose get returns the App stored in the given AppModule;
 * Preconditions.checkNotNull throws if it is null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import miku.twitter.tweet.twimate.App;

public final class AppProvider implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        App app = module.app;
        Preconditions.checkNotNull(app, "Cannot return null from a non-@Nullable @Provides method");
        return app;
    }

    public AppProvider(AppModule module) {
        this.module = module;
    }
}
