package app.media;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * The media-file helpers the post screens call: delete a saved file, and the MIME type of a path
 * (video checks are common.android.helper.MediaFiles.isVideo).
 */
public final class MediaFileUtils {
    private MediaFileUtils() {
    }

    /** Deletes the file at the path; false when there is no path or nothing was deleted. */
    public static boolean deleteFile(String path) {
        return path != null && !path.isEmpty() && new File(path).delete();
    }

    /** The MIME type that the path's extension names, e.g. "video/mp4"; null when unknown. */
    public static String getMimeType(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
    }
}
