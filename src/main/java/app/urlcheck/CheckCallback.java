/*
 * Turns the Twitter Kit answer for one tweet into the Post that PostSource's observable emits. On
 * success it copies text and author data, gathers image URLs and playable video variants from the
 * extended media, takes the size from the first plain media entity, sets a retweets code by media
 * kind, sorts videos by bitrate and folds a lone video into the image list. On failure it sets a
 * favorites code from the error text. Both paths end with one onNext and onComplete;
 * emitter.onError is never called.
 */
package app.urlcheck;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.TweetEntities;
import com.twitter.sdk.android.core.models.VideoInfo;

import io.reactivex.ObservableEmitter;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.analytics.Analytics;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.ui.model.Post;
import miku.twitter.tweet.twimate.ui.model.VideoStream;

public final class CheckCallback extends Callback<Tweet> {
    public final Post post;
    public final PostSource source;
    /**
     * Emitter of the ObservableCreate built in UrlChecker.fetchPost; the post is mutated in place
     * and then emitted.
     */
    public final ObservableEmitter emitter;

    public CheckCallback(final Post post, final PostSource source, final ObservableEmitter emitter) {
        super();
        this.post = post;
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void success(Result<Tweet> result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "checksdk_success");
        Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "checksdk_success");
        // Tweet text, author name and avatar URL go into videoUrl, description and link; nothing
        // below reads them again.
        post.setVideoUrl(result.data.text);
        post.setDescription(result.data.user.name);
        post.setLink(result.data.user.profileImageUrlHttps);
        // Entities whose type is missing or neither video nor animated_gif count as images and log
        // the default image key.
        for (MediaEntity mediaEntity : result.data.extendedEntities.media) {
            String type = mediaEntity.type;
            String _key = "download_type_image";
            if (type != null) {
                switch (type) {
                    case "video":
                        VideoInfo videoInfo = mediaEntity.videoInfo;
                        // This continue skips to the next media entity, not the next variant, so a
                        // video without videoInfo adds nothing and logs no download type.
                        if (videoInfo == null) continue;
                        for (VideoInfo.Variant v : videoInfo.variants) {
                            // Drops a variant only when its bitrate is zero and its content type
                            // does not start with "video": a bitrate-0 "application/x-mpegURL"
                            // entry is skipped, a bitrate-0 "video/mp4" entry kept.
                            if (v.bitrate== 0L &&!v.contentType.startsWith("video")) continue;
                            VideoStream videoStream = new VideoStream();
                            videoStream.setBitrate(v.bitrate);
                            videoStream.setContentType(v.contentType);
                            videoStream.setUrl(v.url);
                            // Quality is the first WxH group in the URL, e.g.
                            // ".../vid/720x1280/a.mp4" gives "720x1280"; otherwise "N/A".
                            videoStream.setQuality(UrlChecker.instance.extractResolution(v.url));
                            post.getVideos().add(videoStream);
                            // Each kept video variant sets content to empty, overwriting a "gif"
                            // marker left by an earlier animated_gif entity.
                            post.setContent("");
                        }
                        post.setCaption(mediaEntity.mediaUrlHttps);
                        _key = "download_type_video";
                        break;
                    case "animated_gif":
                        VideoInfo videoInfo2 = mediaEntity.videoInfo;
                        if (videoInfo2 == null) continue;
                        for (VideoInfo.Variant v2 : videoInfo2.variants) {
                            if (v2.bitrate== 0L &&!v2.contentType.startsWith("video")) continue;
                            VideoStream videoStream2 = new VideoStream();
                            videoStream2.setBitrate(v2.bitrate);
                            videoStream2.setContentType(v2.contentType);
                            videoStream2.setUrl(v2.url);
                            videoStream2.setQuality(UrlChecker.instance.extractResolution(v2.url));
                            post.getVideos().add(videoStream2);
                            // Only with the user preference downloadVideoToGif on does a gif set
                            // content "gif", which selects retweets code 5 below.
                            if (App.getPreferences().getUserPreferences().getDownloadVideoToGif()) {
                                post.setContent("gif");
                            }
                        }
                        post.setCaption(mediaEntity.mediaUrlHttps);
                        _key = "download_type_gif";
                        break;
                    default:

                        post.getImageUrls().add(mediaEntity.mediaUrlHttps);
                }
            } else {
                post.getImageUrls().add(mediaEntity.mediaUrlHttps);
            }
            Analytics.logEvent(Analytics.Companion.getInstance(), _key, null, 2);
        }
        // Size comes from the large size of the first entry in the plain entities list, not the
        // extended one; any null leaves width and height unset.
        TweetEntities extendedEntities = result.data.entities;
        if (extendedEntities != null) {
            List<MediaEntity> mediaEntities = extendedEntities.media;
            if (mediaEntities != null && !mediaEntities.isEmpty()) {
                int index = 0;
                MediaEntity.Sizes sizes = mediaEntities.get(index).sizes;
                if (sizes != null) {
                    MediaEntity.Size size = sizes.large;
                    if (size != null) {
                        post.setWidth(size.w);
                        post.setHeight(size.h);
                    }
                }
            }
        }
        if (post.getVideos().isEmpty() && !post.getImageUrls().isEmpty()) {
            post.setCaption((String) post.getImageUrls().get(0));
        }
        // The first matching rule wins: gif 5, any video 2, several images 1, one image 0; with
        // neither videos nor images the value is left unchanged. Two photos give 1.
        if (Intrinsics.areEqual(post.getContent(), "gif")) {
            post.setRetweets(5);
        } else if (!post.getVideos().isEmpty()) {
            post.setRetweets(2);
        } else if (post.getImageUrls().size() > 1) {
            post.setRetweets(1);
        } else if (post.getImageUrls().size() == 1) {
            post.setRetweets(0);
        }
        List<VideoStream> results = post.getVideos();
        // Sorts in place by descending bitrate, so 2176000 comes before 832000 before 256000.
        if (results.size() > 1) {
            VideoStreamComparator<VideoStream> comparator = new VideoStreamComparator<>();
            Intrinsics.checkParameterIsNotNull(results, "$this$sortWith");
            Intrinsics.checkParameterIsNotNull(comparator, "comparator");
            if (results.size() > 1) {
                Collections.sort(results, comparator);
            }
        }
        // A single stream moves into imageUrls and videos is emptied, so afterwards videos holds
        // zero or at least two entries. This runs after the retweets code and caption were set, so
        // such a post keeps code 2.
        if (post.getVideos().size() == 1) {
            post.getImageUrls().add(((VideoStream) post.getVideos().get(0)).getUrl());
            post.getVideos().clear();
        }

