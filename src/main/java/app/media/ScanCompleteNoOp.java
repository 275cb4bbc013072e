/*
 * A media-scan completion listener that does nothing, shared through one INSTANCE for scans whose
 * result is ignored.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompleteNoOp implements MediaScannerConnection.OnScanCompletedListener {
    public static final ScanCompleteNoOp INSTANCE = new ScanCompleteNoOp();

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
    }
}
