/*
 * Posts and cancels a single download notification under id 1 on the channel "default". On Android
 * O and later, showDownloadNotification first registers that channel, and then builds a
 * notification that opens MainActivity when tapped. It also logs an analytics event.
 * cancelNotification removes the same notification by reusing the id with a null tag.
 */
package app.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.analytics.Analytics;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class NotificationHelper {
    /**
     * The static Companion holds the methods, so callers go through NotificationHelper.companion.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final void cancelNotification(Context context) {
            // The "arg2" label only sets the text of the exception thrown for a null context.
            Intrinsics.checkNotNullParameter(context, "arg2");
            // notify(1, ...) below posts with a null tag, so this null tag and id 1 match that
            // notification.
            NotificationManagerCompat.from(context).cancel(null, 1);
        }

        public final void showDownloadNotification(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(context)");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.notification_channel_name);
                Intrinsics.checkNotNullExpressionValue(name, "context.getString(R.stri…otification_channel_name)");
                String description = context.getString(R.string.notification_channel_description);
                Intrinsics.checkNotNullExpressionValue(description, "context.getString(R.stri…tion_channel_description)");
                // Calling createNotificationChannel again with an existing id does not create a
                // duplicate, so it is harmless on every show. IMPORTANCE_HIGH lets the
                // notification appear as a heads-up.
                NotificationChannel notificationChannel = new NotificationChannel("default", name, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(description);
                Object systemService = context.getSystemService(NotificationManager.class);
                Intrinsics.checkNotNull(systemService);
                ((NotificationManager) systemService).createNotificationChannel(notificationChannel);
            }
            Intent intent = new Intent(context, MainActivity.class);
            // MainActivity receives "jump_location" set to 1 when the user taps the notification.
            intent.putExtra("jump_location", 1);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
            builder.setSmallIcon(R.drawable.ic_download_white);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_round));
            builder.setContentTitle(context.getString(R.string.notification_title));
            builder.setContentText(context.getString(R.string.notification_subtitle));
            // Android 12 and later refuse a PendingIntent that states no mutability.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            Intrinsics.checkNotNullExpressionValue(builder, "NotificationCompat.Build…       .setOngoing(false)");
            Notification builtNotification = builder.build();
            Intrinsics.checkNotNullExpressionValue(builtNotification, "builder.build()");
            // This assignment replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
            builtNotification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(1, builtNotification);
            Analytics.logEvent(Analytics.Companion.getInstance(), "auto_download_notification_show", null, 2);
        }
    }
}
