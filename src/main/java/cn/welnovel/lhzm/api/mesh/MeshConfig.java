/*
 * Central table of constants for controlling mesh lighting devices: command codes, action and mode
 * numbers, key and scene ids, event names and default values, shared by the code that builds and
 * parses device messages. Alongside the constants it keeps a little process-wide mutable state: a
 * scanning flag, a shared device list and a private "newly added device" flag behind a getter and
 * setter. Two small helpers derive values. One builds a storage key from a device address and a
 * colour kind. The other maps a scene icon index to a drawable, falling back to a customize icon
 * when the index is out of range.
 */
package cn.welnovel.lhzm.api.mesh;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.library.utils.StringUtil;

import java.util.ArrayList;

/**
 * All members are static, so callers read them as MeshConfig.X, and every non-final static field
 * below is one value shared by all readers in the process.
 */
public class MeshConfig {

    /**
     * Canned JSON shaped like a family-list reply: status 200, message "success", and model.list
     * holding exactly one family entry with mesh account fields and an admin config file
     * reference. A parser that accepts the real reply can read this string the same way.
     */
    public static final String TOURIST_FAMILY_DATA = "{\"status\":200,\"message\":\"success\",\"model\":{\"list\":[{\"id\":10000,\"userCode\":\"a2fa5f4f9de2b4625999c3271558c9b2a\",\"userName\":\"tourist\",\"name\":\"tourist的家庭\",\"code\":\"aeef235da690246d19e32044565d4ce80\",\"grade\":1,\"upCode\":\"0\",\"upSCode\":null,\"userMeshId\":598,\"userMeshAccount\":\"MESH_ACCOUNT_PLACEHOLDER\",\"userMeshPassword\":\"MESH_PASSWORD_PLACEHOLDER\",\"userMeshAddress\":null,\"sigmeshAddress\":null,\"sigmeshConfigFile\":null,\"sigmeshSequenceNumber\":null,\"wicomId\":null,\"isDefault\":1,\"brandName\":null,\"wxmpCodeTitle\":null,\"wxmpCodeContent1\":null,\"wxmpCodeContent2\":null,\"wxmpCodeContent3\":null,\"wxmpCodeImg\":null,\"createTime\":1667269251000,\"adminSigmeshConfigFile\":\"https://resources.example/sigmesh/2fa5f4f9de2b4625999c3271558c9b2a/1669889349593.txt\",\"adminUserId\":643}]}}";
    /**
     * Event name strings that share one dotted prefix; whoever posts an event and whoever listens
     * for it must use the identical string, since any difference in spelling means no match.
     */
    public static final String GET_DEVICE_INFO = "com.telink.bluetooth.light.EVENT_DEVICE_INFO";
    public static final String GET_INDUCTOR_LAMP_INFO = "com.telink.bluetooth.light.EVENT_INDUCTOR_LAMP_INFO";
    public static final String GET_BARN_LAMP_INFO = "com.telink.bluetooth.light.EVENT_BARN_LAMP_INFO";
    public static final String GET_MESH_COUNTDOWN_INFO = "com.telink.bluetooth.light.GET_MESH_COUNTDOWN_INFO";
    public static final String GET_MESH_LIGHT_POWER_STATE = "com.telink.bluetooth.light.GET_MESH_LIGHT_POWER_STATE";
    public static final String GET_MESH_LIGHT_INFO = "com.telink.bluetooth.light.GET_MESH_LIGHT_INFO";
    public static final String GET_MESH_REMOTER_INFO = "com.telink.bluetooth.light.GET_MESH_REMOTER_INFO";
    public static final String GET_LIGHT_BRIGHTNESS_RESPONSE = "com.telink.bluetooth.light.GET_LIGHT_BRIGHTNESS_RESPONSE";
    public static final String GET_CEILING_LIGHT_TIMING_INFO = "com.telink.bluetooth.light.GET_CEILING_LIGHT_TIMING_INFO";
    /**
     * Six consecutive states numbered 0 to 5, from NONE through CHECK.
     */
    public static final int MESH_UP_STATE_NONE = 0;
    public static final int MESH_UP_STATE_SCHE = 1;
    public static final int MESH_UP_STATE_WAIT = 2;
    public static final int MESH_UP_STATE_RUN = 3;
    public static final int MESH_UP_STATE_DONE = 4;
    public static final int MESH_UP_STATE_CHECK = 5;
    /**
     * Sit next to each other at 253 and 254; 254 is also the value of COUNTDOWN_ACTION_OPEN, so
     * the meaning depends on which field carries it.
     */
    public static final int DOWN_LIGHT_TIMING_30 = 253;
    public static final int DOWN_LIGHT_TIMING_15 = 254;
    //开关灯
    public static final byte OPEN_LIGHT = (byte) 0x01;
    /**
     * OPEN and CLOSE hold 1 and 0 as bytes, the same numbers TIMER_OPEN and TIMER_CLOSE hold as
     * ints.
     */
    public static final byte CLOSE_LIGHT = (byte) 0x00;
    /**
     * 127 has the low seven bits set and 128 has only the eighth bit set, so the two values share
     * no bits.
     */
    public static final int TIMING_EVERY_DAY = 127;
    public static final int TIMING_ONCE = 128;
    public static final int TIMER_OPEN = 1;
    public static final int TIMER_CLOSE = 0;
    /**
     * The numeric order is add 1, update 2, delete 3, which differs from the order the lines are
     * declared in.
     */
    public static final int TIMER_ACITON_ADD = 1;
    public static final int TIMER_ACITON_DELETE = 3;
    public static final int TIMER_ACITON_UPDATE = 2;
    //颜色渐变倒计时灯id
    public static final int COUNT_DOWN_ID = 101;
    //倒计时动作
    public static final int COUNTDOWN_ACTION_CLOSE = 255;
    /**
     * The countdown actions here use 255 for close and 254 for open, while the WICOM pair below
     * uses 0 for close and 255 for open, so 255 means opposite things in the two families and the
     * device family must be known before choosing a value.
     */
    public static final int COUNTDOWN_ACTION_OPEN = 254;
    public static final int COUNTDOWN_WICOM_ACTION_CLOSE = 0;
    public static final int COUNTDOWN_WICOM_ACTION_OPEN = 255;
    /**
     * COLOR_* numbers 1 to 4 differ from the COLOR_TYPE_* numbers further down (RGB is 3 here but
     * 1 there), so the two sets cannot be swapped for each other.
     */
    public static final int COLOR_DYNAMIC = 1;
    public static final int COLOR_CCT = 2;
    public static final int COLOR_RGB = 3;
    public static final int COLOR_FOLLOW_LIGHT = 4;
    public static final String MIRAGE_CONTROLTYPE = "_HuanCaiLightControlType";
    /**
     * Scene numbers run from 1 to 9 with no zero, so a zero-based index must have 1 added before
     * use.
     */
    public static final int MESHLIGHT_SCENE_1 = 1;
    public static final int MESHLIGHT_SCENE_2 = 2;
    public static final int MESHLIGHT_SCENE_3 = 3;
    public static final int MESHLIGHT_SCENE_4 = 4;
    public static final int MESHLIGHT_SCENE_5 = 5;
    public static final int MESHLIGHT_SCENE_6 = 6;
    public static final int MESHLIGHT_SCENE_7 = 7;
    public static final int MESHLIGHT_SCENE_8 = 8;
    public static final int MESHLIGHT_SCENE_9 = 9;
    /**
     * Equals the highest scene number above and also SCENES_MAX, so a loop from 1 to this value
     * covers every MESHLIGHT_SCENE_*.
     */
    public static final int MESHLIGHT_SCENE_TOTAL = 9;

