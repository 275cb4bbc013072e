/*
 * Holds the App instance and builds the three RxJava schedulers handed out by AppComponent's
 * providers. Each scheduler method creates a fresh Scheduler on every call, so callers that need
 * one shared instance must use the memoised providers.
 */
package app.di;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.App;

public final class AppModule {
    public final App app;

    public AppModule(App app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        this.app = app;
    }


    public final Scheduler ioScheduler() {
        // A single-thread executor runs IO work one task at a time, in submission order.
        Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.from(Executor…ewSingleThreadExecutor())");
        return scheduler;
    }

    public final Scheduler mainThreadScheduler() {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "AndroidSchedulers.mainThread()");
        return scheduler;
    }


    public final Scheduler computationScheduler() {
        // Core and maximum size are both 4 and the deque is unbounded, so the pool never exceeds
        // four threads and extra tasks wait in the queue.
        Scheduler scheduler = Schedulers.from(new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque()));
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.from(ThreadPo…, LinkedBlockingDeque()))");
        return scheduler;
    }
}
