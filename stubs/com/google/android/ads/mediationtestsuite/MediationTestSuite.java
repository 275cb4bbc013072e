// Stand-in for AdMob's mediation test suite, written from the app's callers: launch opens nothing.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

public final class MediationTestSuite {
    private MediationTestSuite() {
    }

    public static void launch(Context context) {
    }
}
