package app.download.post;

import e.s.d.DiffUtil;

import k.r.b.Intrinsics;

import miku.twitter.tweet.twimate.ui.model.Post;

/**
 * Treats posts as the same item by title; contents also compare the thumbnail count.
 */
public final class PostDiffCallback extends DiffUtil.ItemCallback {
    public boolean areContentsTheSame(Post oldItem, Post newItem) {
        Intrinsics.c(oldItem, "oldItem");
        Intrinsics.c(newItem, "newItem");
        // Example: two posts titled "A" with 3 and 4 thumbnails are the same item with changed
        // contents, so the row is rebound.
        return Intrinsics.a(oldItem.getTitle(), newItem.getTitle()) && oldItem.getThumbnails().size() == newItem.getThumbnails().size();
    }

    public boolean areItemsTheSame(Post oldItem, Post newItem) {
        Intrinsics.c(oldItem, "oldItem");
        Intrinsics.c(newItem, "newItem");
        return Intrinsics.a(oldItem.getTitle(), newItem.getTitle());
    }

    
    /**
     * a routes to the contents check and b to the identity check.
     */
    @Override
    public boolean a(Object oldItem, Object newItem) {
        return this.areContentsTheSame((Post)oldItem, (Post)newItem);
    }

    
    @Override
    public boolean b(Object oldItem, Object newItem) {
        return this.areItemsTheSame((Post)oldItem, (Post)newItem);
    }
}
