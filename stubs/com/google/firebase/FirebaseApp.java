// Stand-in for FirebaseApp (com.google.firebase): holds the app Context that Remote Config reads its defaults with.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** What Firebase's start-up provider does; Robolectric starts no provider, so App (or FirebaseAnalytics) calls it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context)");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
