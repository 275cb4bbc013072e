/*
 * Compares VideoStream items for the stream list's diffing. Both checks use the same test, equal
 * URL and equal file size, and the Object overrides cast into the typed checks.
 */
package app.download.post;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.ui.model.VideoStream;

public final class VideoStreamDiffCallback extends DiffUtil.ItemCallback {
    public boolean areContentsTheSame(VideoStream oldItem, VideoStream newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getUrl(), newItem.getUrl()) && oldItem.getFileSize() == newItem.getFileSize();
    }

    public boolean areItemsTheSame(VideoStream oldItem, VideoStream newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Because identity also includes file size, a stream whose size changes counts as a
        // different item, so its row is replaced rather than updated in place.
        return Intrinsics.areEqual(oldItem.getUrl(), newItem.getUrl()) && oldItem.getFileSize() == newItem.getFileSize();
    }

    
    /**
     * areContentsTheSame(Object, Object) routes to the contents check and areItemsTheSame to the identity check.
     */
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return this.areContentsTheSame((VideoStream)oldItem, (VideoStream)newItem);
    }

    
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return this.areItemsTheSame((VideoStream)oldItem, (VideoStream)newItem);
    }
}
