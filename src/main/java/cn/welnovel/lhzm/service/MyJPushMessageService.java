/*
 * Receives JPush SDK callbacks as a JPushMessageService subclass and logs each one it overrides
 * through Logger, except the tag, check-tag and mobile-number results, which go straight to the
 * superclass. Custom messages, opened notifications, arrived notifications and alias-operation
 * results are also passed to the JPushHelper singleton, so app-level handling happens there.
 * Dismissals, registration ids, connection changes and command results are only logged. Clicks on
 * notification-bar buttons are told apart by a string extra carried in the click intent.
 */
package cn.welnovel.lhzm.service;

import android.content.Context;
import android.content.Intent;

import cn.welnovel.lhzm.receiver.JPushHelper;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.orhanobut.logger.Logger;

/**
 * 我的极光自定义推送
 *
 * */
public class MyJPushMessageService extends JPushMessageService {

    private static final String TAG = "MyJPushMessageService";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Logger.e(TAG+"--[onMessage] " + customMessage);
        // The helper is fetched through getInstance on each call, so this service keeps no
        // reference to it.
        JPushHelper.getInstance().onMessage(customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Logger.e(TAG+"--[onNotifyMessageOpened] " + notificationMessage);
        JPushHelper.getInstance().onNotifyMessageOpened(notificationMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Logger.e(TAG+"--[onMultiActionClicked] 用户点击了通知栏按钮");
        // Reads the per-button extra from the click intent; a notification sent without that extra
        // yields null and ends at the early return below.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Logger.e(TAG+"--ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known values and the fallback branch all just log; nothing else is done with
        // the click.
        if (nActionExtra.equals("my_extra1")) {
            Logger.e(TAG+"--[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Logger.e(TAG+"--[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Logger.e(TAG+"--[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Logger.e(TAG+"--[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Logger.e(TAG+"--[onNotifyMessageArrived] " + notificationMessage);
        JPushHelper.getInstance().onNotifyMessageArrived(notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Logger.e(TAG+"--[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        Logger.e(TAG+"--[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Logger.e(TAG+"--[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.e(TAG+"--[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int code = jPushMessage.getSequence();//根据sequence区分不同的操作，sequence=1001时为设置UserCode别名
        Logger.e(TAG+"-设置Alias--jPushMessage = "+jPushMessage.toString());
        // Success needs both error code 0 and sequence 1001; any other sequence, or a nonzero
        // error, skips this log but is still passed on below.
        if (jPushMessage.getErrorCode() == 0 && code == 1001){
            Logger.e(TAG+"--设置UserCode别名成功==="+ jPushMessage.getAlias());
        }
        // Every alias result reaches the helper whatever its sequence or error, and this happens
        // before the superclass handler runs.
        JPushHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        Logger.e(TAG+"--[onNotificationSettingsCheck] isOn:" + b + ",source:" + i);
    }
}
