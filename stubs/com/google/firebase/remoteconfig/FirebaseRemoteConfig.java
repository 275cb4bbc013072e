// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), written from the app's callers: with no server, it answers its defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private int defaultsResId;
    private Map<String, String> defaults;

    /**
     * Unlike Firebase, whose getInstance throws when no FirebaseApp is initialized, this stub
     * builds the instance anyway; FirebaseApp.getInstance is first needed when the defaults are
     * read.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored, unlike Firebase, which applies them to later fetches.
        return new Task<>(null);
    }

    /** The defaults XML is read on the first lookup, with FirebaseApp's Context. */
    public synchronized Task<Void> setDefaultsAsync(int xmlResId) {
        defaultsResId = xmlResId;
        defaults = null;
        return new Task<>(null);
    }

    /** There is no config server: the fetch finds nothing new. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return new Task<>(null);
    }

    /** Nothing was fetched, so nothing is activated (false). */
    public Task<Boolean> fetchAndActivate() {
        return new Task<>(false);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(defaults().get(key));
    }

    private synchronized Map<String, String> defaults() {
        if (defaults == null) {
            defaults = new HashMap<>();
            if (defaultsResId != 0) {
                readDefaults(FirebaseApp.getInstance().getApplicationContext().getResources().getXml(defaultsResId));
            }
        }
        return defaults;
    }

    /** Reads {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}. */
    private void readDefaults(XmlResourceParser parser) {
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the Remote Config defaults", e);
        } finally {
            parser.close();
        }
    }
}
