// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Callback, written from the app's callers (CheckCallback).
package com.twitter.sdk.android.core;

/**
 * Receives the outcome of one request: success with its result, or failure with the exception.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
