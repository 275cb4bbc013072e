// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.TweetUtils (the tweet lookup), written from the app's callers (PostSource).
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.TweetEntities;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.models.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks a tweet up with GET {api base}/1.1/statuses/show.json?id=N&amp;tweet_mode=extended on a background thread
 * and answers on the main thread. The API base is the system property {@code twitter.api.base}
 * (default https://api.twitter.com); tests and local runs point it at the loopback stand-in.
 * An HTTP error status fails with "HTTP request failed, Status: N"; an IO or parse error fails with it as cause.
 */
public final class TweetUtils {
    private static final String API_BASE_PROPERTY = "twitter.api.base";
    private static final String DEFAULT_API_BASE = "https://api.twitter.com";
    private static final int TIMEOUT_MS = 10000;

    private TweetUtils() {
    }

    /**
     * Twitter Kit sends this lookup through its own authenticated API client and needs Twitter Kit
     * to be initialized first; this stub needs neither and sends a plain GET without credentials.
     */
    public static void loadTweet(final long tweetId, final Callback<Tweet> cb) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Tweet tweet = null;
                TwitterException error = null;
                try {
                    tweet = fetch(tweetId);
                } catch (TwitterException e) {
                    error = e;
                } catch (IOException | JSONException e) {
                    error = new TwitterException("Request Failure", e);
                }
                final Tweet data = tweet;
                final TwitterException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            cb.failure(failure);
                        } else {
                            cb.success(new Result<>(data));
                        }
                    }
                });
            }
        }, "TweetUtils-" + tweetId).start();
    }

    private static Tweet fetch(long tweetId) throws IOException, JSONException {
        String base = System.getProperty(API_BASE_PROPERTY, DEFAULT_API_BASE);
        URL url = new URL(base + "/1.1/statuses/show.json?id=" + tweetId + "&tweet_mode=extended");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new TwitterException("HTTP request failed, Status: " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return parseTweet(new JSONObject(readAll(in)));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Only these fields are read; Twitter Kit's Tweet model fills many more from the same JSON.
     */
    private static Tweet parseTweet(JSONObject json) {
        String text = json.has("full_text") ? string(json, "full_text") : string(json, "text");
        JSONObject user = json.optJSONObject("user");
        return new Tweet(text,
                user == null ? null : new User(string(user, "name"), string(user, "screen_name"),
                        string(user, "profile_image_url_https")),
                parseEntities(json.optJSONObject("entities")),
                parseEntities(json.optJSONObject("extended_entities")));
    }

    /** A missing entities object reads as one without media, so a tweet without media still succeeds. */
    private static TweetEntities parseEntities(JSONObject json) {
        List<MediaEntity> media = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray("media");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            JSONObject sizes = item.optJSONObject("sizes");
            media.add(new MediaEntity(string(item, "media_url_https"),
                    sizes == null ? null : new MediaEntity.Sizes(size(sizes, "thumb"), size(sizes, "small"),
                            size(sizes, "medium"), size(sizes, "large")),
                    string(item, "type"),
                    parseVideoInfo(item.optJSONObject("video_info"))));
        }
        return new TweetEntities(media);
    }

    private static VideoInfo parseVideoInfo(JSONObject json) {
        if (json == null) return null;
        List<VideoInfo.Variant> variants = new ArrayList<>();
        JSONArray array = json.optJSONArray("variants");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            variants.add(new VideoInfo.Variant(item.optLong("bitrate", 0L), string(item, "content_type"),
                    string(item, "url")));
        }
        return new VideoInfo(variants);
    }

    private static MediaEntity.Size size(JSONObject sizes, String name) {
        JSONObject size = sizes.optJSONObject(name);
        return size == null ? null : new MediaEntity.Size(size.optInt("w"), size.optInt("h"));
    }

    /** The string value, or null when the key is missing or JSON null. */
    private static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
