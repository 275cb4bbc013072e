// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterException, written from the app's callers (CheckCallback).
package com.twitter.sdk.android.core;

/**
 * A failed request: an HTTP error status ("HTTP request failed, Status: 404") or an IO error as the cause.
 */
public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }

    public TwitterException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
