/*
 * Watches location provider changes. The constructor registers a receiver for the
 * providers-changed broadcast, and each matching broadcast passes the current LocationUtils.isOPen
 * result to the listener. onDestroy must be called to unregister the receiver.
 */
package com.library.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

public class LocationServiceState {

    private Context context;

    private String action = LocationManager.PROVIDERS_CHANGED_ACTION;
    private Receiver receiver;
    private LocationServiceListener listener;

    public LocationServiceState(Context context, LocationServiceListener listener) {
        this.context = context;
        this.listener = listener;
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(action);
        receiver = new Receiver();
        context.registerReceiver(receiver, intentFilter);
    }

    public void onDestroy() {
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            // Clearing the context makes later onDestroy calls skip unregisterReceiver, which
            // throws for a receiver that is no longer registered.
            context = null;
        }
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener gets the recomputed state rather than data from the intent, so every
            // providers-changed broadcast triggers a fresh check.
            if (intent.getAction().matches(action) && listener != null) {
                listener.onChanged(LocationUtils.isOPen(context));
            }
        }
    }


    public interface LocationServiceListener {
        void onChanged(boolean isOpen);
    }
}
