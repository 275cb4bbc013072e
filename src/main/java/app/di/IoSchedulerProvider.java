/*
 * Dagger factory delegating to AppModule.ioScheduler, so every get creates a new single-thread
 * scheduler; Preconditions.checkNotNull rejects a null result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class IoSchedulerProvider implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        Scheduler scheduler = module.ioScheduler();
        Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }

    public IoSchedulerProvider(AppModule module) {
        this.module = module;
    }
}
