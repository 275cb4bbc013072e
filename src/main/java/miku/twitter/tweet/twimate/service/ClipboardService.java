/*
 * Listens for clipboard changes from creation until destruction and checks the first item's text
 * with UrlChecker; a match posts the download notification. It cannot be bound, so it runs only as
 * a started service.
 */
package miku.twitter.tweet.twimate.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;

import app.media.NotificationHelper;
import app.urlcheck.UrlChecker;

/**
 * Watches the clipboard while it runs and, when a tweet link is copied, posts the download
 * notification that opens MainActivity.
 */
public class ClipboardService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    private ClipboardManager clipboard;

    @Override
    public void onCreate() {
        super.onCreate();
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Paired with the removal in onDestroy, so no callback reaches this service after it is
        // destroyed.
        clipboard.addPrimaryClipChangedListener(this);
    }

    @Override
    public void onDestroy() {
        clipboard.removePrimaryClipChangedListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboard.getPrimaryClip();
        // A clip with no items, or whose first item has no text such as a copied image, gives null
        // and is ignored.
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        if (text != null && UrlChecker.instance.isStatusUrl(text.toString())) {
            NotificationHelper.companion.showDownloadNotification(this);
        }
    }
}
