package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import common.android.helper.MediaFiles;
import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;

public final class FileSharer {
    /**
     * A single shared instance, since the class keeps no state between calls.
     */
    public static final FileSharer instance = new FileSharer();

    public final void shareFile(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            String mimeType = MediaFiles.isVideo(path) ? "video/*" : "image/*";
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType(mimeType);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the stream.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + path));
            intent.putExtra("android.intent.extra.TITLE", "Title");
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
            context.startActivity(chooser);
        } catch (Exception e) {
            try {
                App application = App.companion.getApp();
                File file = new File(path);
                // getUriForFile throws IllegalArgumentException when the path lies outside the
                // provider's configured directories, and the empty inner catch swallows it.
                Uri uri = FileProvider.getUriForFile(application,
                        "miku.twitter.tweet.twimate.twittervideodownloader.fileprovider", file);
                Intrinsics.checkNotNullExpressionValue(uri, "FileProvider.getUriForFi…e(path)\n                )");
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType(MediaFiles.isVideo(path) ? "video/*" : "image/*");
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent2.putExtra("android.intent.extra.STREAM", uri);
                intent2.putExtra("android.intent.extra.TITLE", "Title");
                Intent chooser2 = Intent.createChooser(intent2, context.getString(R.string.share));
                context.startActivity(chooser2);
            } catch (Exception ignored) {
            }
        }
    }
}
