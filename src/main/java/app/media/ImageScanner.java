/*
 * Asks the media scanner to index one file, connecting on demand. scanFile stores the path in
 * pendingPath. It then scans at once if a connection exists, or connects and lets
 * onMediaScannerConnected scan the stored path. A second call made before the connection arrives
 * overwrites pendingPath, so only the later path gets scanned.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class ImageScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection mediaScanner;
    public String pendingPath;
    public String mimeType = "image/gif";

    public ImageScanner(Context context) {
        mediaScanner = new MediaScannerConnection(context, this);
    }

    public void scanFile(String path) {
        pendingPath = path;

        if (mediaScanner.isConnected()) {
            mediaScanner.scanFile(pendingPath, mimeType);
        } else {
            mediaScanner.connect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        mediaScanner.scanFile(pendingPath, mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnecting after each scan means the next scanFile call reconnects first.
        mediaScanner.disconnect();
    }

}
