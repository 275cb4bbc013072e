package app.download.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import e.a0.a.PagerAdapter;

import k.r.b.Intrinsics;

import miku.twitter.tweet.twimate.ui.model.Post;

/**
 * Pager over a post's thumbnails, one PhotoView per page.
 */
public final class PostPagerAdapter extends PagerAdapter {
    public final Post post;

    public final Context context;

    public PostPagerAdapter(Post post, Context context) {
        super();
        this.post = post;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // One page per thumbnail; an empty list gives no pages.
        return this.post.getThumbnails().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.c(view, "view");
        Intrinsics.c(object, "object");
        // instantiateItem returns the view itself, so the page key is compared to the view by
        // identity.
        return Intrinsics.a(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.c(container, "container");
        String url = (String)this.post.getThumbnails().get(position);
        String mimeType = i.a.e0.a.d(url);
        // A new PhotoView is made for each page, not reused.
        View createdView = new PhotoView(this.context, (AttributeSet)null);
        PhotoView photoView = (PhotoView)createdView;
        c.d.a.c_2.d(this.context).a(url).a(photoView);
        ((ViewPager)container).addView((View)photoView);
        // A null type leaves the page zoomable.
        if (mimeType != null) {
            String type = mimeType;
            // video items are not zoomable
            if (k.x.j_2.a(type, "video", false, 2)) {
                photoView.setZoomable(false);
            }
        }

        // The view doubles as the page key handed back to destroyItem and isViewFromObject.
        return (Object)photoView;
    }


    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.c(container, "container");
        Intrinsics.c(object, "object");
        // Removes the view that instantiateItem added, matching each add with one remove.
        container.removeView((View)((PhotoView)object));
    }
}
