/*
 * Resolves where downloads go and which known storage root a path lies under. storageRoots is
 * filled once, when the class loads, and both findStorageRoot and isPathWritable read it.
 * resolveDownloadDir falls back step by step to a usable directory and always returns it with a
 * trailing slash.
 */
package app.media;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.util.DownloadUtil;

public class StorageUtil {
    public static List<StorageLocation> storageRoots;

    static {
        storageRoots = new ArrayList<>();
        try {
            // If listing the roots fails, storageRoots stays the empty list. Then findStorageRoot
            // returns "" and isPathWritable returns true for every path.
            storageRoots = DownloadUtil.getStorageLocations(App.requireInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String resolveDownloadDir(String path) {
        String savedPath = App.requireInstance().getUserPreferences().getDownloadDirectory();
        // Fallback order: the given path, then the saved preference, then AppConfig.downloadPath
        // when external storage is mounted, and otherwise a Download folder under the internal
        // files directory.
        if (DownloadUtil.isInvalidPath(path)) {
            if (!DownloadUtil.isInvalidPath(savedPath)) {
                path = savedPath;
            } else if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
                path = new File(AppConfig.downloadPath).getAbsolutePath();
            } else {
                Context context = App.instance;
                File filesDir = context.getFilesDir();
                File baseDir = filesDir == null ? context.getFilesDir() : filesDir;
                path = new File(baseDir, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        }
        // Example: "/sdcard/x" becomes "/sdcard/x/", and "/sdcard/x/" is returned unchanged.
        return path.endsWith("/") ? path : String.format("%s/", path);
    }

    public static String findStorageRoot(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The match ignores case, but the root is returned with its stored casing.
            String normalized = path.trim().toLowerCase();
            for (StorageLocation location : storageRoots) {
                if (location != null && !TextUtils.isEmpty(location.path)) {
                    String lowerCase = location.path.toLowerCase();
                    normalized = normalized + "/";
                    // The added slash stops partial-name matches. For example,
                    // "/storage/sdcard1/a" does not match the root "/storage/sdcard", because the
                    // root is compared as "/storage/sdcard/".
                    if (normalized.startsWith(lowerCase + "/")) {
                        return location.path;
                    }
                }
            }
        }
        return "";
    }

    public static boolean isPathWritable(Context context, String path) {
        String storageRoot = findStorageRoot(path);
        if (TextUtils.isEmpty(storageRoot)) {
            // A path under no known root counts as writable, so only paths under known roots are
            // checked.
            return true;
        }
        return DownloadUtil.isWritable(context, storageRoot);
    }
}
