/*
 * Base row holder for the post list: it keeps the delete callback handed in by PostListAdapter,
 * and each subclass fills its row in bind, which the adapter calls for each position it shows.
 */
package app.download.post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import miku.twitter.tweet.twimate.ui.fragment.FragmentDownload;
import miku.twitter.tweet.twimate.ui.model.Post;

public abstract class PostViewHolder extends RecyclerView.ViewHolder {
    public final FragmentDownload.PostCallback deleteListener;

    public PostViewHolder(View itemView, FragmentDownload.PostCallback deleteListener) {
        super(itemView);
        this.deleteListener = deleteListener;
    }

    public abstract void bind(Post post);
}
