/*
 * Holds the options for one download or display request as public mutable fields, and has no logic
 * of its own. Fields left unset keep Java defaults of false, null or zero, except the defaults set
 * inline below. The nested interfaces declare no methods, so here they only give the listener and
 * callback fields their types.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DownloadConfig {
    public Context context;
    /**
     * enabled, fadeIn, fadeOut and cacheResult start as true and retryCount starts at 1. Every
     * other boolean starts as false.
     */
    public boolean enabled = true;
    public String sourceUrl;
    public ScanListener onError;
    public String tag;
    public Listener listener;
    public Callback callback;
    public Observer callbackImpl;
    public Drawable placeholder;
    /**
     * Boxed Integer fields such as errorResId, timeoutMs and iconResId start as null rather than
     * 0, so null can mean not set.
     */
    public Integer errorResId;
    public boolean fadeIn = true;
    public boolean fadeOut = true;
    public boolean cacheEnabled;
    public boolean cacheResult = true;
    public String mimeType;
    public int retryCount = 1;
    public String userAgent;
    public String referer;
    public String fileName;
    public String title;
    public View targetView;
    public boolean autoPlay;
    public boolean loop;
    public boolean muted;
    public boolean transparent;
    public boolean animated;
    public boolean showPreview;
    public boolean keepAspect;
    public boolean verbose;
    public boolean hasThumbnail;
    public Handler handler;
    public ScanListener onFinish;
    public Action scanner;
    public ScanListener onStart;
    public boolean overlay;
    public boolean skipCache;
    public boolean retryOnFail;
    public boolean notifyEnabled;
    public Integer timeoutMs;
    public Integer iconResId;

    public interface ScanListener {
    }

    public interface Listener {
    }

    public interface Observer {
    }

    public interface Handler {
    }

    public interface Action {
    }

    public interface Callback {
    }
}
