package common.android.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

/**
 * Media file and system-screen helpers.
 */
public final class MediaFiles {
    private MediaFiles() {
    }

    /** The system's settings screen of this app (where its permissions are granted). */
    public static Intent getSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Whether the file's extension names a video type. */
    public static boolean isVideo(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String mimeType = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
        return mimeType != null && mimeType.startsWith("video/");
    }
}
