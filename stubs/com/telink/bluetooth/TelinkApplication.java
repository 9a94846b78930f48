// Stand-in for the Telink BLE mesh SDK for this app: the Application base the SDK reports to; the stand-in
// LightAdapter hands each event to the running application's dispatchEvent (the app's listeners).
package com.telink.bluetooth;

import android.app.Application;

import com.telink.util.Event;

public abstract class TelinkApplication extends Application {
    private static TelinkApplication instance;

    public TelinkApplication() {
        instance = this;
    }

    public static TelinkApplication getInstance() {
        return instance;
    }

    public abstract void dispatchEvent(Event<String> event);
}
