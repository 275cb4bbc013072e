// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.TweetEntities, written from the app's callers (CheckCallback).
package com.twitter.sdk.android.core.models;

import java.util.Collections;
import java.util.List;

/**
 * The media entities of a tweet; the list is empty, never null, when the tweet has none.
 */
public class TweetEntities {
    public final List<MediaEntity> media;

    public TweetEntities(List<MediaEntity> media) {
        this.media = media == null ? Collections.<MediaEntity>emptyList() : Collections.unmodifiableList(media);
    }
}