        emitter.onNext(post);
        emitter.onComplete();
    }

    @Override
    public void failure(final TwitterException exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        try {
            if (exception.getCause() != null && StringsKt.contains((CharSequence) String.valueOf(exception.getCause()), (CharSequence) "Timeout", false)) {
                post.setFavorites(15);
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "timeout_total " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "timeout_total " + this.source.url);
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "checksdk_timeout " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "checksdk_timeout " + this.source.url);
            } else if (exception.getCause() != null && StringsKt.contains((CharSequence) String.valueOf(exception.getCause()), (CharSequence) "closed by peer", false)) {
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_peerclose " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_peerclose " + this.source.url);
                post.setFavorites(17);
            } else if (exception.getMessage() != null && StringsKt.contains((CharSequence) exception.getMessage(), (CharSequence) "Status: 404", false)) {
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_pagenotexist " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_pagenotexist " + this.source.url);
                post.setFavorites(18);
            } else {
                post.setFavorites(17);
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_otherfail " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_otherfail " + this.source.url);
            }

        } catch (Exception e) {
            // Any exception while classifying falls back to the generic failure event and code 17.
            Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_otherfail " + this.source.url);
            Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_otherfail " + this.source.url);
            post.setFavorites(17);
        }

        // Failures still end in onNext and onComplete, so subscribers tell them apart only by the
        // favorites code.
        emitter.onNext(post);
        emitter.onComplete();
    }
}
