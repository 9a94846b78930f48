// Replacement of PugNotification for this app: a notification that is shown at once and shown again with its picture once the picture has loaded.
package com.goncalves.pugnotification.notification;

import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class Custom {
    private final Load load;
    private boolean built;

    Custom(Load load) {
        this.load = load;
    }

    public void imageLoadingCompleted(Bitmap bitmap) {
        load.builder.setLargeIcon(bitmap);
        load.builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        if (built) load.notifyNow();
    }

    public void build() {
        built = true;
        load.notifyNow();
    }
}
