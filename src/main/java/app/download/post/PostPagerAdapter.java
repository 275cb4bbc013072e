/*
 * Pages through one Post's thumbnail URLs in a ViewPager, one PhotoView per page. instantiateItem
 * loads the URL with Glide, adds the view to the pager and returns that same view as the page key.
 * That is why isViewFromObject compares the view with the key directly and destroyItem removes the
 * key as a view.
 */
package app.download.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.viewpager.widget.PagerAdapter;

import common.android.helper.MediaFiles;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import miku.twitter.tweet.twimate.ui.model.Post;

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
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The pager asks only for positions below getCount, so the position indexes the thumbnail
        // list directly.
        String url = (String)this.post.getThumbnails().get(position);
        // The MIME type is worked out from the URL; a null result leaves the page zoomable.
        String mimeType = MediaFiles.getMimeType(url);
        View createdView = new PhotoView(this.context, (AttributeSet)null);
        PhotoView photoView = (PhotoView)createdView;
        Glide.with(this.context).load(url).into(photoView);
        ((ViewPager)container).addView((View)photoView);
        if (mimeType != null) {
            String type = mimeType;
            // video items are not zoomable
            if (StringsKt.startsWith(type, "video", false)) {
                photoView.setZoomable(false);
            }
        }

        return (Object)photoView;
    }


    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView((View)((PhotoView)object));
    }
}
