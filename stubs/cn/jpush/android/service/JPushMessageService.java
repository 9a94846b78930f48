// Stand-in for the JPush SDK (cn.jpush.android): the service the app extends to get JPush callbacks. A notification
// push is shown as the SDK shows it (posted to the phone's notifications, then onNotifyMessageArrived); its tap comes
// back to this service, which calls onNotifyMessageOpened.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public class JPushMessageService extends Service {
    static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String CHANNEL_ID = "jpush";
    private static int notificationId = 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The tap on a notification the SDK showed. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
            onNotifyMessageOpened(this, message);
        }
        return START_NOT_STICKY;
    }

    /**
     * A notification push arrives: the SDK posts it with its title and content, its tap leading back to this service,
     * and tells the app it arrived.
     */
    public void showNotification(Context context, String title, String content, NotificationMessage message) {
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setClass(context, getClass()).putExtra(EXTRA_EXTRA, message.notificationExtras);
        int id = notificationId++;
        PendingIntent tap = PendingIntent.getService(context, id, opened, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new Notification.Builder(context, CHANNEL_ID).setContentTitle(title).setContentText(content)
                .setSmallIcon(context.getApplicationInfo().icon).setContentIntent(tap).setAutoCancel(true).build());
        onNotifyMessageArrived(context, message);
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onNotificationSettingsCheck(Context context, boolean enabled, int source) {
    }
}
