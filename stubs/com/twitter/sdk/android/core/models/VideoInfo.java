// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.VideoInfo, written from the app's callers (CheckCallback).
package com.twitter.sdk.android.core.models;

import java.util.Collections;
import java.util.List;

/**
 * The encodings a video or animated_gif is served in.
 */
public class VideoInfo {
    public final List<Variant> variants;

    public VideoInfo(List<Variant> variants) {
        this.variants = variants == null ? Collections.<Variant>emptyList() : Collections.unmodifiableList(variants);
    }

    /**
     * One encoding: bitrate (0 when the API gives none, as for the HLS playlist), MIME type and URL.
     */
    public static class Variant {
        public final long bitrate;
        public final String contentType;
        public final String url;

        public Variant(long bitrate, String contentType, String url) {
            this.bitrate = bitrate;
            this.contentType = contentType;
            this.url = url;
        }
    }
}
