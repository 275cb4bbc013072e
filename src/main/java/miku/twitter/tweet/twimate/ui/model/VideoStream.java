/*
 * Carries one video variant's bitrate, address, quality label, size and thumbnail between Android
 * components through a Parcel. writeToParcel and the Parcel constructor must keep the same order
 * (long, string, string, long). The framework rebuilds instances through CREATOR, whose newArray
 * supplies typed arrays.
 */
package miku.twitter.tweet.twimate.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parcelable holder for one video variant. Only bitrate, url, quality and fileSize go into the
 * parcel, so thumbUrl and contentType are null on any copy rebuilt from one.
 */
public final class VideoStream implements Parcelable {
    /**
     * The Parcelable framework looks up a public static field with exactly this name, so renaming
     * it breaks unparcelling; the marker argument is unused, so null is passed.
     */
    public static final VideoStreamCreator CREATOR = new VideoStreamCreator(null);
    public long bitrate;
    public String url;
    public String contentType;
    public String quality;
    public long fileSize;
    // Not written to the parcel
    public String thumbUrl;

    public final long getBitrate() {
        return this.bitrate;
    }

    public final void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final void setQuality(String quality) {
        this.quality = quality;
    }

    public final String getQuality() {
        return this.quality;
    }

    /**
     * Returns 0 because no field holds special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values in the same order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    public VideoStream(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");

        this.bitrate = parcel.readLong();
        this.url = parcel.readString();
        this.quality = parcel.readString();
        this.fileSize = parcel.readLong();
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");

        parcel.writeLong(this.bitrate);
        parcel.writeString(this.url);
        parcel.writeString(this.quality);
        parcel.writeLong(this.fileSize);
    }

    public static final class VideoStreamCreator implements Parcelable.Creator {
        public VideoStreamCreator(DefaultConstructorMarker marker) {
        }

        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new VideoStream(parcel);
        }

        /**
         * The returned array is typed VideoStream but every slot starts as null.
         */
        public Object[] newArray(int size) {
            return new VideoStream[size];
        }
    }

    public VideoStream() {
    }
}
