/*
 * Repost handler for the post screen: logs downloaded_action with action view_repost, takes the
 * file for the pager's current page and sends it through a SEND intent aimed straight at the
 * composer activity of com.twitter.android. The file is exposed through the app's FileProvider
 * authority with a read grant, and any failure while building or starting the intent shows the
 * not-installed toast.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.res.id.ViewIds;
import app.analytics.Analytics;
import app.player.view.ToastUtil;
import common.android.helper.MediaFiles;
import kotlin.jvm.internal.Intrinsics;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.PostActivity;
import miku.twitter.tweet.twimate.ui.model.Post;
import miku.twitter.tweet.twimate.ui.widget.ShowImagesViewPager;

public final class PostRepostClickListener implements View.OnClickListener {
    public final PostActivity activity;

    public PostRepostClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Analytics.Companion.getInstance().logEventWithParam("downloaded_action", "action", "view_repost");
        PostActivity postActivity = this.activity;
        Post post = postActivity.getPost();
        ShowImagesViewPager showImagesViewPager = (ShowImagesViewPager) postActivity.findViewCached(ViewIds.view_pager);
        Intrinsics.checkNotNullExpressionValue(showImagesViewPager, "view_pager");
        // The page index doubles as the index into post.getThumbnails(), so page n shares
        // thumbnail n; an index past the list end throws outside the try block.
        int currentItem = showImagesViewPager.getCurrentItem();
        Intrinsics.checkNotNullParameter(postActivity, "context");
        if (post != null) {
            String filePath = post.getThumbnails().get(currentItem);
            Intrinsics.checkNotNullParameter(postActivity, "context");
            if (post != null) {
                String description = post.getDescription();
                // A post without a description throws here, so nothing is shared for it.
                Intrinsics.checkNotNull((Object) description);
                post.getVideoUrl();
                Intrinsics.checkNotNullParameter(postActivity, "context");
                Intrinsics.checkNotNullParameter(description, "accountNumber");
                try {
                    // getUriForFile throws IllegalArgumentException for a path outside the
                    // provider's configured roots; the catch reports it with the same
                    // not-installed toast.
                    Uri uri = FileProvider.getUriForFile(postActivity,
                            "miku.twitter.tweet.twimate.twittervideodownloader.fileprovider", new File(filePath));
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType(MediaFiles.isVideo(filePath) ? "video/*" : "image/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // Grant read access to the shared file's URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Naming the class skips the chooser; if that app or activity is absent,
                    // startActivity throws ActivityNotFoundException and the catch shows the
                    // toast.
                    intent.setClassName("com.twitter.android", "com.twitter.composer.ComposerActivity");
                    postActivity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.makeText(postActivity, R.string.no_twitter_installed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
