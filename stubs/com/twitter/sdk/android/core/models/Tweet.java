// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.Tweet, written from the app's callers (CheckCallback).
package com.twitter.sdk.android.core.models;

/**
 * A tweet as statuses/show.json returns it: the text (full_text in extended mode), its author and entities.
 */
public class Tweet {
    public final String text;
    public final User user;
    public final TweetEntities entities;
    /** Every media item of the tweet, with video_info; entities.media holds only the first one. */
    public final TweetEntities extendedEntities;

    public Tweet(String text, User user, TweetEntities entities, TweetEntities extendedEntities) {
        this.text = text;
        this.user = user;
        this.entities = entities;
        this.extendedEntities = extendedEntities;
    }
}
