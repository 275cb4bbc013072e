/*
 * An image view that shows a default image for an empty URL and otherwise hands loading to its
 * superclass. A bitmap is only displayed when its URL equals currentUrl. Drawing is clipped to a
 * rounded rectangle whose size is recorded in onLayout.
 */
package miku.ad.imageloader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import miku.ads.imageloader.ImageLoadManager;

public class BasicLazyLoadImageView extends BaseLazyLoadImageView {

    public int defaultResource = 0;

    public BasicLazyLoadImageView(Context context) {
        super(context);
    }

    public BasicLazyLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIProcessBitmap(IProcessBitmap iProcessBitmap) {

    }

    public void setDefaultResource(int resId) {
        defaultResource = resId;
    }

    @Override
    public void showDefaultImage() {

        // 默认颜色面板
        if (defaultResource == 0) {
            // A resource id of 0 means none was set, so a transparent color drawable is shown
            // instead.
            showDrawable(new ColorDrawable(Color.TRANSPARENT), null);
        } else {
            this.setImageResource(defaultResource);
        }
    }

    @Override
    public final boolean applyBitmapIfMatch(Bitmap bmp, String url) {
        // A bitmap for any other URL is not shown and false is returned. The call throws if url is
        // null.
        if (url.equals(currentUrl)) {
            showBitmap(bmp, url);
            return true;
        }
        return false;
    }

    @Override
    public final void loadImage(String url) {
        // The URL is removed from the manager's pending set before the branch, even when it is
        // empty.
        ImageLoadManager.getInstance().pendingUrls.remove(url);
        if (TextUtils.isEmpty(url)) {
            showDefaultImage();
        } else {
            super.loadImage(url);
        }
    }

    @Override
    public void onDraw(Canvas c) {

        // Corners have a 12-pixel radius and use quadratic curves. For a 100 by 50 view, the top
        // edge runs from x 12 to 88. Smaller views are drawn unclipped.
        if (viewWidth >= 12 && viewHeight > 12) {
            Path path = new Path();
            // 右上角圆
            path.moveTo(12, 0);
            path.lineTo(viewWidth - 12, 0);
            path.quadTo(viewWidth, 0, viewWidth, 12);
            // 右下角圆
            path.lineTo(viewWidth, viewHeight - 12);
            path.quadTo(viewWidth, viewHeight, viewWidth - 12, viewHeight);
            // 左下角圆
            path.lineTo(12, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - 12);
            // 左上角圆
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);

            c.clipPath(path);
        }
        super.onDraw(c);
    }

    public interface IProcessBitmap {
    }

    /**
     * Stays 0 until the first onLayout, so no clipping happens before layout.
     */
    public float viewWidth;
    public float viewHeight;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();

    }

}
