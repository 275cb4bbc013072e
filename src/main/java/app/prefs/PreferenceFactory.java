/*
 * Dagger factory that wraps the SharedPreferences supplied by its provider in a new AppPrefs on
 * each get call, so this factory never hands out the same instance twice.
 */
package app.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceFactory implements Factory {
    public final Provider<SharedPreferences> preferenceProvider;

    public PreferenceFactory(Provider<SharedPreferences> provider) {
        this.preferenceProvider = provider;
    }

    @Override
    public Object get() {
        return new AppPrefs(this.preferenceProvider.get());
    }
}