    /**
     * Five consecutive ids from 101 to 105; 101 is also COUNT_DOWN_ID.
     */
    public static final int LPW_PANEL_SCENE_1_ID = 101;
    public static final int LPW_PANEL_SCENE_2_ID = 102;
    public static final int LPW_PANEL_SCENE_3_ID = 103;
    public static final int LPW_PANEL_SCENE_4_ID = 104;
    public static final int LPW_PANEL_SCENE_5_ID = 105;
    /**
     * Four states numbered 0 to 3: last and current CCT, then last and current RGB.
     */
    public static final int STATE_LAST_CCT = 0;
    public static final int STATE_CURRENT_CCT = 1;
    public static final int STATE_LAST_RGB = 2;
    public static final int STATE_CURRENT_RGB = 3;

    //scene预定义
    public static final int SCENE_DYNAMIC = 1;
    /**
     * SCENE_* 1 to 4 hold the same numbers as FRAGMENT_DYNAMIC through FRAGMENT_WHITELIGHT.
     */
    public static final int SCENE_CCT = 2;
    public static final int SCENE_RGB = 3;
    public static final int SCENE_WHITELIGHT = 4;

    //竞配面板 开关键定义
    public static final int PANEL_SWITCH_KEY_1 = 1;
    /**
     * Key numbers start at 1, while the position constants below start at 0.
     */
    public static final int PANEL_SWITCH_KEY_2 = 2;
    public static final int PANEL_SWITCH_KEY_3 = 3;
    //竞配面板 开关键位置定义
    public static final int PANEL_SWITCH_POSITION_0 = 0;
    /**
     * Positions are zero-based, from 0 to 2.
     */
    public static final int PANEL_SWITCH_POSITION_1 = 1;
    public static final int PANEL_SWITCH_POSITION_2 = 2;
    //竞配面板 操作定义
    public static final byte PANEL_ACTION_DELETE = 0;
    /**
     * Delete 0, add 1, read 2 and execute 3 here match PANEL_SWK_* and ACTION_* one for one.
     */
    public static final byte PANEL_ACTION_ADD = 1;
    public static final byte PANEL_ACTION_READ = 2;
    public static final byte PANEL_ACTION_EXECUTE = 3;

    //一般面板操作
    public static final byte PANEL_SWK_DEL = 0;
    /**
     * Same values as the first three PANEL_ACTION_* codes, held as bytes.
     */
    public static final byte PANEL_SWK_ADD = 1;
    public static final byte PANEL_SWK_READ = 2;

    /**
     * Group panel codes take 4 to 10, just above the 0 to 2 range of PANEL_SWK_*. They are listed
     * from high to low: add 4, delete 5, read1 to read4 as 6 to 9, clear 10.
     */
    public static final byte PANEL_GROUP_SWK_PNL_CLEAR = 10;
    public static final byte PANEL_GROUP_SWK_PNL_READ4 = 9;
    public static final byte PANEL_GROUP_SWK_PNL_READ3 = 8;
    public static final byte PANEL_GROUP_SWK_PNL_READ2 = 7;
    public static final byte PANEL_GROUP_SWK_PNL_READ1 = 6;
    public static final byte PANEL_GROUP_SWK_PNL_DEL = 5;
    public static final byte PANEL_GROUP_SWK_PNL_ADD = 4;

