package cn.welnovel.lhzm.event;

import com.telink.bluetooth.event.NotificationEvent;

/**
 * A lamp's state notification from the mesh, passed on as it came.
 */
public class OnDeviceStateEvent {

    private final NotificationEvent event;

    public OnDeviceStateEvent(NotificationEvent event) {
        this.event = event;
    }

    public NotificationEvent getEvent() {
        return event;
    }
}
