/*
 * Recognises twitter.com links and turns a status link into an Observable of Post. fetchPost
 * extracts the numeric status id with statusPattern and hands it, possibly null, to a PostSource,
 * so the lookup starts only when the observable is subscribed. The remaining methods are
 * standalone checks over the same compiled patterns, and extractResolution labels video variants
 * for CheckCallback.
 */
package app.urlcheck;

import android.text.TextUtils;

import io.reactivex.Observable;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.text.StringsKt;

import app.analytics.Analytics;

import miku.twitter.tweet.twimate.ui.model.Post;

public final class UrlChecker {

    public static final UrlChecker instance = new UrlChecker();

    public static final Pattern twitterPattern = Pattern.compile("^https?://(?:www\\.|m\\.|mobile\\.)?twitter\\.com(?:/|$)");
    public static final Pattern statusPattern = Pattern.compile("https?://(?:www\\.|m\\.|mobile\\.)?twitter\\.com/(?:i/web|[^/]+)/status/(\\d+)");
    /**
     * Needs at least three digits on each side of x: "1280x720" matches, "64x64" does not.
     */
    public static final Pattern resolutionPattern = Pattern.compile("([0-9]{3,}[x][0-9]{3,})");

    public final Observable<Post> fetchPost(final String url) {
        final Long statusId;
        Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "visit_twitterserver");
        Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "visit_twitterserver");
        // The trailing 1 makes findGroup report a miss to analytics; toLongOrNull turns an id
        // beyond the long range into null, which PostSource treats as no id.
        String statusIdString = RegexUtils.instance.findGroup(url, statusPattern, 1, 1);
        statusId = statusIdString != null ? StringsKt.toLongOrNull(statusIdString) : null;

        if (statusId != null) {
            Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "visit_twitterserver_success");
            Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "visit_twitterserver_success");
        }
        PostSource postSource = new PostSource(statusId,url);
        ObjectHelper.requireNonNull(postSource, "source is null");
        // Equivalent to Observable.create(postSource): cold, so each subscription runs
        // PostSource.subscribe and a new lookup on the subscribing thread.
        Observable<Post> posts = RxJavaPlugins.onAssembly(new ObservableCreate<Post>(postSource));
        Intrinsics.checkExpressionValueIsNotNull(posts, "Observable.create<Post> …)\n            }\n        }");
        return posts;
    }

    public final String extractResolution(final String url) {
        // Group -1 selects group 1, and with no extra ints a miss is not reported.
        String resolution = RegexUtils.instance.findGroup(url, resolutionPattern, -1);
        if (resolution == null) {
            resolution = "N/A";
        }
        return resolution;
    }

    public final boolean matchesStatusUrl(final String url) {
        boolean found = false;
        if (url == null) {
            return false;
        }
        Pattern pattern = statusPattern;
        Intrinsics.checkParameterIsNotNull(url, "content");
        if (!(TextUtils.isEmpty(url)) && pattern != null) {
            // find searches anywhere in the text, not only from the start.
            found = pattern.matcher(url).find();
        }
        return found;
    }

    public final Long extractStatusId(final String url) {
        // Unlike fetchPost, passes no analytics flag, so a failed match returns null silently.
        String statusIdString = RegexUtils.instance.findGroup(url, statusPattern, 1);
        return statusIdString != null ? StringsKt.toLongOrNull(statusIdString) : null;
    }

    public final boolean isStatusUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return matchesStatusUrl(url);
    }

    /**
     * Whether the link points into twitter.com (a tweet, a profile or any other page).
     */
    public static boolean isTwitterUrl(final String url) {
        // With the leading ^, find checks only the prefix; any path or query after the host is
        // ignored.
        return url != null && twitterPattern.matcher(url).find();
    }
}
