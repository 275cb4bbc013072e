package app.prefs;

import android.content.SharedPreferences;

/**
 * Each get() wraps the provider's SharedPreferences in a new AppPrefs.
 */
public final class PreferenceFactory implements g.c.b {
    public final j.a.a<SharedPreferences> preferenceProvider;

    public PreferenceFactory(j.a.a<SharedPreferences> provider) {
        this.preferenceProvider = provider;
    }

    @Override
    public Object get() {
        return new AppPrefs(this.preferenceProvider.get());
    }
}
