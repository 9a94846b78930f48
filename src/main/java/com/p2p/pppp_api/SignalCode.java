/*
 * Builds the binary command packets sent to a device. The class holds a table of integer command
 * codes and static builders that turn arguments into byte arrays. Each builder allocates a
 * zero-filled array, puts the 16-byte header from packageRequestHeader at offset 0, and writes a
 * fixed-layout payload from offset 16. Integers are copied as the four bytes returned by
 * Packet.intToByteArray_Little, and single-byte fields keep only the low 8 bits of an int. No
 * mutable state is kept: builders return a new array, and the two update helpers write into the
 * caller's array and return it.
 */
package com.p2p.pppp_api;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class SignalCode {

    /**
     * The UDP request and echo share the value 61521. In the CMD pairs below, the echo or response
     * code is always the request code plus one, for example 0xF00B and 0xF00C.
     */
    public static final int UDP_CMD_GET_DEV_INFO_REQ = 61521;
    public static final int UDP_CMD_GET_DEV_INFO_ECHO = 61521;

    //get_dev_info
    public static final int CMD_GET_DEV_INFO_REQ = 61451;//0xF00B
    public static final int CMD_GET_DEV_INFO_ECHO = 61452;//0xF00C

    //get_net_status
    public static final int CMD_GET_NET_STATUS_REQ = 61443;//0xF003
    public static final int CMD_GET_NET_STATUS_ECHO = 61444;//0xF004

    //get_update_status
    public static final int CMD_GET_UPDATE_STATUS_REQ = 61461;//0xF015
    public static final int CMD_GET_UPDATE_STATUS_ECHO = 61462;//0xF016

    //set_update
    public static final int CMD_SET_UPDATE_REQ = 61459;//0xF013
    public static final int CMD_SET_UPDATE_ECHO = 61460;//0xF014

    //set_restore
    public static final int CMD_SET_RESTORE_REQ = 61463;//0xF017
    public static final int CMD_SET_RESTORE_ECHO = 61464;//0xF018

    //set_time_zone
    public static final int CMD_SET_TIME_ZONE_REQ = 61465;//0xF019
    public static final int CMD_SET_TIME_ZONE_RESP = 61466;//0xF01A

    //get_time_zone
    public static final int CMD_GET_TIME_ZONE_REQ = 61467;//0xF01B
    public static final int CMD_GET_TIME_ZONE_RESP = 61468;//0xF01C

    //set_audio_vol
    public static final int CMD_SET_AUDIO_VOL_REQ = 61469;//0xF01D
    public static final int CMD_SET_AUDIO_VOL_ECHO = 61470;//0xF01E

    //get_audio_vol
    public static final int CMD_GET_AUDIO_VOL_REQ = 61471;//0xF01F
    public static final int CMD_GET_AUDIO_VOL_ECHO = 61472;//0xF020

    //set talkback start
    public static final int CMD_SET_TALKBACK_START_REQ = 61473;//0xF021
    public static final int CMD_SET_TALKBACK_START_ECHO = 61474;//0xF022

    //set talkback stop
    public static final int CMD_SET_TALKBACK_STOP_REQ = 61475;//0xF023
    public static final int CMD_SET_TALKBACK_STOP_ECHO = 61476;//0xF024

    //get support stream
    public static final int CMD_GET_SUPPORT_STREAM_REQ = 61477;//0xF025
    public static final int CMD_GET_SUPPORT_STREAM_ECHO = 61478;//0xF026

    //set livingopen
    public static final int CMD_SET_LIVING_OPEN_REQ = 61479;//0xF027
    public static final int CMD_SET_LIVING_OPEN_ECHO = 61480;//0xF028

    //set livingclose
    public static final int CMD_SET_LIVING_CLOSE_REQ = 61481;//0xF029
    public static final int CMD_SET_LIVING_CLOSE_ECHO = 61482;//0xF02A

    //set video mirror
    public static final int CMD_SET_VIDEO_MIRROR_REQ = 61483;//0xF02B
    public static final int CMD_SET_VIDEO_MIRROR_ECHO = 61484;//0xF02C

    //get video mirror
    public static final int CMD_GET_VIDEO_MIRROR_REQ = 61485;//0xF02D
    public static final int CMD_GET_VIDEO_MIRROR_ECHO = 61486;//0xF02E

    //set md sensitive
    public static final int CMD_SET_MD_SENSITIVE_REQ = 61487;//0xF02F
    public static final int CMD_SET_MD_SENSITIVE_ECHO = 61488;//0xF030

    //get md sensitive
    public static final int CMD_GET_MD_SENSITIVE_REQ = 61489;//0xF031
    public static final int CMD_GET_MD_SENSITIVE_ECHO = 61490;//0xF032

    //set md region
    public static final int CMD_SET_MD_REGION_REQ = 61491;//0xF033
    public static final int CMD_SET_MD_REGION_ECHO = 61492;//0xF034

    //get md region
    public static final int CMD_GET_MD_REGION_REQ = 61493;//0xF035
    public static final int CMD_GET_MD_REGION_ECHO = 61494;//0xF036

    //设置告警推送消息时间间隔
    public static final int CMD_SET_MEG_PUSH_LEVEL_REQ = 61495;//0xF037
    public static final int CMD_SET_MEG_PUSH_LEVEL_ECHO = 61496;//0xF038

    //获取告警推送消息时间间隔
    public static final int CMD_GET_MEG_PUSH_LEVEL_REQ = 61497;//0xF039
    public static final int CMD_GET_MEG_PUSH_LEVEL_ECHO = 61498;//0xF03A

    //视频分辨率设置
    public static final int CMD_SET_AMAZON_COMPLETE_VIDEO_REQ = 61499;//0xF03B
    public static final int CMD_SET_AMAZON_COMPLETE_VIDEO_ECHO = 61500;//0xF03C

    //强制使用某种格式视频参数
    public static final int CMD_SET_MEDIA_STATUS_REQ = 61501;//0xF03D
    public static final int CMD_SET_MEDIA_STATUS_ECHO = 61502;//0xF03E

    //获取使用某种格式视频参数
    public static final int CMD_GET_MEDIA_STATUS_REQ = 61503;//0xF03F
    public static final int CMD_GET_MEDIA_STATUS_ECHO = 61504;//0xF040

    //设置夜晚模式
    public static final int CMD_SET_NIGHT_MODE_REQ = 61505;//0xF041
    public static final int CMD_SET_NIGHT_MODE_ECHO = 61506;//0xF042

    //获取夜晚模式
    public static final int CMD_GET_NIGHT_MODE_REQ = 61507;//0xF043
    public static final int CMD_GET_NIGHT_MODE_ECHO = 61508;//0xF044

    //设置灯光模式
    public static final int CMD_SET_LIGHT_MODE_REQ = 61509;//0xF045
    public static final int CMD_SET_LIGHT_MODE_ECHO = 61510;//0xF046

    //获取灯光模式
    public static final int CMD_GET_LIGHT_MODE_REQ = 61511;//0xF047
    public static final int CMD_GET_LIGHT_MODE_ECHO = 61512;//0xF048

    //设置警笛响声
    public static final int CMD_SET_A_KEY_ALARM_REQ = 61513;//0xF049
    public static final int CMD_SET_A_KEY_ALARM_ECHO = 61514;//0xF04A

    //获取警笛响声
    public static final int CMD_GET_A_KEY_ALARM_REQ = 61515;//0xF04B
    public static final int CMD_GET_A_KEY_ALARM_ECHO = 61516;//0xF04C

    //设置状态指示灯
    public static final int CMD_SET_STATUS_LAMP_REQ = 61517;//0xF04D
    public static final int CMD_SET_STATUS_LAMP_ECHO = 61518;//0xF04E

    //获取状态指示灯
    public static final int CMD_GET_STATUS_LAMP_REQ = 61519;//0xF04F
    public static final int CMD_GET_STATUS_LAMP_ECHO = 61520;//0xF050

    //设置语音超时时间
    public static final int CMD_SET_VOICE_TIMEOUT_REQ = 61539;//0xF063
    public static final int CMD_SET_VOICE_TIMEOUT_ECHO = 61540;//0xF064

    //获取语音超时时间
    public static final int CMD_GET_VOICE_TIMEOUT_REQ = 61541;//0xF065
    public static final int CMD_GET_VOICE_TIMEOUT_ECHO = 61542;//0xF066

    //设置参数  海外接入申请
    public static final int CMD_SET_SERVICE_REGION_REQ = 61531;//0xF05B
    public static final int CMD_SET_SERVICE_REGION_ECHO = 61532;//0xF05C

    //直接去获取WIFI信号强度
    public static final int CMD_GET_DEV_WIFI_SIGNAL_STRENGTH_RQE = 61533;//0xF05D
    public static final int CMD_GET_DEV_WIFI_SIGNAL_STRENGTH_ECHO = 61534;//0xF05E

    //0xF078
    public static final int CMD_SET_CAMERA_GIMBAL_RQE = 61560;
    //0xF079
    public static final int CMD_SET_CAMERA_GIMBAL_ECHO = 61561;


    //0xF076
    public static final int CMD_SET_MOVE_SENSITIVE_RQE = 61558;
    //0xF077
    public static final int CMD_SET_MOVE_SENSITIVE_ECHO = 61559;

    /**
     * This constant fills bytes 0 to 3 of every header that packageRequestHeader builds.
     */
    private final static int HLE_MAGIC = 727669;

    /**
     * Audio frames do not use packageRequestHeader; they use their own 32-byte header. For len 320
     * the result is 352 bytes, with the audio at offsets 32 to 351. Bytes 0 to 2, 4, 6 and 20 to
     * 31 stay zero. data must hold at least len bytes, or arraycopy throws.
     */
    public static byte[] packageSpeaker(byte[] data, int len) {
        byte[] buf = new byte[32 + len];
        // These marker bytes at offsets 3, 5 and 7 are fixed, whatever the content.
        buf[3] = (byte) (0xFA);
        buf[5] = 2;
        buf[7] = 1;
        byte[] lengthbyte = Packet.intToByteArray_Little(len);// 数据长度
        // The timestamp is the wall-clock time in milliseconds when the frame is built, not when
        // it is captured.
        byte[] timestamp = Packet.longToByteArray_Little(System.currentTimeMillis());
        System.arraycopy(lengthbyte, 0, buf, 8, 4);// 数据长度
        System.arraycopy(timestamp, 0, buf, 12, 8);// 时间戳
        System.arraycopy(data, 0, buf, 32, len);// 音频数据
        return buf;
    }

    /*
     * 封装请求头消息的封装
     */
    public static byte[] packageRequestHeader(int len, int CMDCode) {
        // The layout is magic at bytes 0 to 3, len at 4 to 7, a packet count fixed at 1 at 8 to
        // 11, and CMDCode at 12 to 15. Callers pass as len the number of payload bytes they write
        // after these 16 bytes.
        byte[] soundebyte = new byte[16];
        byte[] heardbyte = Packet.intToByteArray_Little(HLE_MAGIC);// 魔法
        byte[] lengthbyte = Packet.intToByteArray_Little(len);// 数据长度
        byte[] packcount = Packet.intToByteArray_Little(1);
        byte[] Code = Packet.intToByteArray_Little(CMDCode);
        System.arraycopy(heardbyte, 0, soundebyte, 0, 4);
        System.arraycopy(lengthbyte, 0, soundebyte, 4, 4);
        System.arraycopy(packcount, 0, soundebyte, 8, 4);
        System.arraycopy(Code, 0, soundebyte, 12, 4);
        return soundebyte;
    }

    // | Reserved(1) | Reserved(1) | angles(1) | Reserved(1) |;
    public static byte[] packageSetCameraGimbal(int value) {
        // The array has 20 bytes. Bytes 16 and 17 are reserved zeros, byte 19 stays zero, and the
        // angle sits in byte 18.
        int temp = CMD_SET_CAMERA_GIMBAL_RQE;
        byte[] setEffModeRequest = new byte[16 + 4];
        byte[] transModeRequest = packageRequestHeader(3, temp);
        byte resered = (byte) 0x00;
        System.arraycopy(transModeRequest, 0, setEffModeRequest, 0, 16);
        setEffModeRequest[16] = resered;
        setEffModeRequest[17] = resered;
        // The cast keeps only the low byte, so a value of 300 is sent as 44 and values above 127
        // read back as negative Java bytes.
        setEffModeRequest[18] = (byte) value;
        return setEffModeRequest;
    }


    //0xF017  恢复出厂设置
    public static byte[] packageRestoreDevice() {
        // The 8-byte payload is a fixed pattern of four 0x55 bytes followed by four 0xAA bytes. It
        // takes no argument, so every call produces the same 24-byte packet.
        int temp = CMD_SET_RESTORE_REQ;
        byte[] setTimeZoneRequest = new byte[16 + 8];
        byte[] transModeRequest = packageRequestHeader(8, temp);
        byte zeroood = (byte) 0x55;
        byte oneood = (byte) 0xAA;
        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);
        setTimeZoneRequest[16] = zeroood;
        setTimeZoneRequest[17] = zeroood;
        setTimeZoneRequest[18] = zeroood;
        setTimeZoneRequest[19] = zeroood;
        setTimeZoneRequest[20] = oneood;
        setTimeZoneRequest[21] = oneood;
        setTimeZoneRequest[22] = oneood;
        setTimeZoneRequest[23] = oneood;
        return setTimeZoneRequest;
    }


    //0xF076  获取移动灵敏度报警参数
    public static byte[] packageGetMoveSensitivesetAlarm() {
        // This uses the same command code as packageSetMoveSensitivesetAlarm. Byte 16 holds 0x01
        // here and 0x00 there. Bytes 17 to 23 stay zero, and the header announces 6 payload bytes.
        int temp = CMD_SET_MOVE_SENSITIVE_RQE;
        byte[] packMoveSensitivesetAlarm = new byte[16 + 8];
        byte[] transModeRequest = packageRequestHeader(6, temp);
        System.arraycopy(transModeRequest, 0, packMoveSensitivesetAlarm, 0, 16);
        packMoveSensitivesetAlarm[16] = (byte) 0x01;
        return packMoveSensitivesetAlarm;
    }


    //0xF076  设置移动灵敏度报警参数

    /**
     * 6个字节的蔽位
     *
     * @param B0            uint8    bit0 1:左前方  0:无
     *                      uint8    bit1 1:右前方  0:无
     *                      uint8    bit2 1:右边界  0:无
     *                      uint8    bit3 1:左边界  0:无
     *                      uint8    bit4 1:上边界  0:无
     *                      uint8    bit5 1:下边界  0:无
     *                      uint8    bit6-7 保留
     * @param zzl           移动灵敏度
     * @param firstFrame    以前多少帧
     */
    public static byte[] packageSetMoveSensitivesetAlarm(int B0, int zzl, int firstFrame, int firstIntervall, int alarmInsenval) {
        // The payload runs as two zero bytes, then the region mask B0 at 18, zzl at 19, firstFrame
        // at 20, firstIntervall at 21 and alarmInsenval at 22. The header announces 7 bytes, and
        // byte 23 stays zero. Each int keeps only its low 8 bits, so B0 only carries bits 0 to 7,
        // as described above.
        int temp = CMD_SET_MOVE_SENSITIVE_RQE;
        byte[] packMoveSensitivesetAlarm = new byte[16 + 8];
        byte[] transModeRequest = packageRequestHeader(7, temp);
        System.arraycopy(transModeRequest, 0, packMoveSensitivesetAlarm, 0, 16);
        packMoveSensitivesetAlarm[16] = (byte) 0x00;
        packMoveSensitivesetAlarm[17] = (byte) 0x00;
        packMoveSensitivesetAlarm[18] = (byte) B0;
        packMoveSensitivesetAlarm[19] = (byte) zzl;
        packMoveSensitivesetAlarm[20] = (byte) firstFrame;
        packMoveSensitivesetAlarm[21] = (byte) firstIntervall;
        packMoveSensitivesetAlarm[22] = (byte) alarmInsenval;
        return packMoveSensitivesetAlarm;
    }

    //0xF019
    public static byte[] packageSetDeviceTimeZone(int timeZone, String zone) {

        // Starting from an empty array means a failed encoding reaches the zoneByte.length check
        // and yields null. A null zone is not guarded, so getBytes throws NullPointerException.
        byte[] zoneByte = new byte[0];
        try {
            zoneByte = zone.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int temp = CMD_SET_TIME_ZONE_REQ;

        // An empty zone string returns null instead of a packet, so callers must check for null
        // before sending.
        if (zoneByte.length == 0) {
            return null;
        } else {
            // 时区名称字段固定 128 字节
            byte[] setTimeZoneRequest = new byte[16 + 4 + 128];

            byte[] transModeRequest = packageRequestHeader(4 + 128, temp);

            System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);

            byte[] _timeZone = Packet.intToByteArray_Little(timeZone);
            System.arraycopy(_timeZone, 0, setTimeZoneRequest, 16, 4);

            // A short name leaves the rest of the 128-byte field as zero padding. For "UTC", bytes
            // 20 to 22 hold the text and bytes 23 to 147 stay zero. A name longer than 128 UTF-8
            // bytes makes arraycopy throw.
            System.arraycopy(zoneByte, 0, setTimeZoneRequest, 16 + 4, zoneByte.length);

            return setTimeZoneRequest;
        }
    }


    //0xF021
    public static byte[] packageStartAudioSpeech(int playMode) {

        // This builds a 20-byte packet whose payload is playMode as a 4-byte int. The header
        // length is taken from the encoded array, which must be 4 bytes to fit the fixed 20-byte
        // buffer.
        int temp = CMD_SET_TALKBACK_START_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4];

        byte[] reTimeZoneRequest = Packet.intToByteArray_Little(playMode);

        byte[] transModeRequest = packageRequestHeader(reTimeZoneRequest.length, temp);

        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);

        System.arraycopy(reTimeZoneRequest, 0, setTimeZoneRequest, 16, reTimeZoneRequest.length);

        return setTimeZoneRequest;
    }


    //0xF027
    public static byte[] packageOpenReceiveVideo(int port) {

        // The port goes out as a 4-byte int payload at offsets 16 to 19. This follows the same
        // 20-byte single-int pattern as the builders around it.
        int temp = CMD_SET_LIVING_OPEN_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4];

        byte[] resetTimeZoneRequest = Packet.intToByteArray_Little(port);

        byte[] transModeRequest = packageRequestHeader(resetTimeZoneRequest.length, temp);

        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);

        System.arraycopy(resetTimeZoneRequest, 0, setTimeZoneRequest, 16, resetTimeZoneRequest.length);


        return setTimeZoneRequest;
    }


    //0xF02B
    public static byte[] packageSetVideoMirror(int mirror) {

        // mirror is written as a 4-byte int at offset 16. Any meaning of its values is set by the
        // receiver, not checked here.
        int temp = CMD_SET_VIDEO_MIRROR_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4];

        byte[] resetTimeZoneRequest = Packet.intToByteArray_Little(mirror);

        byte[] transModeRequest = packageRequestHeader(resetTimeZoneRequest.length, temp);

        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);

        System.arraycopy(resetTimeZoneRequest, 0, setTimeZoneRequest, 16, resetTimeZoneRequest.length);


        return setTimeZoneRequest;
    }


    //0xF02F
    public static byte[] packageSetMDSensitivity(byte mode, byte time, byte sensitivity) {

        // Three single bytes fill offsets 16, 17 and 18 in argument order, mode, time and
        // sensitivity, and byte 19 is padding. The header announces all 4 bytes.
        int temp = CMD_SET_MD_SENSITIVE_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4];

        byte[] transModeRequest = packageRequestHeader(4, temp);

        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);

        setTimeZoneRequest[16] = mode;
        setTimeZoneRequest[17] = time;
        setTimeZoneRequest[18] = sensitivity;
        setTimeZoneRequest[19] = 0x00;


        return setTimeZoneRequest;
    }


    //0xF033
    public static byte[] packageSetDetectionRegion(int top, int left, int width, int hit) {
        // All four ints are encoded before the buffer is built. They go out in order top, left,
        // width, hit at offsets 16, 20, 24 and 28. For top 10, left 20, width 100, hit 50 the
        // 32-byte packet carries 10, 20, 100, 50 in those slots, and the header announces 16
        // payload bytes.
        byte[] resetTimeZoneRequest_top = Packet.intToByteArray_Little(top);
        byte[] resetTimeZoneRequest_left = Packet.intToByteArray_Little(left);
        byte[] resetTimeZoneRequest_width = Packet.intToByteArray_Little(width);
        byte[] resetTimeZoneRequest_hit = Packet.intToByteArray_Little(hit);

        int temp = CMD_SET_MD_REGION_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4 + 4 + 4 + 4];
        byte[] transModeRequest = packageRequestHeader(16, temp);
        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);

        System.arraycopy(resetTimeZoneRequest_top, 0, setTimeZoneRequest, 0 + 16, resetTimeZoneRequest_top.length);
        System.arraycopy(resetTimeZoneRequest_left, 0, setTimeZoneRequest, 4 + 16, resetTimeZoneRequest_left.length);
        System.arraycopy(resetTimeZoneRequest_width, 0, setTimeZoneRequest, 8 + 16, resetTimeZoneRequest_width.length);
        System.arraycopy(resetTimeZoneRequest_hit, 0, setTimeZoneRequest, 12 + 16, resetTimeZoneRequest_hit.length);
        return setTimeZoneRequest;

    }


    //0xF037
    public static byte[] packageSetPushTimeInterval(int time) {

        // The interval is sent as one 4-byte int. This method does no unit conversion, so the
        // caller's value goes out as given.
        byte[] resetTimeZoneRequest = Packet.intToByteArray_Little(time);

        int temp = CMD_SET_MEG_PUSH_LEVEL_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4];

        byte[] transModeRequest = packageRequestHeader(resetTimeZoneRequest.length, temp);

        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);

        System.arraycopy(resetTimeZoneRequest, 0, setTimeZoneRequest, 16, resetTimeZoneRequest.length);


        return setTimeZoneRequest;
    }


    //0xF03D

    /**
     * 视频格式强制使用
     * 参数类型           参数大小                                        参数说明
     * 视频编码格式        4B                                           h.264为1，h.265为2
     * 视频帧率           4B                                           0表示帧率无限制，其他按照帧率来
     * 视频码率        		4B                                             按照比特率设置
     *
     * @param media_format 视频编码格式,1:h.264,2:h.265
     * @param fps          视频帧率
     * @param bitrate      视频码率
     */
    public static byte[] packageSetMediaStatus(int media_format, int fps, int bitrate) {

        // The 28-byte packet carries format at 16, fps at 20 and bitrate at 24, with a header
        // length of 12. Following the table above, media_format 2 with fps 0 asks for h.265 with
        // no frame-rate limit.
        byte[] resetTimeZoneRequest_top = Packet.intToByteArray_Little(media_format);
        byte[] resetTimeZoneRequest_fps = Packet.intToByteArray_Little(fps);
        byte[] resetTimeZoneRequest_bitrate = Packet.intToByteArray_Little(bitrate);

        int temp = CMD_SET_MEDIA_STATUS_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4 + 4 + 4];
        byte[] transModeRequest = packageRequestHeader(12, temp);
        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);

        System.arraycopy(resetTimeZoneRequest_top, 0, setTimeZoneRequest, 0 + 16, resetTimeZoneRequest_top.length);
        System.arraycopy(resetTimeZoneRequest_fps, 0, setTimeZoneRequest, 4 + 16, resetTimeZoneRequest_fps.length);
        System.arraycopy(resetTimeZoneRequest_bitrate, 0, setTimeZoneRequest, 8 + 16, resetTimeZoneRequest_bitrate.length);
        return setTimeZoneRequest;
    }


    //0xF041
    public static byte[] packageSetNightMode(int isVisible) {

        // isVisible is sent as a full 4-byte int rather than a single byte, so the payload is 4
        // bytes.
        byte[] resetTimeZoneRequest_ir = Packet.intToByteArray_Little(isVisible);

        int temp = CMD_SET_NIGHT_MODE_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4];
        byte[] transModeRequest = packageRequestHeader(4, temp);
        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);
        System.arraycopy(resetTimeZoneRequest_ir, 0, setTimeZoneRequest, 16, resetTimeZoneRequest_ir.length);
        return setTimeZoneRequest;
    }


    //0xF045
    public static byte[] packageSetLightMode(byte[] ligth_ty) {
        // The payload slot is fixed at 68 bytes, which is 17 four-byte slots of the kind
        // updateLightInfo writes. A shorter ligth_ty leaves zero padding, and a longer one makes
        // arraycopy throw.
        int temp = CMD_SET_LIGHT_MODE_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 68];
        byte[] transModeRequest = packageRequestHeader(68, temp);
        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);
        System.arraycopy(ligth_ty, 0, setTimeZoneRequest, 16, ligth_ty.length);
        return setTimeZoneRequest;
    }

    /**
     * This writes position into the 4-byte slot with index szie of vl, in place, and returns that
     * same array. For szie 3 it writes bytes 12 to 15. vl must have at least szie*4+4 bytes.
     */
    public static byte[] updateLightInfo(byte[] vl, int position, int szie) {
        byte[] resetTimeZoneRequest_ir = Packet.intToByteArray_Little(position);
        System.arraycopy(resetTimeZoneRequest_ir, 0, vl, szie * 4, resetTimeZoneRequest_ir.length);
        return vl;
    }


    //0xF063
    public static byte[] packageSetOutTime(byte[] outTime) {
        // This uses the same command code as packageSetVoiceTimeout, but it sends a 68-byte array
        // payload instead of a single int. Size rules match packageSetLightMode.
        int temp = CMD_SET_VOICE_TIMEOUT_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 68];
        byte[] transModeRequest = packageRequestHeader(68, temp);
        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);
        System.arraycopy(outTime, 0, setTimeZoneRequest, 16, outTime.length);
        return setTimeZoneRequest;
    }

    /**
     * This writes the same way as updateLightInfo: position goes into slot szie at byte szie*4,
     * mutating and returning vl.
     */
    public static byte[] updateOutTimeInfo(byte[] vl, int position, int szie) {
        byte[] resetTimeZoneRequest_ir = Packet.intToByteArray_Little(position);
        System.arraycopy(resetTimeZoneRequest_ir, 0, vl, szie * 4, resetTimeZoneRequest_ir.length);
        return vl;
    }


    //0xF049
    public static byte[] packageSetAKeyAlarm(int status) {
        // status is carried as a 4-byte int at offset 16, giving a 20-byte packet.
        byte[] data = Packet.intToByteArray_Little(status);
        int temp = CMD_SET_A_KEY_ALARM_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4];
        byte[] transModeRequest = packageRequestHeader(4, temp);
        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);
        System.arraycopy(data, 0, setTimeZoneRequest, 16, data.length);
        return setTimeZoneRequest;
    }


    //0xF04D

    public static byte[] packageSetStatusLamp(int status) {
        // This has the same 20-byte single-int layout as packageSetAKeyAlarm, with only the
        // command code changed.
        byte[] data = Packet.intToByteArray_Little(status);
        int temp = CMD_SET_STATUS_LAMP_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4];
        byte[] transModeRequest = packageRequestHeader(4, temp);
        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);
        System.arraycopy(data, 0, setTimeZoneRequest, 16, data.length);
        return setTimeZoneRequest;
    }

    //0xF063
    public static byte[] packageSetVoiceTimeout(int out_time) {
        // This is the 4-byte form of the voice-timeout request. Compare packageSetOutTime, which
        // sends a 68-byte payload under the same code.
        byte[] time = Packet.intToByteArray_Little(out_time);
        int temp = CMD_SET_VOICE_TIMEOUT_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 4];
        byte[] transModeRequest = packageRequestHeader(4, temp);
        System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);
        System.arraycopy(time, 0, setTimeZoneRequest, 16, time.length);
        return setTimeZoneRequest;
    }


    //0xF05B
    public static byte[] packageSetServiceRegion(String regulatoryDomain, String serverAddrss, String serverRegId) {

        // The packet is 120 bytes with three fixed fields: 8 bytes at 16, 64 bytes at 24 and 32
        // bytes at 88. The header announces 104 payload bytes.
        int temp = CMD_SET_SERVICE_REGION_REQ;

        byte[] setTimeZoneRequest = new byte[16 + 8 + 64 + 32];

        byte[] regulatoryDomain_byte = null;
        byte[] serverAddrss_byte = null;
        byte[] serverRegId_byte = null;


        try {
            // TextUtils.isEmpty is true for null and for the empty string, so either gives an
            // all-zero field of the right size instead of throwing. A string shorter than its
            // field leaves zero padding after it. Each encoded string must fit its field width.
            // Anything longer runs into the next field's range, which is then overwritten by the
            // next copy, and a serverRegId over 32 bytes throws.
            regulatoryDomain_byte = TextUtils.isEmpty(regulatoryDomain) ? new byte[8] : regulatoryDomain.getBytes("utf-8");
            serverAddrss_byte = TextUtils.isEmpty(serverAddrss) ? new byte[64] : serverAddrss.getBytes("utf-8");
            serverRegId_byte = TextUtils.isEmpty(serverRegId) ? new byte[32] : serverRegId.getBytes("utf-8");

            byte[] transModeRequest = packageRequestHeader(8 + 64 + 32, temp);
            System.arraycopy(transModeRequest, 0, setTimeZoneRequest, 0, 16);
            System.arraycopy(regulatoryDomain_byte, 0, setTimeZoneRequest, 16, regulatoryDomain_byte.length);
            System.arraycopy(serverAddrss_byte, 0, setTimeZoneRequest, 16 + 8, serverAddrss_byte.length);
            System.arraycopy(serverRegId_byte, 0, setTimeZoneRequest, 16 + 8 + 64, serverRegId_byte.length);

        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the catch lets the method go on and return the array as filled so
            // far. The header and fields after the failure point stay zero.
            e.printStackTrace();
        }

        return setTimeZoneRequest;
    }

}
