/*
 * Forwards screen power broadcasts to EventBus subscribers, for both the screen turning on and off
 * despite the class name.
 */
package cn.welnovel.lhzm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welnovel.lhzm.event.ScreenStateReceiverEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the screen turning on (true) or off (false) as a ScreenStateReceiverEvent.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action posts nothing.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            EventBus.getDefault().post(new ScreenStateReceiverEvent(true));
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            EventBus.getDefault().post(new ScreenStateReceiverEvent(false));
        }
    }
}
