/*
 * Holds shared constants for the camera layer: the P2P setup string, date patterns, stream size
 * limits, and the numeric codes for camera modes, light modes, Wi-Fi signal levels, video
 * orientation, push intervals, feature IDs and screen navigation targets.
 */
package cn.welnovel.lhzm.shangyun.api;

public class SYConfig {

    /**
     * Follows the "value:key" layout that SYClient.initialize documents for its parameter.
     */
    public static final String INITIALIZE = "YOUR_PPCS_INIT_STRING:YOUR_P2P_KEY";

    /**
     * Pattern strings in the letter syntax of Java date formatting, where MM is month, dd day and
     * yyyy year.
     */
    public static final String FORMAT_MONTH_DAY_YEAR = "MM/dd/yyyy";
    public static final String FORMAT_YEAR_MONTH_DAY_SLASH = "yyyy/MM/dd";
    public static final String FORMAT_YEAR_MONTH_DAY = "yyyyMMdd";

    /**
     * Size limits for a video stream: a minimum area and a maximum width and height of 1920 by
     * 1080.
     */
    public static final int STREAM_MIN_AREA = 256;
    public static final float STREAM_MAX_WIDTH = 1920;
    public static final float STREAM_MAX_HEIGHT = 1080;

    /**
     * The byte cast leaves 0, 1 and 2 unchanged, because all three fit in a signed byte.
     */
    public static final int VIDEO_STREAM_MAIN_STREAM = (byte) 0x00;
    public static final int VIDEO_STREAM_SECONDRY_STREAM = (byte) 0x01;
    public static final int VIDEO_STREAM_LOWER_STREAM = (byte) 0x02;

    public static final int SY_CAMERA_ON = 0x01;
    public static final int SY_CAMERA_OFF = 0x00;

    public static final int SY_CAMERA_WAKE_MEDIA = 0;
    public static final int SY_CAMERA_SLEEP_MEDIA = 1;
    public static final int SY_CAMERA_TIMING_SLEEP_MEDIA = 2;

    /**
     * SUCCEEDED is 1 while SUCCESS is 0, so a status must be compared against whichever of the two
     * its producer uses.
     */
    public static final int CAMERA_STATUS_SUCCEEDED = 1;
    public static final int CAMERA_STATUS_FAILED = -1;
    public static final int CAMERA_STATUS_SUCCESS = 0;

    public static final int SY_CAMERA_MODE_ON = 1;
    public static final int SY_CAMERA_MODE_OFF = 2;
    public static final int SY_CAMERA_MODE_AUTO = 3;

    public static final int SY_CAMERA_LIGHT_MODE_AUTO = 0x00;
    public static final int SY_CAMERA_LIGHT_MODE_MANUAL = 0x01;
    public static final int SY_CAMERA_LIGHT_MODE_LUNAR = 0x02;
    public static final int SY_CAMERA_LIGHT_MODE_TIMING = 0x03;
    public static final int SY_CAMERA_LIGHT_MODE_FOURE = 0x04;

    /**
     * In decimal these levels are 25, 55, 70 and 80, rising from weakest to strongest.
     */
    public static final int DEVICE_17_WIFI_SIGNAL_STRENGTH_0 = 0x19;//较弱
    public static final int DEVICE_17_WIFI_SIGNAL_STRENGTH_1 = 0x37;//一般
    public static final int DEVICE_17_WIFI_SIGNAL_STRENGTH_2 = 0x46;
    public static final int DEVICE_17_WIFI_SIGNAL_STRENGTH_3 = 0x50;

    /**
     * Casting to byte makes these values negative: 0xB0 becomes -80, 0xBD -67, 0xC7 -57 and 0xDD
     * -35, still rising from level 0 to 3.
     */
    public static final int DEVICE_WIFI_SIGNAL_STRENGTH_0 = (byte) 0xB0;
    public static final int DEVICE_WIFI_SIGNAL_STRENGTH_1 = (byte) 0xBD;//一般
    public static final int DEVICE_WIFI_SIGNAL_STRENGTH_2 = (byte) 0xC7;
    public static final int DEVICE_WIFI_SIGNAL_STRENGTH_3 = (byte) 0xDD;

    public static final int SY_CAMERA_VIDEO_DEFAULT = 0;
    public static final int SY_CAMERA_VIDEO_MIRROR = 1;
    public static final int SY_CAMERA_VIDEO_REVERSE = 2;
    public static final int SY_CAMERA_VIDEO_MIRROR_REVERSE = 3;

    /**
     * The leading zeros make 00, 03 and 06 octal literals, which equal 0, 3 and 6; an 8 or 9 after
     * a leading zero would not compile, which is why ten is written 0x0A.
     */
    public static final int SY_CAMERA_PUSH_TIME_OFF = 00;
    public static final int SY_CAMERA_PUSH_TIME_THREE = 03;
    public static final int SY_CAMERA_PUSH_TIME_SIX = 06;
    public static final int SY_CAMERA_PUSH_TIME_TEN = 0x0A;
    public static final int SY_CAMERA_PUSH_TIME_FAILED = -1;

    public static final int PUSH_OFF = 0;
    public static final int PUSH_ON = 1;

    /**
     * ALL is 100, so it falls outside the 0 to 9 range of the single-feature IDs below it.
     */
    public static final int SY_CAMERA_FUNCTION_ALL = 100;
    public static final int SY_CAMERA_FUNCTION_AUDIO = 0;
    public static final int SY_CAMERA_FUNCTION_CAMERA_MODE = 1;
    public static final int SY_CAMERA_FUNCTION_CALL = 2;
    public static final int SY_CAMERA_FUNCTION_SPEAKER = 3;
    public static final int SY_CAMERA_FUNCTION_RECORD = 4;
    public static final int SY_CAMERA_FUNCTION_ALARM = 5;
    public static final int SY_CAMERA_FUNCTION_SCREENSHOT = 6;
    public static final int SY_CAMERA_FUNCTION_SLEEP = 7;
    public static final int SY_CAMERA_FUNCTION_CLOUD_SERVICE = 8;
    public static final int SY_CAMERA_FUNCTION_MOTION_DETECTION = 9;

    public static final int SY_CAMERA_SET_RESULT_FAILED = -1;//设备端操作失败
    public static final int SY_CAMERA_SET_RESULT_OCCUPIED = -2;//占用

    /**
     * 1 marks that motion detection is present and 0 that it is absent.
     */
    public static final int MOVE_DETECTION_EXIST = 1;
    public static final int MOVE_DETECTION_NON_EXIST = 0;

    /**
     * Codes 0 to 5 select which screen to open.
     */
    public static final int JUMP_TO_MYALBUM = 0;
    public static final int JUMP_TO_FULL_MYALBUM = 1;
    public static final int JUMP_TO_DEVICEMOVEDETECTION = 2;
    public static final int JUMP_TO_STORAGEPAY = 3;
    public static final int JUMP_TO_SYSAFETYLAMPSET = 4;
    public static final int JUMP_TO_BACKPRESSED = 5;

}
