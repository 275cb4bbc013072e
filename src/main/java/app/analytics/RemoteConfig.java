/*
 * Sets up Firebase Remote Config with default settings and the defaults from the
 * default_remote_config XML resource, then fetches fresh values and activates them. fetchConfig
 * also calls fetchAndActivate directly at its end, without waiting for the first fetch, and once
 * more from the success listener.
 */
package app.analytics;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

public class RemoteConfig {
    public static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    public static String tag = "RemoteConfig";

    public static String getTag() {
        return tag;
    }

    public static void fetchConfig() {
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.default_remote_config);
        // Fetch interval in seconds (two hours).
        remoteConfig.fetch(7200).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                RemoteConfig.getTag();
                RemoteConfig.remoteConfig.fetchAndActivate();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exc) {
                String tag = RemoteConfig.tag;
                String message = "Fetch failed" + exc;
            }
        });
        remoteConfig.fetchAndActivate();
    }
}