    //第1~5个场景选择键
    public static final int COMMON_PANEL_SCENE_KEY_1 = 1;
    /**
     * Scene key numbers run from 1 to 5, one per key.
     */
    public static final int COMMON_PANEL_SCENE_KEY_2 = 2;
    public static final int COMMON_PANEL_SCENE_KEY_3 = 3;
    public static final int COMMON_PANEL_SCENE_KEY_4 = 4;
    public static final int COMMON_PANEL_SCENE_KEY_5 = 5;
    /**
     * Intervals of 100, 200, 300 and 500 that callers choose from when spacing commands; the unit
     * is set by whoever uses them.
     */
    public static final int COMMAND_INTERVAL_TIME_100 = 100;
    public static final int COMMAND_INTERVAL_TIME_200 = 200;
    public static final int COMMAND_INTERVAL_TIME_300 = 300;
    public static final int COMMAND_INTERVAL_TIME_500 = 500;
    //颜色类型, 1：RGB，2：色温，3：白光，主要用于展示
    public static final int COLOR_TYPE_RGB = 0x01;
    /**
     * These follow the existing comment: RGB 1, colour temperature 2, white 3.
     */
    public static final int COLOR_TYPE_CCT = 2;
    public static final int COLOR_TYPE_WHITE = 3;
    //电池灯 动态色温默认值
    public static final int DYNAMIC_WHITE_LIGHT_CCT_VALUE = 255;
    //智能面板 各个按键的宏定义
    public static final int SWK_OP_OFF = 0;
    public static final int SWK_OP_ON = 1;
    public static final int SWK_OP_LUM_DOWN = 2;
    public static final int SWK_OP_LUM_UP = 3;
    public static final int SWK_OP_CT_DOWN = 4;
    public static final int SWK_OP_CT_UP = 5;
    public static final int SWK_OP_RGB = 6;
    public static final int SWK_OP_RGB_OFF = 7;
    public static final int SWK_OP_SCENE = 8;
    public static final int SWK_OP_TIMER = 9;
    public static final int SWK_OP_STOP_TIMER = 15;
    public static final int SWK_OP_RGB2 = 16;
    public static final int SWK_OP_ONFLIP = 18;
    public static final int SWK_OP_LUM_ROT = 19;
    public static final int SWK_OP_CT_ROT = 20;
    //智能面板按键定义
    public static final int SWK_KEY_PNL_TIMER1 = 24;
    /**
     * Declared out of numeric order; by value the set runs scene1 to scene5 as 19 to 23, then
     * timer1 as 24, then grp1 to grp3 as 25 to 27.
     */
    public static final int SWK_KEY_PNL_GRP3 = 27;
    public static final int SWK_KEY_PNL_GRP2 = 26;
    public static final int SWK_KEY_PNL_GRP1 = 25;
    public static final int SWK_KEY_PNL_SCENE5 = 23;
    public static final int SWK_KEY_PNL_SCENE4 = 22;
    public static final int SWK_KEY_PNL_SCENE3 = 21;
    public static final int SWK_KEY_PNL_SCENE2 = 20;
    public static final int SWK_KEY_PNL_SCENE1 = 19;
    //遥控器按键定义
    public static final int RMT_KEY_PNL_TIMER1 = 18;
    public static final int RMT_KEY_PNL_GRP3 = 21;
    public static final int RMT_KEY_PNL_GRP2 = 20;
    public static final int RMT_KEY_PNL_GRP1 = 19;
    public static final int RMT_KEY_PNL_SCENE5 = 17;
    public static final int RMT_KEY_PNL_SCENE4 = 16;
    public static final int RMT_KEY_PNL_SCENE3 = 15;
    public static final int RMT_KEY_PNL_SCENE2 = 14;
    public static final int RMT_KEY_PNL_SCENE1 = 13;
    //遥控器操作定义
    public static final int RMT_OP_OFF = 0;
    public static final int RMT_OP_ON = 1;
    public static final int RMT_OP_ONFLIP = 2;
    public static final int RMT_OP_LUM_DOWN = 3;
    public static final int RMT_OP_LUM_UP = 4;
    public static final int RMT_OP_CT_DOWN = 5;
    public static final int RMT_OP_CT_UP = 6;
    public static final int RMT_OP_RGB = 7;
    public static final int RMT_OP_RGB_OFF = 8;
    public static final int RMT_OP_LUM_ROT = 9;
    public static final int RMT_OP_CT_ROT = 10;
    public static final int RMT_OP_SCENE = 11;
    public static final int RMT_OP_TIMER = 12;
    public static final int RMT_OP_STOP_TIMER = 13;
    public static final int RMT_OP_BREATH = 14;
    public static final int RMT_OP_LRGBCT = 15;
    /**
     * 0xf9 is also REMOTE_SCENE_PREDEF_3 below.
     */
    public static final int RHYTHM_PHONE_MICROPHONE = 0xf7;
    public static final int RHYTHM_CONTROLLER_MICROPHONE = 0xf9;
    /**
     * The predefined remote scenes count down as their number goes up: scene 1 is 0xfb and scene 4
     * is 0xf8.
     */
    public static final int REMOTE_SCENE_PREDEF_4 = 0xf8;
    public static final int REMOTE_SCENE_PREDEF_3 = 0xf9;
    public static final int REMOTE_SCENE_PREDEF_2 = 0xfa;
    public static final int REMOTE_SCENE_PREDEF_1 = 0xfb;
    /**
     * 0x79 is also DEFAULT_WIFI_COMPATIBLE_ID2 and DEFAULT_SIGMESH_SCENES2.
     */
    public static final int LIGHTBELT_DYNAMIC = 0x79;
    //sigmesh灯带最大支持7个色
    public static final int LIGHTBELT_COLOR_MAX_NUM = 7;

    //LinearLamp流水灯模式
    public static final int DYNAMIC_SWITCH_STYLE_STREAMER = 7;
    public static final int DYNAMIC_SWITCH_STYLE_FLASH = 8;
    public static final int DYNAMIC_SWITCH_STYLE_JUMP = 9;
    public static final int DYNAMIC_SWITCH_STYLE_FOLLOW = 10;
    public static final int OLD_DYNAMIC_SWITCH_STYLE_STREAMER = 1; //旧版支持的
    public static final int OLD_DYNAMIC_SWITCH_STYLE_FLASH = 2; //旧版支持的
    public static final int OLD_DYNAMIC_SWITCH_STYLE_JUMP = 3; //旧版支持的

    /**
     * An int, unlike the MESH_FIRMWARE_* values at the end, which are Strings, so comparing the
     * two needs a parse.
     */
    public static final int OLD_DEVICE_FIRMWARE_VERSION = 1061;
    //系统响应用
    public static final int POWER_STATE = 0x75;
    /**
     * Held as int 255; a signed Java byte carrying 0xff reads as -1, so a byte has to be masked
     * with 0xff before it can equal this value.
     */
    public static final int EMPTY_DATA = 0xff;
    public static final int FOLLOW_THE_LIGHT = 6; //跟随灯

