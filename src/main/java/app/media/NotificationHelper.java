package app.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import e.i.e.NotificationManagerCompat;
import e.i.e.h_2;
import k.r.b.DefaultConstructorMarker;
import k.r.b.Intrinsics;

import app.analytics.Analytics;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class NotificationHelper {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Removes the notification posted under id 1 with no tag, which is the pair
         * showDownloadNotification uses.
         */
        public final void cancelNotification(Context context) {
            Intrinsics.c(context, "arg2");
            new NotificationManagerCompat(context).b.cancel(null, 1);
            int sdkInt = Build.VERSION.SDK_INT;
        }

        public final void showDownloadNotification(Context context) {
            Intrinsics.c(context, "context");
            NotificationManagerCompat notificationManager = new NotificationManagerCompat(context);
            Intrinsics.b(notificationManager, "NotificationManagerCompat.from(context)");
            // Channels exist only from API 26. Creating "default" again on later calls keeps the
            // channel and does not change its importance.
            if (Build.VERSION.SDK_INT >= 26) {
                CharSequence name = context.getString(R.string.notification_channel_name);
                Intrinsics.b(name, "context.getString(R.stri…otification_channel_name)");
                String description = context.getString(R.string.notification_channel_description);
                Intrinsics.b(description, "context.getString(R.stri…tion_channel_description)");
                // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
                NotificationChannel notificationChannel = new NotificationChannel("default", name, 4);
                notificationChannel.setDescription(description);
                Object systemService = context.getSystemService(NotificationManager.class);
                Intrinsics.a(systemService);
                ((NotificationManager) systemService).createNotificationChannel(notificationChannel);
            }
            Intent intent = new Intent(context, MainActivity.class);
            // MainActivity receives 1 under "jump_location" when the user taps the notification.
            intent.putExtra("jump_location", 1);
            h_2 builder = new h_2(context, "default");
            Notification notification = builder.Q;
            notification.icon = R.drawable.ic_download_white;
            builder.a(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_round));
            builder.b(context.getString(R.string.notification_title));
            builder.a(context.getString(R.string.notification_subtitle));
            builder.g = PendingIntent.getActivity(context, 0, intent, 0);
            builder.a(16, true);
            builder.a(2, false);
            Intrinsics.b(builder, "NotificationCompat.Build…       .setOngoing(false)");
            Notification builtNotification = builder.a();
            Intrinsics.b(builtNotification, "builder.build()");
            // This assignment replaces every flag the builder set with FLAG_AUTO_CANCEL alone, so
            // the notification is dismissed on tap.
            builtNotification.flags = 16;
            // Id 1 makes each call replace the previous notification rather than stack a new one.
            notificationManager.a(1, builtNotification);
            Analytics.logEvent$default(Analytics.Companion.getInstance(), "auto_download_notification_show", null, 2);
        }
    }
}
