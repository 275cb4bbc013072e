/*
 * Shows Post items in a RecyclerView list, with PostDiffCallback deciding what changed between
 * lists. getItemViewType turns compactMode into a view type, onCreateViewHolder picks a layout and
 * holder for that type, and onBindViewHolder hands each item to that holder's bind. Every holder
 * gets the same delete callback passed in here.
 */
package app.download.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.fragment.FragmentDownload;
import miku.twitter.tweet.twimate.ui.model.Post;

public final class PostListAdapter extends ListAdapter {
    public final FragmentDownload.PostCallback deleteListener;

    public boolean compactMode;

    public PostListAdapter(FragmentDownload.PostCallback deleteListener) {
        super(new PostDiffCallback());
        this.deleteListener = deleteListener;
        // Starts true, so rows use view type 1 and the compact card layout unless this is cleared.
        this.compactMode = true;
    }

    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        PostViewHolder viewHolder = null;
        View item;
        switch(viewType) {
            case 0:
                item = inflater.inflate(R.layout.layout_post_card_stream, parent, false);

                viewHolder = new PostToolbarViewHolder(item, this.deleteListener);
                break;
            case 1:
                item = inflater.inflate(R.layout.layout_post_card_compact, parent, false);
                viewHolder = new PostFullViewHolder(item, this.deleteListener);
        }

        // Only types 0 and 1 create a holder; any other type leaves it null and this check throws.
        Intrinsics.checkNotNull(viewHolder);

        return viewHolder;
    }

    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates extends PostViewHolder.
        PostViewHolder postHolder = (PostViewHolder)holder;
        Object item = this.getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "post");
        Post post = (Post)item;
        postHolder.bind(post);
    }


    @Override
    public int getItemViewType(int position) {
        // 1 selects the compact card layout, 0 the stream layout
        return this.compactMode ? 1 : 0;
    }
}