    public static final int POWER_STATE_LAST = 0;
    public static final int POWER_STATE_CURRENT_CCT = 1;//色温模式
    public static final int POWER_STATE_CURRENT_RGB = 2;
    /**
     * Each LAST value is the matching CURRENT value with 0x80 added: 0x81 is 0x80 plus CCT 1, and
     * 0x82 is 0x80 plus RGB 2.
     */
    public static final int POWER_STATE_LAST_CCT = 0x81;//上次使用的色温
    public static final int POWER_STATE_LAST_RGB = 0x82;//上次使用的色彩
    public static final int POWER_STATE_DEFAULT = 0xa5;
    //颜色渐变倒计时灯id
    public static final int DOWN_LIGHT_COUNDT_DOWN_ID = 0xf0;
    //夜灯id
    public static final int DOWN_LIGHT_NIGHT_LIGHT_ID = 0xf1;
    //跟随灯id
    public static final int FOLLOW_LIGHT_ID = 0xb0;
    //彩虹模式
    public static final int FOLLOW_LIGHT_MODE_RAINBOW = 0xe7;
    //流星
    public static final int FOLLOW_LIGHT_MODE_METEOR = 0xe8;
    //雨滴
    public static final int FOLLOW_LIGHT_MODE_RAIN = 0xe9;
    //向中间靠拢
    public static final int FOLLOW_LIGHT_MODE_TOCENTER = 0xea;
    //向两端靠拢
    public static final int FOLLOW_LIGHT_MODE_TOEND = 0xeb;
    //流动
    public static final int FOLLOW_LIGHT_MODE_LINE = 0xec;

    /**
     * 0xff, the same as DYNAMIC_WHITE_LIGHT_CCT_VALUE.
     */
    public static final int FOLLOW_LIGHT_WHITE_LIGHT_CCT_VALUE = 0xff;

    //固定命令
    public static final byte COMMAND_CODE_PANEL = (byte) 0xEC;
    /**
     * Codes 0x80 and above need the byte cast because a Java byte stops at 127; for example (byte)
     * 0xE4 is stored as -28, and it still matches a received byte of the same bit pattern.
     */
    public static final byte COMMAND_CODE_TIME_SET = (byte) 0xE4;
    public static final byte COMMAND_CODE_TIME_GET = (byte) 0xE8;
    /**
     * Holds 0xD0, the same value as FIND_LIGHT_POSITION_CODE.
     */
    public static final byte COMMAND_CODE_SWITCH_LIGHT = (byte) 0xD0;
    public static final byte COMMAND_CODE_GROUP = (byte) 0xD7;
    public static final byte COMMAND_CODE_LIGHT_BRIGHTNESS = (byte) 0xD2;
    /**
     * 0xDB is also BLE_GATT_OP_CTRL_DB.
     */
    public static final byte COMMAND_CODE_LIGHT_BRIGHTNESS_RESPONSE = (byte) 0xDB;
    public static final byte COMMAND_CODE_LIGHT_COLOR_TEMPERATURE = (byte) 0xE2;
    /**
     * A String "23", unlike the byte codes around it; it does not equal FUNCTION_FOLLOWLIGHT,
     * which is "6".
     */
    public static final String SIGMESH_FOLLOWLIGHT = "23";
    public static final byte COMMAND_CODE_NETWORK_UPGRADE = (byte) 0xFC;

    /**
     * Query codes; most of the other E0 to FF byte codes are also used by constants in this class,
     * so a code only has meaning together with its message type.
     */
    public static final byte COMMAND_CODE_GET_POWER_STATE = (byte) 0xFB;
    public static final byte COMMAND_CODE_GET_COUNTDOWN_INFO = (byte) 0xF3;
    public static final byte COMMAND_CODE_GET_DEVICE_INFO = (byte) 0xF6;
    public static final byte COMMAND_CODE_GET_REMOTER_INFO = (byte) 0xF7;
    public static final byte COMMAND_CODE_BARN_LAMP_INQUIRE = (byte) 0x81;//查询
    public static final byte COMMAND_CODE_BARN_LAMP_RESPONSE = (byte) 0xF9;
    /**
     * Set is 0x80 and inquire is 0x81, both cast to negative bytes.
     */
    public static final byte COMMAND_CODE_BARN_LAMP_SET = (byte) 0x80;
    public static final byte COMMAND_CODE_BARN_LAMP = (byte) 0xF8;
    /**
     * Get 0xC0, set 0xEE and execute 0xEF.
     */
    public static final byte GET_SCENE_CODE = (byte) 0xC0;
    public static final byte SET_SCENE_CODE = (byte) 0xEE;
    public static final byte EXECUTE_SCENE_CODE = (byte) 0xEF;
    public static final byte ELIMINATE_DEVICE_MESH_NETWORK_CODE = (byte) 0xE3;
    /**
     * Countdown codes 0xF0 to 0xF2: add or cancel, execute, then read.
     */
    public static final byte ADD_OR_CANCEL_COUNT_DOWN = (byte) 0xF0;
    public static final byte EXECUTE_COUNT_DOWN = (byte) 0xF1;
    public static final byte READ_COUNT_DOWN = (byte) 0xF2;
    public static final byte GET_MESH_DEVICE_INFO_CODE = (byte) 0xF5;
    /**
     * 0xFF, stored as byte -1.
     */
    public static final byte CLEAR_DEVICE_PANEL_KEY = (byte) 0xFF;
    /**
     * Equals COMMAND_CODE_SWITCH_LIGHT.
     */
    public static final byte FIND_LIGHT_POSITION_CODE = (byte) 0xD0;


    /**
     * 5 and 9, the counts of WICOM and non-WICOM scenes; 9 matches MESHLIGHT_SCENE_TOTAL.
     */
    public static final int WICOM_SCENES_MAX = 5;
    public static final int SCENES_MAX = 9;


    /**
     * Five operation kinds numbered 1 to 5.
     */
    public static final int OP_GROUP = 1;
    public static final int OP_SCENE = 2;
    public static final int OP_NIGHTLAMP = 3;
    public static final int OP_TIMER15 = 4;
    public static final int OP_TIMER30 = 5;

