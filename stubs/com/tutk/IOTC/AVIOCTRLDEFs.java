// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC): payloads of the AV IO-control requests this app sends
// (little endian; channel-bound requests are the channel int, then the value byte and reserved bytes).
package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class AVIOCTRLDEFs {

    /**
     * Each payload is little endian; a channel-bound request here is always 8 bytes, with the
     * channel first, then the value byte, and the rest left zero.
     */
    static byte[] channelValue(int channel, int value) {
        byte[] data = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 0, 4);
        data[4] = (byte) value;
        return data;
    }

    static byte[] channelOnly(int channel) {
        return channelValue(channel, 0);
    }

    static byte[] ints(int a, int b) {
        byte[] data = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(a), 0, data, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(b), 0, data, 4, 4);
        return data;
    }

    static void putText(byte[] data, int offset, byte[] text, int max) {
        System.arraycopy(text, 0, data, offset, Math.min(text.length, max));
    }

    /** STimeDay: year (2 bytes), month, day, weekday, hour, minute, second. */
    static void putTimeDay(byte[] data, int offset, long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int year = c.get(Calendar.YEAR);
        data[offset] = (byte) year;
        data[offset + 1] = (byte) (year >> 8);
        data[offset + 2] = (byte) (c.get(Calendar.MONTH) + 1);
        data[offset + 3] = (byte) c.get(Calendar.DAY_OF_MONTH);
        data[offset + 4] = (byte) (c.get(Calendar.DAY_OF_WEEK) - 1);
        data[offset + 5] = (byte) c.get(Calendar.HOUR_OF_DAY);
        data[offset + 6] = (byte) c.get(Calendar.MINUTE);
        data[offset + 7] = (byte) c.get(Calendar.SECOND);
    }

    /**
     * This stub's SStreamDef has no fields and no constructor; in the TUTK SDK it carries a
     * stream's index and status.
     */
    public static class SStreamDef {
    }

    /** GMT offset (int) then the 128-byte time-zone ID. */
    public static class SMsgAVIoctrlNewTimeZone {
        public static byte[] parseContent() {
            return new byte[132];
        }

        public static byte[] parseContent(byte[] zone, int timeZone) {
            byte[] data = new byte[132];
            System.arraycopy(Packet.intToByteArray_Little(timeZone), 0, data, 0, 4);
            putText(data, 4, zone, 127);
            return data;
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent(int channel) {
            return channelOnly(channel);
        }
    }

    public static class SMsgAVIoctrlGetStreamCtrlReq {
        public static byte[] parseContent(int channel) {
            return channelOnly(channel);
        }
    }

    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            return channelValue(channel, quality);
        }
    }

    public static class SMsgAVIoctrlGetBrightReq {
        public static byte[] parseContent(int channel) {
            return channelOnly(channel);
        }
    }

    public static class SMsgAVIoctrlSetBrightReq {
        public static byte[] parseContent(int channel, byte bright) {
            return channelValue(channel, bright);
        }
    }

    public static class SMsgAVIoctrlGetContrastReq {
        public static byte[] parseContent(int channel) {
            return channelOnly(channel);
        }
    }

    public static class SMsgAVIoctrSetContrastReq {
        public static byte[] parseContent(int channel, byte contrast) {
            return channelValue(channel, contrast);
        }
    }

    public static class SMsgAVIoctrlGetVideoModeReq {
        public static byte[] parseContent(int channel) {
            return channelOnly(channel);
        }
    }

    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            return channelValue(channel, mode);
        }
    }

    public static class SMsgAVIoctrlGetEnvironmentReq {
        public static byte[] parseContent(int channel) {
            return channelOnly(channel);
        }
    }

    public static class SMsgAVIoctrlSetEnvironmentReq {
        public static byte[] parseContent(int channel, byte mode) {
            return channelValue(channel, mode);
        }
    }

    public static class SMsgAVIoctrlGetMotionDetectReq {
        public static byte[] parseContent(int channel) {
            return channelOnly(channel);
        }
    }

    /** Channel, then the sensitivity. */
    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            return ints(channel, sensitivity);
        }
    }

    public static class SMsgAVIoctrlSetRecordReq {
        public static byte[] parseContent(int channel, int recordType) {
            return ints(channel, recordType);
        }
    }

    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            return ints(storage, 0);
        }
    }

    public static class SMsgAVIoctrlSetDeviceSleepReq {
        public static byte[] parseContent(int channel) {
            return channelOnly(channel);
        }
    }

    /** Old then new password, 32 bytes each. */
    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPwd, String newPwd) {
            byte[] data = new byte[64];
            putText(data, 0, oldPwd.getBytes(StandardCharsets.UTF_8), 32);
            putText(data, 32, newPwd.getBytes(StandardCharsets.UTF_8), 32);
            return data;
        }
    }

    public static class SMsgAVIoctrlCallResp {
        public static byte[] paraseContent(byte index, int answer) {
            byte[] data = new byte[8];
            data[0] = index;
            System.arraycopy(Packet.intToByteArray_Little(answer), 0, data, 4, 4);
            return data;
        }
    }

    /** Channel, start and end STimeDay, event type, status. */
    public static class SMsgAVIoctrlListEventReq {
        public static byte[] parseConent(int channel, long startTime, long stopTime, byte event, byte status) {
            byte[] data = new byte[24];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 0, 4);
            putTimeDay(data, 4, startTime);
            putTimeDay(data, 12, stopTime);
            data[20] = event;
            data[21] = status;
            return data;
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    /** SSID and password (32 bytes each), mode, encryption type. */
    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
            byte[] data = new byte[68];
            putText(data, 0, ssid, 32);
            putText(data, 32, password, 32);
            data[64] = mode;
            data[65] = enctype;
            return data;
        }
    }
}
