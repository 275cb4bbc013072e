/*
 * Holds app-wide settings computed once when the class loads: a download folder inside the
 * device's public Downloads directory and the ordered list of selectable locales. Both are read
 * through the singleton instance, and DefaultPaths also returns the path statically.
 */
package app.config;

import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 关键变量
 */
public final class AppConfig {

    /**
     * 下载路径
     */
    public static final String downloadPath;
    public static final AppConfig instance = new AppConfig();
    /**
     * 支持语言列表
     */
    public static final List<Locale> locales;

    public final String getDownloadPath() {
        return downloadPath;
    }

    public final List<Locale> getLocales() {
        return locales;
    }

    public static final class DefaultPaths {
        public static String defaultDownloadPath() {
            return downloadPath;
        }
    }

    static {
        // Runs once at class load; the path ends with a separator so callers can append a file
        // name directly.
        File _dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Throws if the platform returns null, which makes class initialization fail.
        Intrinsics.checkExpressionValueIsNotNull(_dir, "Environment.getExternalS\u2026ment.DIRECTORY_DOWNLOADS)");
        downloadPath = _dir.getPath() + File.separator + "TwitterDownloader" + File.separator;
        // Holds 21 entries, and the first is null, so code reading getLocales must accept a null
        // Locale. The order here is the order callers see.
        locales = CollectionsKt.listOf(new Locale[]{null, new Locale("en"), new Locale("de"), new Locale("es"), new Locale("fil"), new Locale("fr"), new Locale("in"), new Locale("it"), new Locale("ja"), new Locale("ko"), new Locale("ms"), new Locale("pt"), new Locale("ru"), new Locale("tr"), new Locale("vi"), new Locale("hi"), new Locale("ar"), new Locale("fa"), new Locale("th"), Locale.TRADITIONAL_CHINESE, Locale.SIMPLIFIED_CHINESE});
    }

}
