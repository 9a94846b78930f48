// Stand-in for the Telink BLE mesh SDK for this app: the Application base that holds the event listeners
// (addEventListener/removeEventListener, dispatched by the stand-in LightAdapter) and the lamp the app is
// linked to (getConnectDevice).
package com.telink.bluetooth;

import android.app.Application;

import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TelinkApplication extends Application {
    private static TelinkApplication instance;
    private final Map<String, List<EventListener<String>>> listeners = new LinkedHashMap<>();
    private DeviceInfo connectDevice;

    public TelinkApplication() {
        instance = this;
    }

    public static TelinkApplication getInstance() {
        return instance;
    }

    public synchronized void addEventListener(String type, EventListener<String> listener) {
        List<EventListener<String>> list = listeners.get(type);
        if (list == null) listeners.put(type, list = new ArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    public synchronized void removeEventListener(EventListener<String> listener) {
        for (List<EventListener<String>> list : listeners.values()) list.remove(listener);
    }

    /** Hands the event to each listener of its type; a link status also updates getConnectDevice(). */
    public void dispatchEvent(Event<String> event) {
        if (event instanceof DeviceEvent) {
            DeviceInfo info = ((DeviceEvent) event).getArgs();
            if (info.status == 1 || info.status == 3) connectDevice = info;
            else if (info.status == 4 && connectDevice != null
                    && info.macAddress != null && info.macAddress.equals(connectDevice.macAddress)) connectDevice = null;
        }
        List<EventListener<String>> list;
        synchronized (this) {
            List<EventListener<String>> registered = listeners.get(event.getType());
            if (registered == null) return;
            list = new ArrayList<>(registered);
        }
        for (EventListener<String> l : list) l.performed(event);
    }

    public DeviceInfo getConnectDevice() {
        return connectDevice;
    }
}
