/*
 * Fixed Bluetooth GATT UUIDs built on the standard 16-bit base UUID: a 0xfff0 service with
 * characteristics 0xfff4 and 0xfff3, named for notify and write, plus the standard 0x2902 client
 * configuration and 0x2901 user description descriptors.
 */
package selsaria.espressif.util;

import java.util.UUID;

public class UUIDUtils {
    public static final UUID UUID_LOST_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_LOST_NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_LOST_WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_LOST_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_LOST_DESC = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
}