    /**
     * Keys run 1 to 12 without gaps, then KEY_TIMER15_NEW jumps to 17.
     */
    public static final int KEY_ALL = 1;
    public static final int KEY_GROUP_1 = 2;
    public static final int KEY_GROUP_2 = 3;
    public static final int KEY_GROUP_3 = 4;
    public static final int KEY_GROUP_4 = 5;
    public static final int KEY_SCENE_1 = 6;
    public static final int KEY_SCENE_2 = 7;
    public static final int KEY_SCENE_3 = 8;
    public static final int KEY_SCENE_4 = 9;
    public static final int KEY_NIGHTLAMP = 10;
    public static final int KEY_TIMER15 = 11;
    public static final int KEY_TIMER30 = 12;
    public static final int KEY_TIMER15_NEW = 17;

    /**
     * Upgrade states numbered 0 to 5, from not upgrading to failed.
     */
    public static final int NETWORK_NOT_UPGRADE = 0;
    public static final int NETWORK_SEND_UPGRADE_DATA = 1;
    public static final int NETWORK_ACCEPT_UPGRADE_DATA = 2;
    public static final int NETWORK_DATA_SEND_COMPLETE = 3;
    public static final int NETWORK_UPGRADE_DELAY = 4;
    public static final int NETWORK_UPGRADE_FAIL = 5;

    /**
     * Negative numeric strings. These and the other public static String fields in this class are
     * not final, so any code can reassign them and every later reader sees the new value.
     */
    public static String DELETE_DEVICE_CONFIGUREINFO_NULL = "-10000";
    public static String DELETE_SCENES_CONFIGUREINFO_NULL = "-10001";
    public static String DELETE_DYNAMIC_COLOR_NULL = "-10002";
    /**
     * Series names held as plain strings and compared by exact text.
     */
    public static String SIGMESH_SERIES_NUM = "sigmesh_series";
    public static String WICOM_SERIES_NUM = "wicom_series";

    //pid
    public static final String FUNCTION_FOLLOWLIGHT = "6";//跟随灯
    /**
     * Function ids held as decimal strings, so they are matched by string equality, not by number.
     */
    public static final String FUNCTION_MIKE = "11";
    public static final String FUNCTION_PHONE = "10";
    public static final String FUNCTION_COLORFUL = "16";
    public static final String FUNCTION_MIRAGE = "15";
    public static final String FUNCTION_SERIALNUM = "17";
    public static final String FUNCTION_TABLE_LAMP = "19";
    public static final String MUSIC_PLAYER = "20";
    public static final String FUNCTION_DIY = "21";
    public static final String RHYTHM_MODE = "22";

    /**
     * Task types 0 to 3: none, off, on, default.
     */
    public static final int SCENE_TASK_TYPE_NO_EXECUTE = 0;//未设置任务
    public static final int SCENE_TASK_TYPE_OFF_DEVICE = 1;//关灯任务
    public static final int SCENE_TASK_TYPE_ON_DEVICE = 2;//开灯任务
    public static final int SCENE_TASK_TYPE_DEFAULT = 3;//使用默认
    /**
     * Non-final String keys; reassigning one changes what every reader uses.
     */
    public static String GROUP_MESH_ONLINE = "mesh_online";
    public static String GROUP_GATEWAY_ONLINE = "gateway_online";
    /**
     * A non-final int, 12 until some code sets another value.
     */
    public static int GATEWAY_MESH_INTERVAL = 12;

    /**
     * 0xfc, also LIGHT_BELT_DYNAMIC_ID.
     */
    public static final int DELIMITER_SCENES = 0xfc;

    /**
     * Static and starts false; one flag shared by everything in the process with no
     * synchronisation.
     */
    public static boolean isMeshDevicesScanning;
    /**
     * One shared, mutable list created once at class load; every caller adds to and reads the same
     * instance.
     */
    public static ArrayList<DevicelistInfo.DeviceInfo> meshLightRhythmList = new ArrayList<>();
    /**
     * Kept private so it is read and written only through the two static methods below; it starts
     * false.
     */
    private static boolean isNewAddMeshDevice = false;
    //数据空 数据类型
    public static String WIIF_INFO_EMPTY_MARK = "##";
    /**
     * Separator used to join and split values.
     */
    public static final String DELIMITER_COMMA = ",";

    //音乐播放操作
    public static final int PLAY_START = 1;
    /**
     * Play operations numbered 1 to 4.
     */
    public static final int PLAY_PREVIOUS = 2;
    public static final int PLAY_NEXT = 3;
    public static final int PLAY_ITEM_CLICK = 4;


    /**
     * Returns the current shared flag; it stays false until the setter is called.
     */
    public static boolean isIsNewAddMeshDevice() {
        return isNewAddMeshDevice;
    }

    /**
     * Overwrites the shared flag; the last call wins and the value persists until changed again.
     */
    public static void setIsNewAddMeshDevice(boolean isNewAddMeshDevice) {
        MeshConfig.isNewAddMeshDevice = isNewAddMeshDevice;
    }

    /**
     * Builds a per-address key by appending "_rgb" or "_cct" to the address, so one address gives
     * two separate keys. For example "A1" with true gives "A1_rgb" and with false gives "A1_cct".
     */
    public static String getLocalDateKey(String localAddress, boolean rgbOrCct) {
        // An empty address returns "" at once, so the caller never gets a bare suffix such as
        // "_rgb".
        if (StringUtil.isEmpty(localAddress)) {
            return "";
        }
        return localAddress + (rgbOrCct ? "_rgb" : "_cct");
    }

