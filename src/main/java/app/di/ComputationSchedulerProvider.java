/*
 * Dagger factory delegating to AppModule.computationScheduler, so each get creates a new
 * four-thread pool scheduler; Preconditions.checkNotNull rejects a null result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class ComputationSchedulerProvider implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        Scheduler scheduler = module.computationScheduler();
        Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }

    public ComputationSchedulerProvider(AppModule module) {
        this.module = module;
    }
}
