/*
 * Shares the file shown on the current page of PostActivity's pager: it logs a share action, reads
 * the pager's current index and passes the thumbnail path at that index to FileSharer.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.res.id.ViewIds;
import app.analytics.Analytics;
import app.media.FileSharer;
import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.ui.activity.PostActivity;
import miku.twitter.tweet.twimate.ui.model.Post;
import miku.twitter.tweet.twimate.ui.widget.ShowImagesViewPager;

public final class PostShareClickListener implements View.OnClickListener {
    public final PostActivity activity;

    public PostShareClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Analytics.Companion.getInstance().logEventWithParam("downloaded_action", "action", "view_share");
        Context context = (Context)this.activity;
        Post post = this.activity.getPost();
        // The pager is looked up and checked before the post is, so a missing pager throws even
        // when there is no post.
        ViewPager pager = (ShowImagesViewPager)this.activity.findViewCached(ViewIds.view_pager);
        Intrinsics.checkNotNullExpressionValue(pager, "view_pager");
        int position = pager.getCurrentItem();
        Intrinsics.checkNotNullParameter(context, "context");
        // With no post the event is still logged but nothing is shared.
        if (post != null) {
            String path = (String)post.getThumbnails().get(position);
            FileSharer.instance.shareFile((Context)context, path);
        }

    }
}
