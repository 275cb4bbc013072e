/*
 * Dagger factory delegating to AppModule.mainThreadScheduler, which returns RxAndroid's scheduler
 * for the Android main looper; Preconditions.checkNotNull rejects a null result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class MainThreadSchedulerProvider implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        Scheduler scheduler = module.mainThreadScheduler();
        Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }

    public MainThreadSchedulerProvider(AppModule module) {
        this.module = module;
    }
}
