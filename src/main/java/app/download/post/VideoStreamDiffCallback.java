package app.download.post;

import e.s.d.DiffUtil;

import k.r.b.Intrinsics;

import miku.twitter.tweet.twimate.ui.model.VideoStream;

/**
 * Streams match, as items and as contents, only when both URL and size are equal.
 */
public final class VideoStreamDiffCallback extends DiffUtil.ItemCallback {
    public boolean areContentsTheSame(VideoStream oldItem, VideoStream newItem) {
        Intrinsics.c(oldItem, "oldItem");
        Intrinsics.c(newItem, "newItem");
        return Intrinsics.a(oldItem.getUrl(), newItem.getUrl()) && oldItem.getSize() == newItem.getSize();
    }

    public boolean areItemsTheSame(VideoStream oldItem, VideoStream newItem) {
        Intrinsics.c(oldItem, "oldItem");
        Intrinsics.c(newItem, "newItem");
        return Intrinsics.a(oldItem.getUrl(), newItem.getUrl()) && oldItem.getSize() == newItem.getSize();
    }

    
    /**
     * a routes to the contents check and b to the identity check.
     */
    @Override
    public boolean a(Object oldItem, Object newItem) {
        return this.areContentsTheSame((VideoStream)oldItem, (VideoStream)newItem);
    }

    
    @Override
    public boolean b(Object oldItem, Object newItem) {
        return this.areItemsTheSame((VideoStream)oldItem, (VideoStream)newItem);
    }
}
