package miku.twitter.tweet.twimate.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.StorageLocation;

/**
 * Path helpers of the download folder: empty paths, the storage roots, unused file names.
 */
public final class DownloadUtil {

    public static boolean isInvalidPath(String path) {
        return TextUtils.isEmpty(path) || TextUtils.isEmpty(path.trim());
    }

    /**
     * One location per external storage volume, its root being the app's files folder less
     * "/Android/data/...": the built-in storage first, then the removable ones, counted per kind.
     */
    public static List<StorageLocation> getStorageLocations(Context context) {
        List<StorageLocation> locations = new ArrayList<>();
        int inner = 0;
        int outer = 0;
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) continue;
            String path = dir.getAbsolutePath();
            int end = path.indexOf("/Android/data/");
            boolean removable = Environment.isExternalStorageRemovable(dir);
            boolean available = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir));
            locations.add(new StorageLocation(removable ? ++outer : ++inner, end > 0 ? path.substring(0, end) : path, available, removable));
        }
        return locations;
    }

    public static boolean isWritable(Context context, String root) {
        File dir = new File(root);
        return dir.isDirectory() && dir.canWrite();
    }

    /**
     * The name itself when dir holds no such file, else the name with " (1)", " (2)"... before
     * its extension.
     */
    public static String uniqueFileName(String name, String dir) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        for (int i = 1; new File(dir, candidate).exists(); i++) {
            candidate = base + " (" + i + ")" + ext;
        }
        return candidate;
    }
}
