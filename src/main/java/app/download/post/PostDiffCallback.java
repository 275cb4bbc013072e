/*
 * Tells a ListAdapter's diffing how two Post items compare: they are the same item when their
 * titles match, and unchanged when the titles match and the thumbnail counts are equal. The typed
 * checks hold the logic and the Object overrides cast into them, so an item that is not a Post
 * fails with a cast error.
 */
package app.download.post;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.ui.model.Post;

public final class PostDiffCallback extends DiffUtil.ItemCallback {
    public boolean areContentsTheSame(Post oldItem, Post newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Only the number of thumbnails is compared, so a post whose thumbnail URLs change but
        // keep the same count counts as unchanged.
        return Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle()) && oldItem.getThumbnails().size() == newItem.getThumbnails().size();
    }

    public boolean areItemsTheSame(Post oldItem, Post newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle());
    }

    
    /**
     * areContentsTheSame(Object, Object) routes to the contents check and areItemsTheSame to the identity check.
     */
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return this.areContentsTheSame((Post)oldItem, (Post)newItem);
    }

    
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return this.areItemsTheSame((Post)oldItem, (Post)newItem);
    }
}
