// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.User, written from the app's callers (CheckCallback).
package com.twitter.sdk.android.core.models;

/**
 * A tweet's author.
 */
public class User {
    public final String name;
    public final String screenName;
    public final String profileImageUrlHttps;

    public User(String name, String screenName, String profileImageUrlHttps) {
        this.name = name;
        this.screenName = screenName;
        this.profileImageUrlHttps = profileImageUrlHttps;
    }
}
