// Replacement of PugNotification for this app: the notification's id, texts, icon, defaults, auto-cancel and click intent.
package com.goncalves.pugnotification.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class Load {
    private static final String CHANNEL_ID = "pugnotification";
    final Context context;
    final NotificationCompat.Builder builder;
    int identifier;

    Load(Context context) {
        this.context = context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    public Load identifier(int identifier) {
        this.identifier = identifier;
        return this;
    }

    public Load title(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public Load message(String message) {
        builder.setContentText(message);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        return this;
    }

    public Load smallIcon(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    /** Notification.DEFAULT_* flags (sound, vibration, lights). */
    public Load flags(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Load click(PendingIntent pendingIntent) {
        builder.setContentIntent(pendingIntent);
        return this;
    }

    public Simple simple() {
        return new Simple(this);
    }

    public Custom custom() {
        return new Custom(this);
    }

    void notifyNow() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(identifier, builder.build());
    }
}
