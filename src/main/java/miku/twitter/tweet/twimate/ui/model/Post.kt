/*
 * Mutable holder for one post's id, text, counts, size, media URLs, hashtags and video streams
 * that can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because Parcel reads are positional.
 * CREATOR is what the framework uses to rebuild instances from a parcel.
 */
package miku.twitter.tweet.twimate.ui.model

import android.os.Parcel
import android.os.Parcelable

class Post() : Parcelable {
    var postId: Long = 0
    var title: String? = null
    var description: String? = null
    var link: String? = null
    var favorites: Int = 0
    /**
     * Defaults to the moment the object is created; the parcel constructor then overwrites it with
     * the sent value.
     */
    var timestamp: Long = System.currentTimeMillis()
    var width = 1
    var height = 1
    var retweets: Int = 0
    var caption: String? = null
    var videoUrl: String? = null
    var coverUrl: String? = null
    var content: String? = null


    /**
     * Lists start empty and are non-null types, so writeList never writes a null list and each
     * readArrayList cast below gets a real list back.
     */
    var imageUrls: MutableList<String> = ArrayList()
    var thumbnails: MutableList<String> = ArrayList()
    var hashtags: MutableList<String> = ArrayList()
    var videos: MutableList<VideoStream> = ArrayList()


    /**
     * Each read mirrors one write in writeToParcel; reading title before postId, for example,
     * would misread the long's bytes and shift every later field.
     */
    constructor(parcel: Parcel) : this() {
        postId = parcel.readLong()
        title = parcel.readString()
        description = parcel.readString()
        link = parcel.readString()
        favorites = parcel.readInt()
        timestamp = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        retweets = parcel.readInt()
        caption = parcel.readString()
        videoUrl = parcel.readString()
        imageUrls = parcel.readArrayList(String::class.java.classLoader) as MutableList<String>
        coverUrl = parcel.readString()
        thumbnails = parcel.readArrayList(String::class.java.classLoader) as MutableList<String>
        hashtags = parcel.readArrayList(String::class.java.classLoader) as MutableList<String>
        content = parcel.readString()
        // The VideoStream class loader lets the parcel rebuild the stream elements that writeList
        // stored.
        videos = parcel.readArrayList(VideoStream::class.java.classLoader) as MutableList<VideoStream>
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(postId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(link)
        parcel.writeInt(favorites)
        parcel.writeLong(timestamp)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(retweets)
        parcel.writeString(caption)
        parcel.writeString(videoUrl)
        parcel.writeList(imageUrls)
        parcel.writeString(coverUrl)
        parcel.writeList(thumbnails)
        parcel.writeList(hashtags)
        parcel.writeString(content)
        parcel.writeList(videos)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field the Android Parcelable
     * lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<Post> {
        override fun createFromParcel(parcel: Parcel): Post {
            return Post(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }
    }

}
