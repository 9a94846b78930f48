/*
 * Receives notifications posted on the device and logs the posting package name and the
 * notification's ticker text through LogUtil, taking no other action.
 */
package cn.welnovel.lhzm.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.library.utils.LogUtil;

/**
 * 通知栏消息监听器
 */

public class NotificationCollectorService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification r) {
        //当有通知时都会回调这个方法，
        super.onNotificationPosted(r);
        LogUtil.e("NotificationCollectorService-----PackageName:"+r.getPackageName());
        LogUtil.e("NotificationCollectorService------tickerText:"+r.getNotification().tickerText);
    }
}
