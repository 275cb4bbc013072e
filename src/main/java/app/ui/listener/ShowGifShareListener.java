/*
 * Share handler for the GIF viewer that logs downloaded_action with action view_share and passes
 * the file for the pager's current page to FileSharer.shareFile. A null post skips sharing, but
 * the event has already been logged by then.
 */
package app.ui.listener;

import android.view.View;

import app.res.id.ViewIds;
import app.analytics.Analytics;
import app.media.FileSharer;
import kotlin.jvm.internal.Intrinsics;
import miku.twitter.tweet.twimate.ui.activity.ShowGifActivity;
import miku.twitter.tweet.twimate.ui.model.Post;
import miku.twitter.tweet.twimate.ui.widget.ShowImagesViewPager;

public final class ShowGifShareListener implements View.OnClickListener {
    public final ShowGifActivity activity;

    public ShowGifShareListener(ShowGifActivity showGifActivity) {
        this.activity = showGifActivity;
    }

    @Override
    public final void onClick(View view) {
        Analytics.Companion.getInstance().logEventWithParam("downloaded_action", "action", "view_share");
        ShowGifActivity showGifActivity = this.activity;
        Post post = showGifActivity.getPost();
        ShowImagesViewPager showImagesViewPager = (ShowImagesViewPager) this.activity.findViewCached(ViewIds.view_pager);
        Intrinsics.checkNotNullExpressionValue(showImagesViewPager, "view_pager");
        int currentItem = showImagesViewPager.getCurrentItem();
        Intrinsics.checkNotNullParameter(showGifActivity, "context");
        if (post != null) {
            // The pager position indexes the thumbnail list directly, so page n shares thumbnail
            // n; an index past the end throws.
            FileSharer.instance.shareFile(showGifActivity, post.getThumbnails().get(currentItem));
        }
    }
}