    //场景图标序号，对应sceneImage的下标
    public static final int SCENE_IMAGE_GO_HOME = 0;
    /**
     * Indexes 0 to 13 match the order of sceneImage.
     */
    public static final int SCENE_IMAGE_LEAVE_HOME = 1;
    public static final int SCENE_IMAGE_GET_TOGETHER = 2;
    public static final int SCENE_IMAGE_WORK = 3;
    public static final int SCENE_IMAGE_CINEMA = 4;
    public static final int SCENE_IMAGE_READ = 5;
    public static final int SCENE_IMAGE_REST = 6;
    public static final int SCENE_IMAGE_MOTION = 7;
    public static final int SCENE_IMAGE_SLEEP = 8;
    public static final int SCENE_IMAGE_MEAL = 9;
    public static final int SCENE_IMAGE_NIGHT_LIGHT = 10;
    public static final int SCENE_IMAGE_WARM = 11;
    public static final int SCENE_IMAGE_MEETING = 12;
    public static final int SCENE_IMAGE_ROMANTIC = 13;
    /**
     * 14 is one past the last index of sceneImage, so getSceneImage sends it to the fallback icon.
     */
    public static final int SCENE_IMAGE_CUSTOMIZE = 14;

    /**
     * Fourteen drawables in the same order as SCENE_IMAGE_* 0 to 13; the customize drawable is not
     * in the array.
     */
    private static final int[] sceneImage = {R.drawable.panel_go_home_selector,
            R.drawable.panel_leave_home_selector,
            R.drawable.panel_get_together_selector,
            R.drawable.panel_work_selector,
            R.drawable.panel_cinema_selector,
            R.drawable.panel_read_selector,
            R.drawable.panel_rest_selector,
            R.drawable.panel_motion_selector,
            R.drawable.panel_sleep_selector,
            R.drawable.panel_meal_selector,
            R.drawable.panel_night_light_selector,
            R.drawable.panel_warm_selector,
            R.drawable.panel_meeting_selector,
            R.drawable.panel_romantic_selector};

    /**
     * Returns the drawable at the given index; any index outside 0 to 13 gives the customize
     * drawable instead of throwing. For example 5 gives the read selector, while 14 or -1 give the
     * customize selector.
     */
    public static int getSceneImage(int sceneActiveIcon) {
        // Checks both bounds, so negative indexes and ones past the end fall back instead of
        // causing an ArrayIndexOutOfBoundsException.
        if (sceneActiveIcon >= sceneImage.length || sceneActiveIcon < 0) {
            return R.drawable.panel_customize_selector;
        }
        return sceneImage[sceneActiveIcon];
    }

    //普通发光灯 dali 按键 亮度最大值
    public static final int MAX_VALUE = 100;

    /**
     * Page ids 1 to 4 match SCENE_DYNAMIC to SCENE_WHITELIGHT.
     */
    public final static int FRAGMENT_DYNAMIC = 0x01;//Remote与Mesh配置页面 动态页面
    public final static int FRAGMENT_CCT = 0x02;//Remote与Mesh配置页面 cct页面
    public final static int FRAGMENT_RGB = 0x03;//Remote与Mesh配置页面 RGB页面
    public final static int FRAGMENT_WHITELIGHT = 0x04;//Remote与Mesh配置页面 场景页面
    /**
     * 0x15 is 21 and 0x0f is 15.
     */
    public final static int FRAGMENT_CUSTOM_DYNAMIC = 0x15;//Remote与Mesh配置页面 自定义动态页面
    public final static int FRAGMENT_COLORFUL = 0x0f;//Remote与Mesh配置页面

    /**
     * Two-digit zero-padded strings, so "06" does not equal a MANKA mode such as "6" under string
     * comparison.
     */
    public static final String MODE_BREATHE = "06";
    /**
     * A byte, unlike the String modes around it.
     */
    public static final byte MODE_MULTI_SEGMENT = (byte) 0x02;
    public static final String MODE_STREAM = "01";
    public static final String MODE_SKIP_LIGHT = "03";
    public static final String MODE_FLASH_LIGHT = "02";
    public static final String MODE_GRADIENT = "05";
    public static final String MODE_STROBE = "04";

    /**
     * Matches the five SIXTH_BYTE_TIMER_ID_* values ONE to FIVE.
     */
    public static final int LIGHT_TOTAL_TIMER_NUMBER = 5;


    //灯效状态
    public static final byte MODE_MANUAL = (byte) 0x00;
    /**
     * Manual 0 and auto 1, as bytes.
     */
    public static final byte MODE_AUTO = (byte) 0x01;

    //曼咖灯相关
    public static final byte MANKA_ONOFF_FUNC_SCENE = (byte) 0xF5;
    /**
     * Single-digit strings "1" to "7" with no padding.
     */
    public static final String MANKA_MUSIC_MODE_STREAM = "1";
    public static final String MANKA_MUSIC_MODE_FOLLOW = "2";
    public static final String MANKA_MUSIC_MODE_RHYTHM = "3";
    public static final String MANKA_MUSIC_MODE_ENERGY = "4";
    public static final String MANKA_MUSIC_MODE_BREATH = "5";
    public static final String MANKA_MUSIC_MODE_FLASH = "6";
    public static final String MANKA_MUSIC_MODE_JUMP = "7";
    /**
     * 0xF4 is stored as -12 and 0xEB as -21.
     */
    public static final byte MANKA_ONOFF_FUNC_EFFECT = (byte) 0xF4;
    public static final byte MANKA_ONOFF_FUNC_MIRAGE = (byte) 0xEB;


    //常用方案里的颜色表
    public static final Integer[] COMMON_LIGHET_DEFAULT_CCT_VALUE = new Integer[]{3000, 3200, 3500, 4000, 4300, 4500, 5000, 5500};

    /**
     * Strip ids: 0xbf, 0xc8 and 0xfc.
     */
    public static final int LIGHTBELT_NORMAL_DYNAMIC_ID = 0xbf;
    public static final int LIGHTBELT_NORMAL_SCENE_ID = 0xc8;
    public static final int LIGHT_BELT_DYNAMIC_ID = 0xfc;
    /**
     * Not final; starts equal to LIGHT_BELT_DYNAMIC_ID, but code can change it.
     */
    public static int LIGHT_BELT_DYNAMIC_SCENEID = 0xfc;


