package cn.welnovel.lhzm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welnovel.lhzm.event.HeadsetPlugEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts whether a headset is plugged in (the broadcast's "state" 1) as a HeadsetPlugEvent.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            EventBus.getDefault().post(new HeadsetPlugEvent(intent.getIntExtra("state", 0) == 1));
        }
    }
}
