/*
 * Dagger factory returning the app's SharedPreferences file named "settings", opened with mode 0,
 * which is Context.MODE_PRIVATE. Both the Kotlin intrinsic check and Preconditions.checkNotNull
 * throw on null, and each get asks the App again.
 */
package app.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesProvider implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        SharedPreferences sharedPreferences = module.app.getSharedPreferences("settings", 0);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "app.getSharedPreferences(\"settings\", 0)");
        Preconditions.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return sharedPreferences;
    }

    public SharedPreferencesProvider(AppModule module) {
        this.module = module;
    }
}