    //智能面板scene预定义
    public static final int REMOTE_WHITE_LIGHT_DEFAULT_TEMP = 100;
    /**
     * Both defaults are 100, the same as MAX_VALUE.
     */
    public static final int REMOTE_WHITE_LIGHT_DEFAULT_BRIG = 100;
    /**
     * 0xf2, next to DOWN_LIGHT_COUNDT_DOWN_ID 0xf0 and DOWN_LIGHT_NIGHT_LIGHT_ID 0xf1.
     */
    public static final int REMOTE_CONTROL_COUNDT_DOWN_ID = 0xf2;
    /**
     * Evaluates to 900.
     */
    public static final int REMOTE_CONTROL_COUNDT_DOWN_TIME = 15 * 60;

    //下筒灯夜灯选择画面中的默认值
    public static final int DOWN_LIGHT_NIGHT_LIGHT_DEFAULT_TEMP = 10;
    /**
     * Defaults of 10 for temperature and 20 for brightness.
     */
    public static final int DOWN_LIGHT_NIGHT_LIGHT_DEFAULT_BRIG = 20;
    /**
     * Each name ends with its own hex value, for example E7 holds 0xe7.
     */
    public static final byte BLE_GATT_OP_CTRL_E7 = (byte) 0xe7;
    public static final byte BLE_GATT_OP_CTRL_CA = (byte) 0xca;
    public static final byte BLE_GATT_OP_CTRL_C8 = (byte) 0xc8;
    public static final byte BLE_GATT_OP_CTRL_DC = (byte) 0xdc;
    public static final byte BLE_GATT_OP_CTRL_DB = (byte) 0xdb;
    public static final byte BLE_GATT_OP_CTRL_EB = (byte) 0xeb;
    public static final byte BLE_GATT_OP_CTRL_E9 = (byte) 0xe9;
    public static final byte BLE_GATT_OP_CTRL_E1 = (byte) 0xe1;
    public static final byte BLE_GATT_OP_CTRL_D4 = (byte) 0xd4;
    public static final byte BLE_GATT_OP_CTRL_C1 = (byte) 0xc1;

    /**
     * Eight consecutive ids 0x78 to 0x7f, the same as DEFAULT_SIGMESH_SCENES1 to 8.
     */
    public static final int DEFAULT_WIFI_COMPATIBLE_ID1 = 0x78;
    public static final int DEFAULT_WIFI_COMPATIBLE_ID2 = 0x79;
    public static final int DEFAULT_WIFI_COMPATIBLE_ID3 = 0x7a;
    public static final int DEFAULT_WIFI_COMPATIBLE_ID4 = 0x7b;
    public static final int DEFAULT_WIFI_COMPATIBLE_ID5 = 0x7c;
    public static final int DEFAULT_WIFI_COMPATIBLE_ID6 = 0x7d;
    public static final int DEFAULT_WIFI_COMPATIBLE_ID7 = 0x7e;
    public static final int DEFAULT_WIFI_COMPATIBLE_ID8 = 0x7f;

    //线形灯默认局域场景ID
    public static final int DEFAULT_PRO_SCENES1 = 3;
    /**
     * Consecutive from 3 to 9, then the eighth jumps to 13.
     */
    public static final int DEFAULT_PRO_SCENES2 = 4;
    public static final int DEFAULT_PRO_SCENES3 = 5;
    public static final int DEFAULT_PRO_SCENES4 = 6;
    public static final int DEFAULT_PRO_SCENES5 = 7;
    public static final int DEFAULT_PRO_SCENES6 = 8;
    public static final int DEFAULT_PRO_SCENES7 = 9;
    public static final int DEFAULT_PRO_SCENES8 = 13;

    //默认场景图标：
    //1-回家 ；2-离家；3-聚会；4-工作；5-观影；6-阅读；7-休息；8-运动；9-睡眠
    public static final int DEFAULT_ICON1 = 1;
    /**
     * Icons 1 to 9 follow the order in the comment above.
     */
    public static final int DEFAULT_ICON2 = 2;
    public static final int DEFAULT_ICON3 = 3;
    public static final int DEFAULT_ICON4 = 4;
    public static final int DEFAULT_ICON5 = 5;
    public static final int DEFAULT_ICON6 = 6;
    public static final int DEFAULT_ICON7 = 7;
    public static final int DEFAULT_ICON8 = 8;
    public static final int DEFAULT_ICON9 = 9;

    //常用型面板默认局部场景ID
    public static final int DEFAULT_COMMON_SCENES1 = 0xe0;
    /**
     * 0xe0 to 0xe7; the last, 0xe7, is also FOLLOW_LIGHT_MODE_RAINBOW and BLE_GATT_OP_CTRL_E7.
     */
    public static final int DEFAULT_COMMON_SCENES2 = 0xe1;
    public static final int DEFAULT_COMMON_SCENES3 = 0xe2;
    public static final int DEFAULT_COMMON_SCENES4 = 0xe3;
    public static final int DEFAULT_COMMON_SCENES5 = 0xe4;
    public static final int DEFAULT_COMMON_SCENES6 = 0xe5;
    public static final int DEFAULT_COMMON_SCENES7 = 0xe6;
    public static final int DEFAULT_COMMON_SCENES8 = 0xe7;

    /**
     * Same value as POWER_STATE (0x75).
     */
    public static final int DEFAULT_SIGMESH_SCENES9 = 0x75;
    public static final float PANEL_DEFAULT_COLOR = 0.682828f;

