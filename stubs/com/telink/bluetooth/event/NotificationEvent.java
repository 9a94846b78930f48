// Stand-in for the Telink BLE mesh SDK for this app: a notification a lamp sent, typed by its opcode.
// The opcodes the app's MeshBack reads without registering them have their types here; register()
// adds the rest.
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;

import java.util.HashMap;
import java.util.Map;

public class NotificationEvent extends Event<String> {
    private static final String PREFIX = "com.telink.bluetooth.light.";
    private static final Map<Byte, String> TYPES = new HashMap<>();

    static {
        TYPES.put((byte) 0xDC, PREFIX + "EVENT_ONLINE_STATUS");
        TYPES.put((byte) 0xE9, PREFIX + "EVENT_GET_TIME");
        TYPES.put((byte) 0xC1, PREFIX + "EVENT_GET_SCENE");
        TYPES.put((byte) 0xD4, PREFIX + "EVENT_GET_GROUP");
        TYPES.put((byte) 0xC8, PREFIX + "GET_DEVICE_STATE");
    }

    private NotificationEvent(String type, NotificationInfo args) {
        super(type, args);
    }

    public static synchronized void register(byte opcode, String type) {
        TYPES.put(opcode, type);
    }

    /** The event for a notification, or null when its opcode has no type. */
    public static synchronized NotificationEvent of(NotificationInfo info) {
        String type = TYPES.get((byte) info.opcode);
        return type == null ? null : new NotificationEvent(type, info);
    }

    @Override
    public NotificationInfo getArgs() {
        return (NotificationInfo) args;
    }
}
