/*
 * Forwards Bluetooth adapter state broadcasts to EventBus subscribers.
 */
package cn.welnovel.lhzm.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welnovel.lhzm.event.BluetoothStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts each Bluetooth adapter state change (BluetoothAdapter.STATE_*) as a BluetoothStateEvent.
 */
public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A broadcast without the state extra is posted as BluetoothAdapter.ERROR.
            EventBus.getDefault().post(new BluetoothStateEvent(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)));
        }
    }
}