    //sigmesh默认局部场景ID
    public static final int DEFAULT_SIGMESH_SCENES1 = 0x78;
    /**
     * 0x78 to 0x7f, identical to DEFAULT_WIFI_COMPATIBLE_ID1 to 8.
     */
    public static final int DEFAULT_SIGMESH_SCENES2 = 0x79;
    public static final int DEFAULT_SIGMESH_SCENES3 = 0x7a;
    public static final int DEFAULT_SIGMESH_SCENES4 = 0x7b;
    public static final int DEFAULT_SIGMESH_SCENES5 = 0x7c;
    public static final int DEFAULT_SIGMESH_SCENES6 = 0x7d;
    public static final int DEFAULT_SIGMESH_SCENES7 = 0x7e;
    public static final int DEFAULT_SIGMESH_SCENES8 = 0x7f;
    //植物灯场景ID
    public static final int PLANT_SCENES1 = 0x7b;
    /**
     * 0x7b to 0x7f, the same values as DEFAULT_SIGMESH_SCENES4 to 8.
     */
    public static final int PLANT_SCENES2 = 0x7c;
    public static final int PLANT_SCENES3 = 0x7d;
    public static final int PLANT_SCENES4 = 0x7e;
    public static final int PLANT_SCENES5 = 0x7f;
    //mesh默认动态ID
    public static final int DEFAULT_SIGMESH_DYNAMIC1 = 0xbc;
    /**
     * 0xbc to 0xbe; LIGHTBELT_NORMAL_DYNAMIC_ID 0xbf is the next number.
     */
    public static final int DEFAULT_SIGMESH_DYNAMIC2 = 0xbd;
    public static final int DEFAULT_SIGMESH_DYNAMIC3 = 0xbe;

    //开灯状态下的透传ID
    public static final byte OPEN_LIGHT_RGB = 0x10;
    /**
     * Bytes 0x10, 0x14 and 0x05, all small enough to need no cast.
     */
    public static final byte OPEN_LIGHT_STATUS = 0x14;
    public static final byte ELEVENTH_BYTE_COLOR_TEMPERATURE = 0x05;
    //第六字节定义
    public static final byte SIXTH_BYTE_TIMER_ID_ONE = 0x01;
    /**
     * Timer ids 1 to 5 plus zero.
     */
    public static final byte SIXTH_BYTE_TIMER_ID_TWO = 0x02;
    public static final byte SIXTH_BYTE_TIMER_ID_THREE = 0x03;
    public static final byte SIXTH_BYTE_TIMER_ID_FOUR = 0x04;
    public static final byte SIXTH_BYTE_TIMER_ID_FIVE = 0x05;
    public static final byte SIXTH_BYTE_TIMER_ID_ZERO = 0x00;
    /**
     * 0xCC and 0xDD need the cast and are stored as negative bytes.
     */
    public static final byte SIXTH_BYTE_SWITCH_MODE = (byte) 0xCC;
    public static final byte SIXTH_BYTE_SETUP_MANUAL = (byte) 0xDD;

    /**
     * Linear lamp modes 4 to 6, numbered differently from the barn lamp modes 0 to 2.
     */
    public static final int LINEAR_LAMP_MANUAL_MODE = 0x04;
    public static final int LINEAR_LAMP_AUTO_MODE = 0x05;
    public static final int LINEAR_LAMP_TIMING_MODE = 0x06;

    /**
     * Manual 0, auto 1 and multi-timer 2.
     */
    public static final int BARN_LAMP_MODE_MANUAL = 0x00;
    public static final int BARN_LAMP_MODE_AUTO = 0x01;
    public static final int BARN_LAMP_MODE_MORE_TIMER = 0x02;


    //各种class操作宏
    public static final int ACTION_DELETE = 0; //delete
    /**
     * Delete 0, add 1, read 2 and execute 3, the same as PANEL_ACTION_*.
     */
    public static final int ACTION_ADD = 1; //add
    public static final int ACTION_READ = 2; //read
    public static final int ACTION_EXECUTE = 3; // execute

    //停止节奏模式
    public static final int STOP_RHYTHM_FINISH = 0x01;
    /**
     * Reasons 1 to 5 for stopping the rhythm mode.
     */
    public static final int STOP_RHYTHM_SWITCH_TAB = 0x02;
    public static final int STOP_RHYTHM_SWITCH_LIGHT = 0x03;
    public static final int STOP_RHYTHM_SWITCH_SETPAGE = 0x04;
    public static final int STOP_RHYTHM_SWITCH_SIGMESH_LIGHT = 0x05;

    /**
     * Three read steps numbered 0 to 2.
     */
    public static final int READ_DEVICE_INFO_CODE_FIRST = 0x00;
    public static final int READ_DEVICE_INFO_CODE_TWO = 0x01;
    public static final int READ_DEVICE_INFO_CODE_THREE = 0x02;

    //感应灯透传
    public static final byte INDUCTOR_LAMP_FUN_GET_SOME_MODE_PARM = (byte) 0x00;
    /**
     * Function codes 0 to 3: get parameters, set parameters, get mode, switch mode.
     */
    public static final byte INDUCTOR_LAMP_FUN_SET_SOME_MODE_PARM = (byte) 0x01;
    public static final byte INDUCTOR_LAMP_FUN_GET_CURRENT_MODE = (byte) 0x02;
    public static final byte INDUCTOR_LAMP_FUN_SWITCH_MODE = (byte) 0x03;//切换灯光状态

    /**
     * Modes 0 to 3: manual, auto, low light, timing.
     */
    public static final int INDUCTOR_LAMP_MANUAL_MODE = 0x00;//手动模式
    public static final int INDUCTOR_LAMP_AUTO_MODE = 0x01;//自动模式
    public static final int INDUCTOR_LAMP_MICRO_LIGHT_MODE = 0x02;//微光模式
    public static final int INDUCTOR_LAMP_TIMING_MODE = 0x03;//定时模式

    /**
     * Version numbers held as Strings; comparing them to an int such as
     * OLD_DEVICE_FIRMWARE_VERSION needs a parse first.
     */
    public static final String MESH_FIRMWARE_NETWORK_UPGRADE_VERSION_COMMON = "1077";//通用版本
    public static final String MESH_FIRMWARE_NETWORK_UPGRADE_VERSION_LIGHT_POST = "1112";//灯杆
    /**
     * Same text "1112" as the light-post entry above.
     */
    public static final String MESH_FIRMWARE_NETWORK_UPGRADE_VERSION_LIGHT_BELT_CHASE = "1112";//灯带跑马
    public static final String MESH_FIRMWARE_NETWORK_UPGRADE_VERSION_BARN_LIGHT = "1014";//马厩灯
    public static final String MESH_FIRMWARE_NETWORK_UPGRADE_VERSION_INDUCTION = "1008";//感应灯
}
