/*
 * Tap handler on the post screen that opens VideoPlayerActivity for the page shown in the view
 * pager, but only when that page's file has a MIME type starting with "video"; images and unknown
 * types do nothing. The player receives the file path as FILE_URL and the whole post as POST.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.res.id.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import common.android.helper.MediaFiles;
import kotlin.text.StringsKt;
import miku.twitter.tweet.twimate.ui.activity.PostActivity;
import miku.twitter.tweet.twimate.ui.activity.VideoPlayerActivity;
import miku.twitter.tweet.twimate.ui.model.Post;
import miku.twitter.tweet.twimate.ui.widget.ShowImagesViewPager;

public final class PostVideoClickListener implements View.OnClickListener {
    public final PostActivity activity;

    public PostVideoClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        List<String> thumbnails;
        ShowImagesViewPager showImagesViewPager = (ShowImagesViewPager) this.activity.findViewCached(ViewIds.view_pager);
        Intrinsics.checkNotNullExpressionValue(showImagesViewPager, "view_pager");
        int currentItem = showImagesViewPager.getCurrentItem();
        Post post = this.activity.getPost();
        String filePath = null;
        // A null post or thumbnail list leaves filePath null and the tap is ignored; an index
        // beyond the list still throws.
        if (!(post == null || (thumbnails = post.getThumbnails()) == null)) {
            filePath = thumbnails.get(currentItem);
        }
        if (filePath != null) {
            String mimeType = MediaFiles.getMimeType(filePath);
            // The prefix test is case-sensitive, so "video/mp4" passes and "Video/mp4" would not.
            if (mimeType != null && StringsKt.startsWith(mimeType, "video", false)) {
                Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
                intent.putExtra("FILE_URL", filePath);
                intent.putExtra("POST", this.activity.getPost());
                this.activity.startActivity(intent);
            }
        }
    }
}
