// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Result, written from the app's callers (CheckCallback).
package com.twitter.sdk.android.core;

/**
 * The parsed body of a successful request.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
