package app.urlcheck;

import c.m.d.a.a.o_2;
import c.m.d.a.a.z.i_2;
import c.m.d.a.a.z.k_2;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.VideoInfo;

import io.reactivex.ObservableEmitter;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import k.x.j_2;

import app.analytics.Analytics;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.ui.model.Post;
import miku.twitter.tweet.twimate.ui.model.VideoStream;

/**
 * Turns the SDK tweet lookup into one Post: success fills text, user and media, failure sets an
 * error code; each path emits once, then completes.
 */
public final class CheckCallback extends c.m.d.a.a.c_2<i_2> {
    public final Post post;
    public final PostSource source;
    public final ObservableEmitter emitter;

    public CheckCallback(final Post post, final PostSource source, final ObservableEmitter emitter) {
        super();
        this.post = post;
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void a(o_2<i_2> result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "checksdk_success");
        Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "checksdk_success");
        post.setText(result.a.D);
        post.setUserName(result.a.G.f);
        post.setScreenName(result.a.G.g);
        // Every media entity adds to the post; _key starts as image and is logged once per entity.
        for (MediaEntity mediaEntity : result.a.j.c) {
            String type = mediaEntity.m;
            String _key = "download_type_image";
            if (type != null) {
                switch (type) {
                    case "video":
                        VideoInfo videoInfo = mediaEntity.n;
                        // A video without variant info is skipped entirely, including its
                        // analytics event.
                        if (videoInfo == null) continue;
                        for (VideoInfo.Variant v : videoInfo.g) {
                            if (v.f== 0L &&!v.g.startsWith("video")) continue;
                            VideoStream videoStream = new VideoStream();
                            videoStream.setBitrate(v.f);
                            videoStream.setContentType(v.g);
                            videoStream.setUrl(v.h);
                            videoStream.setResolution(UrlChecker.instance.extractResolution(v.h));
                            post.getVideos().add(videoStream);
                            // Resets any earlier "gif" marker, so a later video entity with a kept
                            // variant makes the post a video.
                            post.setContent("");
                        }
                        post.setThumbnailUrl(mediaEntity.j);
                        _key = "download_type_video";
                        break;
                    case "animated_gif":
                        VideoInfo videoInfo2 = mediaEntity.n;
                        // Without variant info the gif entity is skipped, analytics included.
                        if (videoInfo2 == null) continue;
                        for (VideoInfo.Variant v2 : videoInfo2.g) {
                            if (v2.f== 0L &&!v2.g.startsWith("video")) continue;
                            VideoStream videoStream2 = new VideoStream();
                            videoStream2.setBitrate(v2.f);
                            videoStream2.setContentType(v2.g);
                            videoStream2.setUrl(v2.h);
                            videoStream2.setResolution(UrlChecker.instance.extractResolution(v2.h));
                            post.getVideos().add(videoStream2);
                            // Gif variants are kept either way; only with the gif setting on does
                            // the post become type 5 below.
                            if (App.companion.getPreferences().getSettings().isGifEnabled()) {
                                post.setContent("gif");
                            }
                        }
                        post.setThumbnailUrl(mediaEntity.j);
                        _key = "download_type_gif";
                        break;
                    // Unknown media types, like a null type, count as images.
                    default:

                        post.getImageUrls().add(mediaEntity.j);
                }
            } else {
                post.getImageUrls().add(mediaEntity.j);
            }
            Analytics.logEvent(Analytics.Companion.getInstance(), _key, null, 2);
        }
        // Width and height come only from the first extended media entity; any missing piece
        // leaves them unset.
        k_2 extendedEntities = result.a.i;
        if (extendedEntities != null) {
            List<MediaEntity> mediaEntities = extendedEntities.c;
            if (mediaEntities != null && !mediaEntities.isEmpty()) {
                int index = 0;
                MediaEntity.Sizes sizes = mediaEntities.get(index).l;
                if (sizes != null) {
                    MediaEntity.Size size = sizes.g;
                    if (size != null) {
                        post.setWidth(size.f);
                        post.setHeight(size.g);
                    }
                }
            }
        }
        // Image-only posts use the first image as thumbnail; posts with videos keep the media
        // thumbnail.
        if (post.getVideos().isEmpty() && !post.getImageUrls().isEmpty()) {
            post.setThumbnailUrl((String) post.getImageUrls().get(0));
        }
        // Type is set before the single-stream collapse below: 5 gif, 2 any video, 1 several
        // images, 0 one image; no media leaves it unset.
        if (Intrinsics.areEqual(post.getContent(), "gif")) {
            post.setType(5);
        } else if (!post.getVideos().isEmpty()) {
            post.setType(2);
        } else if (post.getImageUrls().size() > 1) {
            post.setType(1);
        } else if (post.getImageUrls().size() == 1) {
            post.setType(0);
        }
        List<VideoStream> results = post.getVideos();
        if (results.size() > 1) {
            // Puts the highest bitrate first, e.g. 2176000, 832000, 256000.
            VideoStreamComparator<VideoStream> comparator = new VideoStreamComparator<>();
            Intrinsics.checkParameterIsNotNull(results, "$this$sortWith");
            Intrinsics.checkParameterIsNotNull(comparator, "comparator");
            if (results.size() > 1) {
                Collections.sort(results, comparator);
            }
        }
        // A lone stream moves into imageUrls and the video list is cleared, after the type was
        // already set to 2 or 5.
        if (post.getVideos().size() == 1) {
            post.getImageUrls().add(((VideoStream) post.getVideos().get(0)).getUrl());
            post.getVideos().clear();
        }

        emitter.onNext(post);
        emitter.onComplete();
    }

    /**
     * Failure still emits the post, carrying only id, url and an error code.
     */
    @Override
    public void a(final TwitterException exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        try {
            // Checks run in order: a cause containing Timeout wins over closed by peer, then a 404
            // in the message; codes are 15 timeout, 18 not found, 17 otherwise.
            if (exception.getCause() != null && j_2.a((CharSequence) String.valueOf(exception.getCause()), (CharSequence) "Timeout", false, 2)) {
                post.setErrorCode(15);
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "timeout_total " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "timeout_total " + this.source.url);
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "checksdk_timeout " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "checksdk_timeout " + this.source.url);
            } else if (exception.getCause() != null && j_2.a((CharSequence) String.valueOf(exception.getCause()), (CharSequence) "closed by peer", false, 2)) {
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_peerclose " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_peerclose " + this.source.url);
                post.setErrorCode(17);
            } else if (exception.getMessage() != null && j_2.a((CharSequence) exception.getMessage(), (CharSequence) "Status: 404", false, 2)) {
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_pagenotexist " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_pagenotexist " + this.source.url);
                post.setErrorCode(18);
            } else {
                post.setErrorCode(17);
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_otherfail " + this.source.url);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_otherfail " + this.source.url);
            }

        } catch (Exception e) {
            Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_otherfail " + this.source.url);
            Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_otherfail " + this.source.url);
            post.setErrorCode(17);
        }

        emitter.onNext(post);
        emitter.onComplete();
    }
}
