/*
 * Keeps PostActivity's page indicator in step with the pager: each time a page is selected it
 * passes the new index and the post's thumbnail count to updateIndicator. The scroll callbacks do
 * nothing.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import miku.twitter.tweet.twimate.ui.activity.PostActivity;
import miku.twitter.tweet.twimate.ui.model.Post;

public final class PostPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PostActivity activity;

    public PostPageChangeListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        Post post = this.activity.getPost();
        // With no post or no thumbnail list the indicator is left as it was; selecting the third
        // of five pages calls updateIndicator(2, 5).
        if (post != null) {
            List<String> thumbnails = post.getThumbnails();
            if (thumbnails != null) {
                int size = thumbnails.size();
                this.activity.updateIndicator(i, size);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
