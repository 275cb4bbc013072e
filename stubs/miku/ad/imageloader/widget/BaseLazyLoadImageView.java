// Stand-in for the app maker's ad SDK: the base of its lazily loading image view, written from BasicLazyLoadImageView; it fetches nothing.
package miku.ad.imageloader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class BaseLazyLoadImageView extends ImageView {
    /** The url this view wants; applyBitmapIfMatch shows only a bitmap for it. */
    protected String currentUrl;

    public BaseLazyLoadImageView(Context context) {
        super(context);
    }

    public BaseLazyLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void showDefaultImage();

    public abstract boolean applyBitmapIfMatch(Bitmap bmp, String url);

    /** Remembers the url and shows the default image until a bitmap for it is applied. */
    public void loadImage(String url) {
        currentUrl = url;
        showDefaultImage();
    }

    protected void showBitmap(Bitmap bmp, String url) {
        setImageBitmap(bmp);
    }

    protected void showDrawable(Drawable drawable, String url) {
        setImageDrawable(drawable);
    }
}
