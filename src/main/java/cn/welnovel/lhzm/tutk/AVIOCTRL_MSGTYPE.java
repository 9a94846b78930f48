package cn.welnovel.lhzm.tutk;

import java.util.Calendar;

/**
 * Payloads of the camera's own IO-control messages (little endian). Times are sent as a
 * STimeDay: year (2 bytes), month, day, weekday, hour, minute, second.
 */
public class AVIOCTRL_MSGTYPE {

    static void putInt(byte[] data, int offset, int value) {
        for (int i = 0; i < 4; i++) data[offset + i] = (byte) (value >> (8 * i));
    }

    static void putTimeDay(byte[] data, int offset, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int year = calendar.get(Calendar.YEAR);
        data[offset] = (byte) year;
        data[offset + 1] = (byte) (year >> 8);
        data[offset + 2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        data[offset + 3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        data[offset + 4] = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        data[offset + 5] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        data[offset + 6] = (byte) calendar.get(Calendar.MINUTE);
        data[offset + 7] = (byte) calendar.get(Calendar.SECOND);
    }

    /** Set device name: the name in a 32-byte field, NUL padded (longer names are cut). */
    public static class DeviceName {
        public static byte[] parseContent(byte[] name) {
            byte[] data = new byte[32];
            System.arraycopy(name, 0, data, 0, Math.min(name.length, 32));
            return data;
        }
    }

    /** Message push switch: push type, then 1 on / 0 off. */
    public static class MessagePush {
        public static byte[] parseContent(int type, int enable) {
            byte[] data = new byte[8];
            putInt(data, 0, type);
            putInt(data, 4, enable);
            return data;
        }
    }

    /** Recorded clips between two instants (milliseconds). */
    public static class AlbumList {
        /** Channel 0, start, end, all events. */
        public static byte[] parseContent(long startTime, long stopTime) {
            byte[] data = new byte[24];
            putTimeDay(data, 4, startTime);
            putTimeDay(data, 12, stopTime);
            return data;
        }

        /** One page (index) of clips of one type. */
        public static byte[] parseContentType(int index, int type, long startTime, long stopTime) {
            byte[] data = new byte[24];
            putInt(data, 0, index);
            putTimeDay(data, 4, startTime);
            putTimeDay(data, 12, stopTime);
            data[20] = (byte) type;
            return data;
        }
    }
}
