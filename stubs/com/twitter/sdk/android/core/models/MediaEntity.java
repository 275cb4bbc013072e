// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.MediaEntity, written from the app's callers (CheckCallback).
package com.twitter.sdk.android.core.models;

/**
 * One photo, video or animated_gif of a tweet: its image URL, sizes and, for videos and gifs, the video info.
 */
public class MediaEntity {
    public final String mediaUrlHttps;
    public final Sizes sizes;
    /** "photo", "video" or "animated_gif". */
    public final String type;
    public final VideoInfo videoInfo;

    public MediaEntity(String mediaUrlHttps, Sizes sizes, String type, VideoInfo videoInfo) {
        this.mediaUrlHttps = mediaUrlHttps;
        this.sizes = sizes;
        this.type = type;
        this.videoInfo = videoInfo;
    }

    /**
     * The sizes the image is served in.
     */
    public static class Sizes {
        public final Size thumb;
        public final Size small;
        public final Size medium;
        public final Size large;

        public Sizes(Size thumb, Size small, Size medium, Size large) {
            this.thumb = thumb;
            this.small = small;
            this.medium = medium;
            this.large = large;
        }
    }

    /**
     * Width and height in pixels.
     */
    public static class Size {
        public final int w;
        public final int h;

        public Size(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }
}
