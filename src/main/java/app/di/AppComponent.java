/*
 * Builds the app's dependency graph from the Builder's AppModule: initialize wraps each
 * module-backed factory in a provider and stores it in a public field. The preference store is
 * built on the SharedPreferences factory, the post repository on the App factory, and the three
 * schedulers come straight from the module. Factories only keep the module reference, so a Builder
 * without an appModule fails when a provider's get runs, not at construction.
 */
package app.di;

import android.app.Activity;

import io.reactivex.Scheduler;

import app.data.repo.PostRepository;
import app.data.repo.PostRepositoryFactory;
import app.prefs.AppPrefs;
import app.prefs.PreferenceFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Wires the module's factories into the providers that the whole app reads through App.appComponent.
 */
public final class AppComponent implements Component {
    public Provider<Scheduler> computationSchedulerProvider;
    public Provider<Scheduler> ioSchedulerProvider;
    public Provider<Scheduler> mainThreadSchedulerProvider;
    public AppModule appModule;
    public AppProvider appProvider;
    public Provider<PostRepository> appStoreProvider;
    public SharedPreferencesProvider prefsProvider;
    public Provider<AppPrefs> settingsStoreProvider;

    public static final class Builder {
        public AppModule appModule;

        public Builder() {
        }
    }

    public void inject(Activity activity) {
    }

    public AppComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(Builder builder) {
        this.appModule = builder.appModule;
        // prefsProvider itself is not memoised, so each get on it calls getSharedPreferences
        // again.
        this.prefsProvider = new SharedPreferencesProvider(this.appModule);
        // DoubleCheck.provider caches: the wrapped factory's get runs at most once, and later
        // calls return that same instance for the life of this component.
        this.settingsStoreProvider = DoubleCheck.provider(new PreferenceFactory(this.prefsProvider));
        this.appModule = builder.appModule;
        this.appProvider = new AppProvider(this.appModule);
        this.appStoreProvider = DoubleCheck.provider(new PostRepositoryFactory(this.appProvider));
        // Each scheduler method builds a new executor, so memoising here keeps one thread pool per
        // component rather than one per get.
        this.computationSchedulerProvider = DoubleCheck.provider(new ComputationSchedulerProvider(this.appModule));
        this.ioSchedulerProvider = DoubleCheck.provider(new IoSchedulerProvider(this.appModule));
        this.mainThreadSchedulerProvider = DoubleCheck.provider(new MainThreadSchedulerProvider(this.appModule));
    }
}
