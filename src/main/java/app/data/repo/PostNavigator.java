/*
 * Opens the screen for a tapped post, choosing the activity from its first thumbnail: a video
 * player when getRetweets() is 2, a GIF viewer when that thumbnail's MIME type starts with
 * "image/gif", otherwise PostActivity. A null post or one with no thumbnails is ignored.
 */
package app.data.repo;

import android.content.Context;
import android.content.Intent;

import common.android.helper.MediaFiles;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import miku.twitter.tweet.twimate.ui.activity.MainActivity;
import miku.twitter.tweet.twimate.ui.activity.PostActivity;
import miku.twitter.tweet.twimate.ui.activity.ShowGifActivity;
import miku.twitter.tweet.twimate.ui.activity.VideoPlayerActivity;
import miku.twitter.tweet.twimate.ui.model.Post;

public final class PostNavigator {

    public static final PostNavigator instance = new PostNavigator();

    public final void openPost(Context context, Post post) {
        Intent intent;
        Intrinsics.checkNotNullParameter(context, "context");

        if (post != null && !post.getThumbnails().isEmpty()) {

            String mimeType = MediaFiles.getMimeType(post.getThumbnails().get(0));
            // The video branch stores the post under "POST", while the other two use "post", so
            // each receiving activity must read its own key.
            if (post.getRetweets() == 2) {

                intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("FILE_URL", post.getThumbnails().get(0));
                intent.putExtra("POST", post);
            } else {
                if (mimeType != null && StringsKt.startsWith(mimeType,
                        "image/gif", false)) {
                    intent = new Intent(context, ShowGifActivity.class);
                    intent.putExtra("FILE_URL", post.getThumbnails().get(0));
                } else {
                    intent = new Intent(context, PostActivity.class);
                }
                intent.putExtra("post", post);
            }
            context.startActivity(intent);
            // Turns off the transition animation through MainActivity's current activity, not
            // through the given context.
            MainActivity.Companion.getActivity().overridePendingTransition(0, 0);
        }
    }
}
