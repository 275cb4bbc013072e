/*
 * Runs one tweet lookup per subscription: with a status id it seeds a Post with that id and the
 * source URL as title and starts an asynchronous Twitter Kit load whose CheckCallback emits later.
 * Without an id it emits a placeholder post at once and completes.
 */
package app.urlcheck;

import com.twitter.sdk.android.tweetui.TweetUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.Analytics;

import miku.twitter.tweet.twimate.ui.model.Post;

public final class PostSource<T> implements ObservableOnSubscribe<Post> {
    public final Long statusId;
    public final String url;

    @Override
    public void subscribe(ObservableEmitter<Post> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "observable");
        Number l = this.statusId;
        if (l != null) {
            long statusId = l.longValue();
            Post post = new Post();
            post.setPostId(statusId);
            post.setTitle(url);

            CheckCallback callback = new CheckCallback(post, this, emitter);
            Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk");
            Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk");
            // Returns immediately; onNext and onComplete arrive from CheckCallback when the load
            // finishes.
            TweetUtils.loadTweet(statusId, callback);
        }
        // Checks the field, not the local above, so exactly one of the two branches runs per
        // subscription.
        if (statusId == null) {
            Post post = new Post();
            post.setPostId(-1L);
            post.setTitle(url);
            // Id -1 and favorites code 11 mark a source that has no status id.
            post.setFavorites(11);
            emitter.onNext(post);
            emitter.onComplete();
        }
    }

    public PostSource(final Long statusId, final String url) {
        super();
        this.statusId = statusId;
        this.url = url;
    }
}
