/*
 * Turns pass-through push payloads into app events and notifications the user can tap.
 * handleOnPassThroughMessageReceive drops repeated and stale messages, reads an integer type from
 * the JSON content, posts EventBus events by type and calls startActivity. startActivity wraps the
 * content in a PendingIntent for MessageClickOpenActivity and shows a notification, with an image
 * loaded by Glide when a URL is given. The seen-ID list and the request-code counter are static
 * and shared by all callers, and setDestroy empties the list.
 */
package cn.welnovel.lhzm.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.GlideKeyUrl;
import cn.welnovel.lhzm.event.DetectionEvent;
import cn.welnovel.lhzm.event.FamilyShareMessageEvent;
import cn.welnovel.lhzm.event.MessageEvent;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.main.MessageClickOpenActivity;
import cn.welnovel.lhzm.util.SystemUiUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.goncalves.pugnotification.notification.Custom;
import com.goncalves.pugnotification.notification.PugNotification;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PushPassThroughMessageHelper {

    private static final String TAG = "PushPassThroughMessageH";
    /**
     * Maximum message age in seconds, compared with an age computed from a millisecond timestamp.
     */
    private static final int TIMEOUT = 300;

    private static volatile PushPassThroughMessageHelper instance;
    /**
     * IDs of accepted messages, used to drop repeats. The list is created with the instance and
     * emptied only by setDestroy, so it grows by one entry for each accepted message.
     */
    private static List<String> messageIdList;
    /**
     * Request code for the next PendingIntent, taken at once when the intent is made.
     */
    private static int pendingIntentRequestCode;

    public static PushPassThroughMessageHelper getInstance() {
        if (instance == null) {
            synchronized (PushPassThroughMessageHelper.class) {
                if (instance == null) {
                    instance = new PushPassThroughMessageHelper();
                    messageIdList = new ArrayList<>();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so two deliveries on this instance do not interleave the duplicate check, the
     * add, or the request-code increment in startActivity.
     */
    public synchronized void handleOnPassThroughMessageReceive(String title, String message, String imageUrl, String messageId, String timestamp, String content) {
        Logger.d("--title = " + title + ", message = " + message + ", messageId = " + messageId + ", timestamp = " + timestamp);
        // A repeated ID is dropped before any other check.
        if (messageIdList.contains(messageId)) {
            return;
        }

        if (!TextUtils.isEmpty(timestamp)) {
            // The timestamp is in milliseconds. For example, a message sent 400000 ms ago gives an
            // interval of 400, which is at least 300, so the message is dropped and its ID is not
            // recorded. A non-numeric timestamp makes Long.parseLong throw out of this method.
            int interval = (int) ((System.currentTimeMillis() - Long.parseLong(timestamp)) / 1000);
            Logger.d("--interval = " + interval);
            if (interval >= TIMEOUT) {
                return;
            }
        }

        // The ID is recorded only after both checks pass, so a stale message's ID is not stored.
        messageIdList.add(messageId);

        int type = -1;
        try {
            // Null content, bad JSON or a missing type field throws here (unboxing a null Integer
            // raises NullPointerException). Type then stays -1, so the default branch only shows a
            // notification.
            type = JSON.parseObject(content).getInteger("type");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("--handleOnMessageReceive--Exception = " + e.getMessage());
        }
        switch (type) {
            case 1:
                startActivity(title, message, content, null);
                EventBus.getDefault().post(new MessageEvent(type));
                break;
            case 2:
                // Type 2 posts both events before showing the notification, and it is the only
                // type that passes imageUrl on.
                EventBus.getDefault().post(new MessageEvent(type));
                DetectionEvent detectionEvent = JsonParser.parseContent(content);
                EventBus.getDefault().post(detectionEvent);
                startActivity(title, message, content, imageUrl);
                break;
            case 3:
                startActivity(title, message, content, null);
                EventBus.getDefault().post(new MessageEvent(type));
                break;
            case 4:
                startActivity(title, message, content, null);
                EventBus.getDefault().post(new MessageEvent(type));
                // Runs after the notification and the MessageEvent, so family-share handling comes
                // on top of the usual handling.
                handleFamilyShare(content);
                break;
            default:
                // Unknown types, including -1 from a failed parse, post no event.
                startActivity(title, message, content, null);
                break;

        }

    }

    /**
     * Only subtypes 4 and 6 to 15 post an event, and only while MainActivity is on top. Subtypes 0
     * to 3, 5 and any other value do nothing.
     */
    public void handleFamilyShare(String content) {
        int familyShareType = JsonParser.parseContentFamilyShareType(content);
        Logger.d("PushPassThroughMessageH--familyShareType = " + familyShareType);
        switch (familyShareType) {

            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                if (SystemUiUtils.isActivityTop(MainActivity.class, MyApplication.getApp())) {
                    EventBus.getDefault().post(new FamilyShareMessageEvent(familyShareType));
                }
                break;
        }
    }

    /**
     * Starts no activity itself. It builds the tap intent, with content stored under the key
     * "responseInfo", and shows the notification that fires it.
     */
    private void startActivity(String title, String message, String content, String imageUrl) {
        Intent intent = new Intent(MyApplication.getApp(), MessageClickOpenActivity.class);
        Bundle bundle = new Bundle();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle.putString("responseInfo", content);
        intent.putExtras(bundle);
        PendingIntent pi;
        // From Android 12 a PendingIntent must state its mutability. Each intent takes its own
        // request code here, so messages are not given the same PendingIntent.
        int requestCode = pendingIntentRequestCode++;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pi = PendingIntent.getActivity(MyApplication.getApp(), requestCode, intent,  PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Before Android 12 the intent is one-shot, so it can be sent only once.
            pi = PendingIntent.getActivity(MyApplication.getApp(), requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        // Without an image the notification is built on the calling thread. With an image, RxJava
        // first moves the build onto the main thread.
        if (TextUtils.isEmpty(imageUrl)) {
            pugNotification(title, message, pi);
        } else {
            try {
                Observable.just(Integer.valueOf(1)).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> pugNotificationWithPi(title, message, imageUrl, pi));
            } catch (Exception e) {
            }

        }
    }

    private void pugNotification(String title, String message, PendingIntent pi) {
        // An empty title or message shows nothing, although the PendingIntent has already been
        // made.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            return;
        }
        // Each notification takes the next global identifier, so a later one does not replace an
        // earlier one.
        PugNotification.with(MyApplication.getApp()).load()
                .identifier(AppConfig.notificationIdentifier++)
                .title(title)
                .message(message)
                .smallIcon(R.mipmap.icon_app)
                .flags(Notification.DEFAULT_ALL)
                .autoCancel(true)
                .click(pi)
                .simple().build();
    }

    private void pugNotificationWithPi(String title, String message, String imageUrl, PendingIntent pi) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            return;
        }
        Custom custom = PugNotification.with(MyApplication.getApp()).load()
                .identifier(AppConfig.notificationIdentifier++)
                .title(title)
                .message(message)
                .smallIcon(R.mipmap.icon_app)
                .flags(Notification.DEFAULT_ALL)
                .autoCancel(true)
                .click(pi)
                .custom();
        // The Glide load is asynchronous. The placeholder and error images are the same drawable,
        // and the bitmap reaches the notification only through onResourceReady.
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideKeyUrl key = new GlideKeyUrl(imageUrl);
            Glide.with(MyApplication.getApp())
                    .load(key)
                    .asBitmap()
                    .error(R.drawable.ic_device_message_empty)
                    .placeholder(R.drawable.ic_device_message_empty)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Logger.d("--onResourceReady--");
                            custom.imageLoadingCompleted(resource);
                        }
                    });

        }

        // Called right after the load starts, without waiting for the bitmap.
        custom.build();
    }

    public void setDestroy() {
        // Clearing lets IDs seen before be accepted again. The request-code counter is not reset.
        if (messageIdList != null) {
            messageIdList.clear();
        }
    }

}
