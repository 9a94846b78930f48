/*
 * Holds the app-wide constants shared across packages: numeric codes for product, chip, series,
 * connection, push and status values; JSON field names and Bundle key strings used when reading
 * device payloads and passing data between screens; date patterns; and fixed lookup tables. Most
 * members are compile-time constants, but some static fields are mutable and act as process-wide
 * state: the current index, the share origin, the last permission-request time, the notification
 * counter, ROOM_MAX and TOURIST_USERCODE. Two getter and setter pairs wrap the current index and
 * the share origin, and getWeatherImage maps a weather code onto a drawable resource id from the
 * generated R class. Nothing here enforces a call order, and nothing here persists the mutable
 * fields, so they hold their values only while the process runs.
 */
package cn.welnovel.lhzm.base;

import cn.welnovel.lhzm.R;

/**
 * 系统配置中心
 */

public class AppConfig {
    /**
     * Product type codes run from 1 to 13 and then from 16 to 21, so 14 and 15 are not assigned in
     * this class. Each listed value is distinct, which lets a switch on the type pick exactly one
     * case. A new type needs a number that none of these fields already holds.
     */
    public static final int PRODUCT_TYPE_SAFETY_LIGHT = 1;    // 保护灯
    public static final int PRODUCT_TYPE_CEILING_LIGHT = 2;         // 面板灯
    public static final int PRODUCT_TYPE_WALL_SWITCH = 3;          // 墙壁开关
    public static final int PRODUCT_TYPE_DOWN_LIGHT = 4;          // 筒灯
    public static final int PRODUCT_TYPE_BARN_LIGHT = 5;          // 投光灯
    public static final int PRODUCT_TYPE_SMART_SOCKET = 6;        // 智能插座
    public static final int PRODUCT_TYPE_MESH_REMOTE_CONTROL = 7;   // 遥控器
    public static final int PRODUCT_TYPE_MESH_LIGHT_BELT = 8;       // 氛围灯
    public static final int PRODUCT_TYPE_MESH_FLOOD_LIGHT = 9;      // PRO投光灯
    public static final int PRODUCT_TYPE_MESH_HIGH_BAY_LIGHT = 10;
    public static final int PRODUCT_TYPE_MESH_HIGH_WALLPACK = 11;
    public static final int PRODUCT_TYPE_MESH_LINEAR_HIGH_BAY = 12;
    public static final int PRODUCT_TYPE_GATEWAY = 13;            // 网关
    public static final int PRODUCT_TYPE_MESH_LINEAR_LAMP = 16;
    public static final int PRODUCT_TYPE_MESH_SMART_PANEL = 17;
    public static final int PRODUCT_TYPE_MESH_BULB_LAMP = 18;
    public static final int PRODUCT_TYPE_SMART_PANEL_LIGHT = 19;  //  蓝牙智能面板灯
    public static final int PRODUCT_TYPE_LIGHT_POST = 20;  //  草坪灯
    public static final int PRODUCT_TYPE_TABLE_LAMP = 21;  //  台灯


    /**
     * Rhythm support flag: 1 means the device supports the phone rhythm feature and 0 means it
     * does not. These are the only two values defined for it.
     */
    public static final int SUPPORT_RHYTHM = 1;    //支持手机节奏
    public static final int UN_SUPPORT_RHYTHM = 0; //不支持手机节奏

    /**
     * Generation and protocol codes run from 1 to 6 and share their numeric range with the product
     * type codes above. The same int can therefore mean different things: 2 is a ceiling light as
     * a product type but the second generation here. A value has to be read against the field it
     * came from.
     */
    public static final int TYPE_MESH = 1;                  // 礼物一代
    public static final int TYPE_PRO = 2;                   // 礼物二代
    public static final int TYPE_SIGMESH = 3;               // 礼物三代,SIGMESH
    public static final int TYPE_WICOM = 4;                     // 福敏科产品模组
    public static final int TYPE_XINCHIP_PANEL = 5;                     // 鑫晨芯片面板灯
    public static final int TYPE_CAMERA = 6;                // 摄像头

    /**
     * 200 is the standard HTTP OK status. DEFAULT_INT is -1 and serves as a not-set value, but -1
     * is also held by PUSH_TYPE_MOTION_DETECTION and GATEWAY_UPGRADE_STATUS_NO_UP. A -1 read from
     * one of those fields is therefore a real value and not an empty one.
     */
    public final static int HTTP_REQUEST_SUCCESS = 200;              // 接口请求成功返回码
    public final static int DEFAULT_INT = -1;
    public final static int PAGE_SIZE = 10;
    public final static String APP_PACKAGE_NAME = "cn.welnovel.lhzm";        // 包名
    public static final String DB_PASSWORD = "YOUR_DB_PASSWORD";

    /**
     * Shadow notification codes take eleven distinct values, 0 to 10, declared out of numeric
     * order. In order they are: 0 first get, 1 add cycle, 2 update cycle, 3 delete cycle, 4 add
     * timer, 5 update timer, 6 delete timer, 7 add countdown, 8 delete countdown, 9 safe update
     * and 10 device status. A new code must avoid every number from 0 through 10.
     */
    public static final int UPDATE_TIMER_ACTIVE_SHADOW = 5;             // 定时器启用状态通知
    public static final int DELETE_CYCLE_SHADOW = 3;                   // 删除周期影子通知
    public static final int UPDATE_CYCLE_ACTIVE_SHADOW = 2;             //  周期状态通知
    public static final int ADD_CYCLE_SHADOW = 1;                      // 添加周期影子通知
    public static final int FIRST_GET_SHADOW = 0;
    public static final int DELETE_TIMER_SHADOW = 6;                  //删除定时器影子通知
    public static final int ADD_TIMER_SHADOW = 4;                  //添加定时器影子通知

    public static final int ADD_COUNTDOWN_SHADOW = 7;                  //添加倒计时影子通知
    public static final int DELETE_COUNTDOWN_SHADOW = 8;                  //删除倒计时影子通知

    public static final int UPDATE_SAFE_SHADOW = 9;                  //设置安全影子成功通知
    public static final int UPDATE_DEVICE_STATUS = 10;                  //设备状态更新通知

    /**
     * Camera working modes are 0 timer, 1 auto, 2 micro and 3 manual. Each mode has its own value,
     * so an int outside 0 to 3 matches none of them.
     */
    public static final int CAMERA_TIMER = 0;             //摄像头定时
    public static final int CAMERA_AUTO = 1;             //摄像头自动
    public static final int CAMERA_MICRO = 2;             //摄像头微动
    public static final int CAMERA_MANUAL = 3;             //摄像头手动

    /**
     * 0x00 for the only-that-day mode has the same numeric value as REPEAT_CYCLE_EVERY_SUNDAY
     * below. A bare 0 cannot tell the two apart; the field or context it is read from decides
     * which one applies.
     */
    public static final int REPEAT_CYCLE_ONLY_THE_DAY = 0x00;   // 只在当天模式

    /**
     * Day numbers run from 0 for Sunday to 6 for Saturday. The JSON_KEY_REPEAT_CYCLE_EVERY_*
     * strings further down hold these same numbers written as text, "0" through "6", in the same
     * order.
     */
    public static final int REPEAT_CYCLE_EVERY_SUNDAY = 0;   // 每周日
    public static final int REPEAT_CYCLE_EVERY_MONDAY = 1;   // 每周一
    public static final int REPEAT_CYCLE_EVERY_TUESDAY = 2;   // 每周二
    public static final int REPEAT_CYCLE_EVERY_WEDNESDAY = 3; // 每周三
    public static final int REPEAT_CYCLE_EVERY_THURSDAY = 4;  // 每周四
    public static final int REPEAT_CYCLE_EVERY_FRIDAY = 5;   // 每周五
    public static final int REPEAT_CYCLE_EVERY_SATURDAY = 6;   // 每周六

    /**
     * 0x7F is 127, binary 0111 1111, which has the seven low bits 0 through 6 set. As arithmetic,
     * (1 << 0) | (1 << 1) | ... | (1 << 6) for the seven day numbers above equals exactly this
     * value.
     */
    public static final int REPEAT_CYCLE_EVERY_DAY = 0x7F;      // 每天

    /**
     * 0x80 is 128, bit 7 on its own, which lies outside the 0x7F mask. value & 0x80 is nonzero
     * only when this bit is set, and masking with 0x7F removes it without touching bits 0 to 6.
     * For example, 0x81 & 0x7F gives 1.
     */
    public static final int REPEAT_SPECIFIED_DATE = 0x80;       // 指定日期

    /**
     * The timer repeat switch is 1 for on and 0 for off, the same 1/0 convention that TASK_ENABLE
     * and TASK_DISABLE follow just below.
     */
    public static final int REPEAT_DATE_OPEN = 1;     //定时器重复打开
    public static final int REPEAT_DATE_CLOSE = 0;     //定时器重复关闭

    /**
     * TIMERID_ALL is 255, that is 0xFF, the largest unsigned byte. It sits well above the five
     * timer slot ids "0" to "4" used as JSON keys further down.
     */
    public static final int TASK_DISABLE = 0;
    public static final int TASK_ENABLE = 1;
    public static final int TIMERID_ALL = 255;

    /**
     * JSON field names used to read and build payload objects. JSON lookup matches a key by its
     * exact, case-sensitive text, so changing one of these strings changes which field is read or
     * written everywhere the constant is used.
     */
    public final static String JSON_KEY_DEVICE_CODES = "deviceCodes";
    public final static String JSON_KEY_GROUP_CODES = "groupCodes";
    public final static String JSON_KEY_DEVICE_SHARE_NUM = "deviceShareNum";
    public final static String JSON_KEY_SHARE_DEVICE_INFO = "shareDeviceInfo";
    public final static String JSON_KEY_ROOM_GROUPING_INFO = "roomGroupingInfo";
    public final static String JSON_KEY_SMALL_GROUP_INFO = "smallGroupInfo";
    public final static String JSON_KEY_SHARE_MESSAGE_DETAILS = "shareMesDetails";
    public final static String JSON_KEY_FAMILY_ADDRESS_INFO = "familyAddressInfo";
    public final static String JSON_KEY_FAMILY_SHARE_INFO = "familyShareInfo";
    public final static String JSON_KEY_ROOM_INFO = "roomInfo";

    /**
     * JSON_KEY_TYPE holds "type", the same text as JSON_KEY_DIALOG_TYPE and
     * JSON_KEY_DISCOVERY_DEVICE below. All three constants address one and the same field of a
     * JSON object.
     */
    public final static String JSON_KEY_TYPE = "type";
    public final static String JSON_KEY_FAMILY_CODE = "familyCode";
    public final static String JSON_KEY_MAIN_USER_CODE = "mainUserCode";
    public final static String JSON_KEY_DEVICE_MARK = "deviceMark";
    public final static String JSON_KEY_MARK = "mark";
    public final static String JSON_KEY_ROOM_CODE = "roomCode";
    public final static String JSON_KEY_IS_WHOLE_TIME = "isWholeTime";
    public final static String JSON_KEY_START_TIME = "startTime";
    public final static String JSON_KEY_END_TIME = "endTime";
    public final static String JSON_KEY_FAMILY_SHARE_TYPE = "familyShareType";
    public final static String JSON_KEY_SHARE_TYPE = "shareType";
    public final static String JSON_KEY_BE_SHARE_USER_CODE = "beShareUserCode";
    public final static String JSON_KEY_MESSAGE = "message";
    public final static String JSON_KEY_VIDEO_AUTH_TYPE = "videoAuthType";

    /**
     * Video authorisation values are 0 for refuse and 1 for allow. They are stored under the
     * "videoAuthType" key declared just above.
     */
    public static final int VIDEO_AUTH_TYPE_REFUSE = 0;
    public static final int VIDEO_AUTH_TYPE_ALLOW = 1;

    /**
     * Family-share message types are 1 for invite and 2 for feedback. The status values below are
     * 0 unprocessed, 1 accepted, 2 rejected and 3 expired, four distinct states.
     */
    public static final int FAMILY_SHARE_MESSAGE_TYPE_FEEDBACK = 2;      //家庭分享的反馈
    public static final int FAMILY_SHARE_MESSAGE_TYPE_INVITE = 1;                //家庭分享的邀请

    public static final int FAMILY_SHARE_MESSAGE_STATUS_ACCEPTED = 1;  //家庭分享已接受
    public static final int FAMILY_SHARE_MESSAGE_STATUS_UNPROCESSED = 0;//家庭分享未处理
    public static final int FAMILY_SHARE_MESSAGE_STATUS_REJECTED = 2;  //家庭分享已拒绝
    public static final int FAMILY_SHARE_MESSAGE_STATUS_EXPIRED = 3;  //家庭分享已过期

    /**
     * The whole-time flag is 0 for no and 1 for yes. Share permissions start at 1, with 1
     * controllable and 2 view-only, so 0 is not a permission value here.
     */
    public static final int FAMILY_SHARE_IS_FULL_TIME_NO = 0;   //全时段-否
    public static final int FAMILY_SHARE_IS_FULL_TIME_YES = 1;   //全时段-是

    public static final int FAMILY_SHARE_PERMISSION_CONTROLLABLE = 1;  //可控权限
    public static final int FAMILY_SHARE_PERMISSION_VIEW_ONLY = 2;     //仅可查看权限

    //另外一个用户有新消息
    //1.主人分享
    public static final int FAMILY_SHARE_PUSH_TYPE_MAIN_SHARE = 1;
    //2.被分享用户同意分享
    public static final int FAMILY_SHARE_PUSH_TYPE_BE_SHARE_ACCEPT = 2;
    //3.被分享用户拒绝分享
    public static final int FAMILY_SHARE_PUSH_TYPE_BE_SHARE_REFUSE = 3;
    //4.主人取消分享
    public static final int FAMILY_SHARE_PUSH_TYPE_MAIN_UNSHARE = 4;
    //5.被分享用户取消分享
    public static final int FAMILY_SHARE_PUSH_TYPE_BE_SHARE_UNSHARE = 5;
    //6.主人删除设备
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_DELETE_DEVICE = 6;
    //7.主人删除家庭
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_DELETE_FAMILY = 7;
    /**
     * Together with the commented codes above, the family-share push types run from 1 to 15 with
     * no gap and no repeat, so each number names exactly one event. A new event type would take
     * 16.
     */
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_REMOVE_DEVICE_TO_OTHER_ROOM = 8;      //8.主人移除设备到其他房间
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_REMOVE_DEVICE_TO_OTHER_FAMILY = 9;      //9.主人移除设备到其他家庭
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_DELETE_ROOM = 10;  //主人删除房间
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_ADD_NEW_DEVICE = 11;  //家主添加新的设备推送
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_DELETE_GROUP = 12;   //删除群组
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_DELETE_GROUP_DELETE = 13;   //解散群组
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_ADD_DEVICE_TO_GROUP = 14;   //将设备加入群组
    public final static int FAMILY_SHARE_PUSH_TYPE_MAIN_REMOVE_GROUP_TO_OTHER_ROOM = 15;   //将群组移到其他房间

    /**
     * Field names for message records. "id", "messageId" and "newsid" are three separate keys, so
     * a record that carries only one of them has no value under the other two.
     */
    public final static String JSON_KEY_ID = "id";
    public final static String JSON_KEY_CONTENT = "content";
    public final static String JSON_KEY_READ = "read";
    public final static String JSON_KEY_TIMESTAMP = "timestamp";
    public final static String JSON_KEY_MESSAGEID = "messageId";
    public final static String JSON_KEY_NEWSID = "newsid";

    public final static String JSON_KEY_LOCATION = "location";
    public final static String JSON_KEY_COUNTRY = "country";

    //芯片类型
    public static final int CHIP_TELINK = 1;    //telink的芯片
    /**
     * Chip codes continue the 1-based list begun by the constant above, with 2, 3 and 4 following
     * in order. There is no chip code 0.
     */
    public static final int CHIP_LEXIN = 2;    //乐鑫的芯片
    public static final int CHIP_LENZE = 3;    //芯圣的芯片
    public static final int CHIP_XINCHIP = 4;    //新芯片

    /**
     * Series category codes are not declared in numeric order, and the run has holes. The values
     * used are 1 to 12, 18 to 23, 25 to 29, 31, 32 and 34, so 13 to 17, 24, 30 and 33 appear
     * nowhere in this class. Search the whole list for a number before adding one.
     */
    public static final int SERIES_CATEGORY_NORMAL = 1;    //普通类型
    public static final int SERIES_CATEGORY_RGB_LIGHT = 2;    //RGB灯
    public static final int SERIES_CATEGORY_INDUCTION_LIGHT = 3;    //感应灯
    public static final int SERIES_CATEGORY_WITH_USB = 4;    //带USB
    public static final int SERIES_CATEGORY_NO_USB = 5;    //不带USB
    public static final int SERIES_CATEGORY_REMOTE_CONTROL = 6;    //遥控器
    public static final int SERIES_CATEGORY_REMOTE_CONTROL_MINI = 7;    //遥控器mini
    public static final int SERIES_CATEGORY_DIMMING = 8;    //调光
    public static final int SERIES_CATEGORY_DIMMING_TEMPERATURE = 9;    //调光调色
    public static final int SERIES_CATEGORY_MICROWAVE_DIMMING_BRIGHTNESS = 10;    //微动调光
    public static final int SERIES_CATEGORY_MICROWAVE_DIMMING_TEMPERATURE = 11;    //微动调光调色
    public static final int SERIES_CATEGORY_ALARM_CAMERA = 12;    //摄像头
    public static final int SERIES_CATEGORY_SMART_PANEL_ONE = 18;    //1代智能面板灯
    public static final int SERIES_CATEGORY_SMART_PANEL_TWO = 19;    //2代智能面板灯
    public static final int SERIES_CATEGORY_SMART_PANEL_THREE = 20;    //3代智能面板灯

    public static final int SERIES_CATEGORY_SMART_PANEL_LPW_ONE = 21;    //第一代lpw智能面板灯
    public static final int SERIES_CATEGORY_SMART_PANEL_LPW_TWO = 22;    //第二代lpw智能面板灯
    public static final int SERIES_CATEGORY_SMART_PANEL_LPW_THREE = 23;    //第三代lpw智能面板灯
    public static final int SERIES_CATEGORY_GROW_LIGHT = 26;    //生长灯



    /**
     * 26 is declared above 25 in this class. The order of declaration carries no meaning; only the
     * numbers matter.
     */
    public static final int SERIES_CATEGORY_PRO_LIGHT_BELT = 25;    //pro氛围灯
    public static final int SERIES_CATEGORY_PRO_LIGHT_BELT_COLORFUL = 27;    //pro氛围灯多彩
    public static final int SERIES_DOWNLIGHT_TABLE_LAMP = 28;  //筒灯
    public static final int SERIES_CATEGORY_YELLOW_BLUE = 29;  //黄蓝灯





    /**
     * SERIES_TYPE_SAFETY_LIGHT_CUSTOMIZED (31) and SERIES_TYPE_SAFETY_LIGHT_30A (34) use a
     * different prefix, and so does SERIES_DOWNLIGHT_TABLE_LAMP (28). They still draw from the
     * same number space as the SERIES_CATEGORY_ values, so 28, 31 and 34 are taken as well.
     */
    public static final int SERIES_TYPE_SAFETY_LIGHT_CUSTOMIZED = 31;
    public static final int SERIES_CATEGORY_INDUCTION_LIGHT_BRING_LIGHT_SENSOR = 32;    //带光感可调光感应灯
    public static final int SERIES_TYPE_SAFETY_LIGHT_30A = 34;    //保护灯
    /**
     * Message categories are 1 system, 2 device, 3 friend and 4 family share, plus -1 for motion
     * detection. They overlap numerically with the push channel codes below; 1, for example, is
     * both a system message and a channel code. Each value has to be read against its own field.
     */
    public static final int PUSH_TYPE_SYSTEM_MESSAGE = 1;   //系统消息
    public static final int PUSH_TYPE_DEVICE_MESSAGE = 2; //设备消息

    public static final int PUSH_TYPE_FRIEND_MESSAGE = 3; //好友消息
    public static final int PUSH_TYPE_FAMILY_SHARE_MESSAGE = 4; //家庭分享消息

    public final static int PUSH_TYPE_MOTION_DETECTION = -1;    //移动侦测

    //0：极光  1：apns  2: HMS
    public static final int PUSH_TYPE_JIGUANG = 0;
    /**
     * Channel codes run from 0 to 6. PUSH_TYPE_OTHER and PUSH_TYPE_CLOUD_SERVER both hold 6, so an
     * == comparison against either constant also accepts the other's value.
     */
    public static final int PUSH_TYPE_APNS = 1;
    public static final int PUSH_TYPE_HUAWEI = 2;
    public static final int PUSH_TYPE_MI = 3;
    public static final int PUSH_TYPE_OPPO = 4;
    public final static int PUSH_TYPE_VIVO = 5;
    public final static int PUSH_TYPE_OTHER = 6;
    public final static int PUSH_TYPE_CLOUD_SERVER = 6;  //摄像头告警推送类型

    /**
     * Vendor strings keep mixed case exactly as written. String.equals is case-sensitive, so
     * matching an input with different casing needs equalsIgnoreCase or the same spelling.
     */
    public static final String VENDOR_HUAWEI = "HUAWEI";
    public static final String VENDOR_XIAOMI = "xiaomi";
    public static final String VENDOR_OPPO = "OPPO";
    public static final String VENDOR_ONEPLUS = "OnePlus";
    public static final String VENDOR_VIVO = "vivo";
    public static final String VENDOR_REALME = "realme";

    /**
     * 3000 lies far outside the 0 to 10 shadow notification range, so it cannot collide with any
     * of those codes when they share a handler.
     */
    public final static int UPDATE_DEVICE_OFF_LINE = 3000;   //设备离线

    /**
     * 开关状态
     */
    public final static String SWITCH_TYPE_ON = "on";
    /**
     * The text of the "on", "off", "rgb", "cw", "eft" and "scn" switch values matches JSON_KEY_ON,
     * JSON_KEY_OFF, JSON_KEY_RGB, JSON_KEY_CW, JSON_KEY_EFT and JSON_KEY_SCN below. Either
     * constant therefore produces the same string.
     */
    public final static String SWITCH_TYPE_OFF = "off";
    public final static String SWITCH_TYPE_RGB = "rgb";
    public final static String SWITCH_TYPE_CW = "cw";
    public final static String SWITCH_TYPE_EFT = "eft";
    public final static String SWITCH_TYPE_SCN = "scn";

    /**
     * The integer switch state is 0 for off and 1 for on, the same numbers as DEVICE_OFF and
     * DEVICE_ON further down.
     */
    public final static int SWITCH_STATUS_OFF = 0;
    public final static int SWITCH_STATUS_ON = 1;

    /**
     * 预约重复信息
     */
    public final static String REPEAT_SHOW_CONTENT = "repeat_show_content";
    /**
     * Two separate keys carry the repeat setting: one holds the text shown to the user and the
     * other holds its JSON form. Both must be put into the Bundle for the receiving side to read
     * both.
     */
    public final static String REPEAT_JSON_CONTENT = "repeat_json_content";

    /**
     * 配网模式
     */
    public final static String JSON_KEY_SSID = "ssid";
    /**
     * Wi-Fi provisioning fields: network name, password, access-point hardware address and
     * authentication type, each stored under its own key.
     */
    public final static String JSON_KEY_PWD = "pwd";
    public final static String JSON_KEY_BSSID = "bssid";
    public final static String JSON_KEY_AUTH_TYPE = "authType";

    /**
     * The port codes combine as bits. 1 is bit 0, 256 is 0x100 (bit 8), and 257 is 1 | 256. So
     * value & PORT_USB is nonzero for both 256 and 257, and value & PORT_SOCKET is nonzero for
     * both 1 and 257.
     */
    public final static int PORT_SOCKET = 1;
    public final static int PORT_USB = 256;
    public final static int PORT_SOCKET_AND_USB = 257;

    /**
     * 语言
     */
    public static final String LANGUAGE_EN = "en";
    /**
     * Language codes are two-letter ISO 639-1 forms, all lowercase. The constant names mix cases
     * (LANGUAGE_ru beside LANGUAGE_EN), but the string values follow one form.
     */
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_JA = "ja";
    public static final String LANGUAGE_ru = "ru";// 俄语
    public static final String LANGUAGE_es = "es";// 西班牙语
    public static final String LANGUAGE_th = "th";// 泰语
    public static final String LANGUAGE_it = "it";// 意大利语
    public static final String LANGUAGE_fr = "fr";// 法语
    public static final String LANGUAGE_de = "de";// 德语

    /**
     * The "from" field takes "APP" in uppercase and "device" in lowercase. Comparisons with equals
     * must keep that exact casing.
     */
    public static final String JSON_KEY_HOST = "host";
    public static final String JSON_KEY_PORT = "port";
    public static final String JSON_KEY_FROM = "from";
    public static final String JSON_KEY_FROM_APP = "APP";
    public static final String JSON_KEY_FROM_DEVICE = "device";
    public static final String JSON_KEY_N_EXTRAS = "n_extras";

    /**
     * Dialog payload keys. Because "type" and "message" repeat JSON_KEY_TYPE and JSON_KEY_MESSAGE,
     * a dialog object and a share message read those two fields under the same names.
     */
    public static final String JSON_KEY_DIALOG_TYPE = "type";
    public static final String JSON_KEY_DIALOG_MESSAGE = "message";
    public static final String JSON_KEY_DIALOG_AREACODE = "areaCode";

    /**
     * JSON_TYPE_DISCOVERY_DEVICE is the string "7", not the int 7. It only equals a "type" value
     * that was read as text, so a field parsed as a number must first be converted to a string.
     */
    public static final String JSON_KEY_DISCOVERY_DEVICE = "type";
    public static final String JSON_TYPE_DISCOVERY_DEVICE = "7";

    /**
     * Device information and command keys. "firmwave" is spelled as shown, and lookup uses the
     * exact text.
     */
    public static final String JSON_KEY_MODEL = "model";
    public static final String JSON_KEY_FIRMWAVE = "firmwave";
    public static final String JSON_KEY_VER = "ver";
    public static final String JSON_KEY_RESET = "reset";
    public static final String JSON_KEY_ALARM = "alarm";
    public static final String JSON_KEY_CLEAR = "clear";
    public static final String JSON_KEY_UPDATE = "update";
    public static final String JSON_KEY_UP = "up";

    public static final String JSON_KEY_COUNT = "count";

    /**
     * JSON_KEY_ON and JSON_KEY_OFF hold the same text as SWITCH_TYPE_ON and SWITCH_TYPE_OFF above,
     * so code using either pair builds identical keys.
     */
    public static final String JSON_KEY_SWITCH = "switch";
    public static final String JSON_KEY_ON = "on";
    public static final String JSON_KEY_OFF = "off";
    public static final String JSON_KEY_POWERON = "poweron";
    public static final String JSON_KEY_OPENTIME = "openTime";
    public static final String JSON_KEY_OFFTIME = "offTime";

    /**
     * There are five timer slot keys, "0" to "4", and two countdown keys, "0" and "1". The ids are
     * strings because they serve as JSON object keys, and a slot outside these ranges has no
     * constant here.
     */
    public static final String JSON_KEY_TIMER = "timer";
    public static final String JSON_KEY_TIMER_ID_ZERO = "0";
    public static final String JSON_KEY_TIMER_ID_ONE = "1";
    public static final String JSON_KEY_TIMER_ID_TWO = "2";
    public static final String JSON_KEY_TIMER_ID_THREE = "3";
    public static final String JSON_KEY_TIMER_ID_FOUR = "4";
    public static final String JSON_KEY_CDT = "cdt";
    public static final String JSON_KEY_CDT_ID_ZERO = "0";
    public static final String JSON_KEY_CDT_ID_ONE = "1";

    /**
     * Task and repeat fields. The weekday keys below are the text forms of
     * REPEAT_CYCLE_EVERY_SUNDAY through REPEAT_CYCLE_EVERY_SATURDAY, so day 3 as an int matches
     * the key "3".
     */
    public static final String JSON_KEY_TASK = "task";
    public static final String JSON_KEY_ACTIVE = "active";
    public static final String JSON_KEY_NAME = "name";
    public static final String JSON_KEY_START = "start";
    public static final String JSON_KEY_REPEAT = "repeat";
    public static final String JSON_KEY_REPEAT_CYCLE_EVERY_SUNDAY = "0";
    public static final String JSON_KEY_REPEAT_CYCLE_EVERY_MONDAY = "1";
    public static final String JSON_KEY_REPEAT_CYCLE_EVERY_TUESDAY = "2";
    public static final String JSON_KEY_REPEAT_CYCLE_EVERY_WEDNESDAY = "3";
    public static final String JSON_KEY_REPEAT_CYCLE_EVERY_THURSDAY = "4";
    public static final String JSON_KEY_REPEAT_CYCLE_EVERY_FRIDAY = "5";
    public static final String JSON_KEY_REPEAT_CYCLE_EVERY_SATURDAY = "6";

    public static final String JSON_KEY_PLALM = "plalm";
    public static final String JSON_KEY_PLSCN = "plscn";

    /**
     * Time fields: time zone, daylight saving and current time, each read under its own key.
     */
    public static final String JSON_KEY_TZ = "tz";
    public static final String JSON_KEY_DST = "dst";
    public static final String JSON_KEY_NOW = "now";

    public static final String JSON_KEY_HI = "hi";
    public static final String JSON_KEY_LAN = "lan";

    /**
     * "reported" and "desired" are separate sections of a state object. A value read from one
     * section does not reflect writes made to the other.
     */
    public static final String JSON_KEY_STATE = "state";
    public static final String JSON_KEY_STATUS = "status";
    public static final String JSON_KEY_REPORTED = "reported";
    public static final String JSON_KEY_DESIRED = "desired";
    public static final String JSON_KEY_POW = "pow";
    public static final String JSON_KEY_LUM = "lum";

    /**
     * "ct" is also the text of DEVICE_CURRENT_EXECUTE_ACTION_CT further down, so the
     * colour-temperature key and the current-action code are the same string.
     */
    public static final String JSON_KEY_CT = "ct";

    public static final String JSON_KEY_RGB = "rgb";
    public static final String JSON_KEY_RGN = "rgn";

    public static final String JSON_KEY_EFT = "eft";
    public static final String JSON_KEY_EFFECT = "effect";

    public static final String JSON_KEY_SCN = "scn";

    public static final String JSON_KEY_CW = "cw";

    /**
     * Output and feature fields. "led", "usb" and "socket" are separate keys, while PORT_USB and
     * PORT_SOCKET above give the numeric bit form of the same two ports.
     */
    public static final String JSON_KEY_LED = "led";
    public static final String JSON_KEY_USB = "usb";
    public static final String JSON_KEY_SOCKET = "socket";
    public static final String JSON_KEY_RHYTHM = "rhythm";
    public static final String JSON_KEY_MUSIC = "music";
    public static final String JSON_KEY_SAFE = "safe";

    public static final String JSON_KEY_PTS = "pts";


    public static final String JSON_KEY_SETPTS = "setpts";
    public static final String JSON_KEY_REMAIN = "remain";

    public static final String JSON_KEY_SCENE = "scene";

    public static final String JSON_KEY_CONNECTED = "connected";

    /**
     * JSON_KEY_SIGMESH_RUN and JSON_KEY_RUN both hold "run", so they read and write the same
     * field. JSON_KEY_SIGMESH_ADDR uses "addr", which is a different key from
     * JSON_KEY_MESH_ADDRESS's "meshAddress".
     */
    public static final String JSON_KEY_LIST = "list";
    public static final String JSON_KEY_GROUP = "group";
    public static final String JSON_KEY_MESH_ADDRESS = "meshAddress";
    public static final String JSON_KEY_SIGMESH_ADDR = "addr";
    public static final String JSON_KEY_SIGMESH_RUN = "run";
    public static final String JSON_KEY_RUN = "run";

    /**
     * Request and response envelope fields. "resp", "results" and "responseInfo" are three
     * distinct keys, so reading one will not find data stored under another.
     */
    public static final String JSON_KEY_OP = "op";
    public static final String JSON_KEY_SEQ = "seq";
    public static final String JSON_KEY_SRC = "src";
    public static final String JSON_KEY_STR = "str";
    public static final String JSON_KEY_SH = "sh";
    public static final String JSON_KEY_RP = "rp";
    public static final String JSON_KEY_CODE = "code";
    public static final String JSON_KEY_RESP = "resp";
    public static final String JSON_KEY_RESULTS = "results";
    public static final String JSON_KEY_RESPONSE_INFO = "responseInfo";

    /**
     * "ok" is a value rather than a key, and an equals check against it is case-sensitive.
     */
    public static final String JSON_VALUE_OK = "ok";
    public static final String JSON_KEY_POWER = "power";

    /**
     * Local read types share their text with JSON keys: "state", "scene", "effect", "alarm",
     * "timer" and "pts" each equal a JSON_KEY_ constant above. Only "cfg" and "devinfo" are unique
     * to this group.
     */
    public static final String LOCAL_READ_TYPE_STATE = "state";
    public static final String LOCAL_READ_TYPE_CFG = "cfg";
    public static final String LOCAL_READ_TYPE_SCENE = "scene";
    public static final String LOCAL_READ_TYPE_EFFECT = "effect";
    public static final String LOCAL_READ_TYPE_ALARM = "alarm";
    public static final String LOCAL_READ_TYPE_DEVINFO = "devinfo";
    public static final String LOCAL_READ_TYPE_TIMER = "timer";
    public static final String LOCAL_READ_TYPE_PTS = "pts";

    /**
     * Current action codes. "ct", "scn", "eft" and "music" match the text of JSON_KEY_CT,
     * JSON_KEY_SCN, JSON_KEY_EFT and JSON_KEY_MUSIC.
     */
    public static final String DEVICE_CURRENT_EXECUTE_ACTION_ALM = "alm";
    public static final String DEVICE_CURRENT_EXECUTE_ACTION_RED = "red";
    public static final String DEVICE_CURRENT_EXECUTE_ACTION_CT = "ct";
    public static final String DEVICE_CURRENT_EXECUTE_ACTION_NOR = "nor";
    public static final String DEVICE_CURRENT_EXECUTE_ACTION_SCN = "scn";
    public static final String DEVICE_CURRENT_EXECUTE_ACTION_EFT = "eft";
    public static final String DEVICE_CURRENT_EXECUTE_ACTION_TMR = "tmr";
    public static final String DEVICE_CURRENT_EXECUTE_ACTION_MUSIC = "music";

    /**
     * Power-loss behaviour is stored as a string: "0" for memory mode and "1" for safe mode. It
     * therefore does not equal the ints 0 or 1 without a conversion.
     */
    public static final String EXECUTE_AFTER_POWER_OFF_MEMORY_MODE = "0";
    public static final String EXECUTE_AFTER_POWER_OFF_SAFE_MODE = "1";

    /**
     * timerList Activite status
     */
    public static final int TIMER_TASK_ACTIVE_INVALID = 0;
    /**
     * Timer task activity is 0 for invalid and 1 for active, the same numbers as TASK_DISABLE and
     * TASK_ENABLE.
     */
    public static final int TIMER_TASK_ACTIVE_ACTIVATION = 1;

    /**
     * Device power state is 1 for on and 0 for off, the same numbers as SWITCH_STATUS_ON and
     * SWITCH_STATUS_OFF.
     */
    public final static int DEVICE_ON = 1;          //设备开启
    public final static int DEVICE_OFF = 0;         //设备关闭

    /**
     * Two wait intervals. NETWORK_CHANG_RESPONSE_INTERVAL at 2000 is twice
     * NOTIFY_ITEM_CHANGED_INTERVAL at 1000.
     */
    public static final int NOTIFY_ITEM_CHANGED_INTERVAL = 1000;  //网关从网络获取到状态后,同步修改本地的状态
    public static final int NETWORK_CHANG_RESPONSE_INTERVAL = 2000;  //网络像开关回调等待时间

    /**
     * 配网模式
     */
    public static final int CONNECT_MODEL_WIFI = 1;//WIFI连接模式
    /**
     * Connection modes: 3 equals WIFI 1 | BLE 2, the combined mode, and 4 is not assigned. The
     * values 5, 6 and 7 are not bit flags, because 5 | 6 already gives 7, the separate WICOM mode.
     */
    public static final int CONNECT_MODEL_BLE = 2; //BLE连接模式
    public static final int CONNECT_MODEL_WIFI_AND_BLE = 3; //WIFI_BLE连接模式
    public static final int CONNECT_MODEL_SIGMESH = 5;//sigmesh连接模式
    public static final int CONNECT_MODEL_SIGMESH_WIFI = 6;//sigmesh wifi连接模式
    public static final int CONNECT_MODEL_WICOM = 7;//福敏科连接模式

    /**
     * Configuration mode is 0 for default and 1 for compatibility, and only these two values are
     * defined.
     */
    public static final int CONFIGURE_DEFAULT_MODE = 0;
    public static final int CONFIGURE_COMPATIBILITY_MODE = 1;

    /**
     * Payment types are the strings "2" to "6". They never equal the int TYPE_ protocol codes
     * above, even where the digits match, because one is a String and the other an int.
     */
    public final static String TYPE_STRIPE = "6";        //stripe 支付
    public final static String TYPE_BRAINTREE = "5";  //braintree 支付
    public final static String TYPE_ZFB = "3";        //支付宝 支付
    public final static String TYPE_WX = "4";         //微信 支付
    public final static String TYPE_GOOGLE = "2";     //谷歌 支付
    public static final String APP_WIFI_NAME_PREFIX_HOMELINKING = "HomeLinking";
    public static final String APP_WIFI_NAME_PREFIX_XIAOHE = "Xiaohe";

    /**
     * SEARCH_AREA joins 10001, 10004, 10002, 10003 and 10005 into one comma-separated string. That
     * is every REGIONCODE_ value below except 10000, so a single code is found in it by splitting
     * on "," or by a substring check.
     */
    public static final String SEARCH_AREA = "10001,10004,10002,10003,10005";//搜索地区(用户)
    /**
     * Search target types are "1" for a device and "2" for a user, both as strings.
     */
    public static final String SEARCH_DEVICE_TYPE = "1";//蓝牙设备
    public static final String SEARCH_USER_TYPE = "2";//客户端

    /**
     * Main screen page indices start at 0: device list, family messages, then personal centre.
     */
    public static final int MAIN_ACTIVITY_PAGE_DEVICE = 0;
    public static final int MAIN_ACTIVITY_PAGE_FAMILY_MESSAGE = 1;
    public static final int MAIN_ACTIVITY_PAGE_CENTER = 2;

    public static final int TAB_ALL_DEVICE = 0;
    /**
     * Region codes are five-digit strings starting at 10000, each one distinct. AREA_NAME_CHINA is
     * a two-letter area name, so it does not use the numeric form.
     */
    public static final String AREA_NAME_CHINA = "CN";
    public static final String REGIONCODE_CHINA = "10000";  //中国
    public static final String REGIONCODE_USA = "10001";    //美国
    public static final String REGIONCODE_JAPAN = "10002";    //日本
    public static final String REGIONCODE_EUROPE = "10003";    //欧洲
    public static final String REGIONCODE_AUSTRALIA = "10004";    //澳洲
    public static final String REGIONCODE_BRAZIL = "10005";    //巴西

    //WEATHER INFO
    public static final String WEATHER_HTTP_HOST = "https://api.seniverse.com/";  //天气网络请求HOST
    public static final String WEATHER_USER_ID = "YOUR_WEATHER_USER_ID";  // 用户ID
    public static final String WEATHER_KEY = "YOUR_WEATHER_KEY";  //KEY

    /**
     * mCurrentIndex is process-wide mutable state. It starts at 0 and this class touches it only
     * through getCurrentIndex and setCurrentIndex. It has no range check and no synchronization,
     * and the last write wins.
     */
    private static int mCurrentIndex;

    //WIFI_LIGHT_TYPE
    public static final String WIFI_LIGHT_TO_CAMERA_CONFIGURE_WIFI = "wifi_light";
    //safety_light
    public static final String SAFETY_LAMP_TO_CAMERA_CONFIGURE_WIFI = "safety_light";
    //设置向导
    public static final String BUNDLE_KEY_SETTING_GUIDE = "setting_guide";

    //灯带颜色配置
    public static final String FANTASY_COLORFUL_CUSTOM0 = "0";
    /**
     * Colour preset keys run from "0" to "12" but skip "8", which has no constant in this class.
     */
    public static final String FANTASY_COLORFUL_CUSTOM1 = "1";
    public static final String FANTASY_COLORFUL_CUSTOM2 = "2";
    public static final String FANTASY_COLORFUL_CUSTOM3 = "3";
    public static final String FANTASY_COLORFUL_CUSTOM4 = "4";
    public static final String FANTASY_COLORFUL_CUSTOM5 = "5";
    public static final String FANTASY_COLORFUL_CUSTOM6 = "6";
    public static final String FANTASY_COLORFUL_CUSTOM7 = "7";
    public static final String FANTASY_COLORFUL_CUSTOM9 = "9";
    public static final String FANTASY_COLORFUL_CUSTOM10 = "10";
    public static final String FANTASY_COLORFUL_CUSTOM11 = "11";
    public static final String FANTASY_COLORFUL_CUSTOM12 = "12";
    public static final String SIGMESH_WIFI_LIGHT = "sigmesh_wifi_light";
    public static final String WICOME_WIFI_LIGHT = "wicome_wifi_light";
    public static final String SSID_START_WITH = "HomeLinking";
    public static final String HX_LOGIN_PASSWORD = "YOUR_HX_LOGIN_PASSWORD";
    /**
     * "date" is a separate key from JSON_KEY_TIME's "time" and JSON_KEY_TIMESTAMP's "timestamp".
     */
    public static final String JSON_KEY_DATE = "date";
    public static final String JSON_KEY_ROM_TYPE = "rom_type";

    public static final String HXIAOHE_PACKAGE = "com.hle.china.smarthome";
    public static final String HOMELINKING_PACKAGE = "com.hle.lhzm";

    /**
     * Two broadcast action strings, one to start rhythm and one to stop it. Android matches an
     * action string exactly, so a receiver must list both actions to get both broadcasts.
     */
    public static final String BROADCAST_ACTION_ACTION_START_RHYTHM = "broadcast_action_start_rhythm";
    public static final String BROADCAST_ACTION_ACTION_STOP_RHYTHM = "broadcast_action_stop_rhythm";

    public static final String BUNDLE_KEY_LIGHT_INFO = "light_info";    //蓝牙设备遥控器,配置页点击灯时,在灯颜色配置界面显示

    //颜色选择界面
    public static final String BUNDLE_KEY_COLOR_PICKUP = "bundle_key_color_pickup";
    public static final String BUNDLE_KEY_CHOOSE_COLOR_STYLE = "bundle_key_choose_color_style";

    //设备信息
    public static final String BUNDLE_KEY_DEVICE_NAME = "device_name";
    /**
     * Device detail Bundle keys. BUNDLE_KEY_DEVICE_ID uses camelCase "deviceId" while its
     * neighbours use snake_case, and the exact text is what the lookup matches.
     */
    public static final String BUNDLE_KEY_DEVICE_CODE = "device_code";
    public static final String BUNDLE_KEY_DEVICE_ID = "deviceId";
    public static final String BUNDLE_KEY_DEVICE_UUID = "device_uuid";
    public static final String BUNDLE_KEY_SERIAL_NUMBER = "serial_number";
    public static final String BUNDLE_KEY_DEVICE_VERSION = "device_version";
    public static final String BUNDLE_KEY_SERIES_CATEGORY = "series_category";

    /**
     * Return types select which identifier comes back: 1 UUID, 2 MAC address, 3 serial number.
     */
    public static final int RETURN_DEVICE_INFO_TYPE_UUID = 1;
    public static final int RETURN_DEVICE_INFO_TYPE_MAC = 2;
    public static final int RETURN_DEVICE_INFO_TYPE_SERIAL_NUM = 3;

    /**
     * 睡眠数据
     */
    public final static String BUNDLE_KEY_CAMERA_SLEEP_DATA = "camera_sleep_data";

    /**
     * 权限类型
     */
    public static final int FAMILY_MEMBER_TYPE_SHARE = 1;               //分享的人员类型
    /**
     * Member types are 1 for shared members and 2 for members of one's own home.
     */
    public static final int FAMILY_MEMBER_TYPE_HOME = 2;                //在自己家里面的人员类型

    //设备所在主页面的节点
    public final static int GRADE_FAMILY = 1;              //家
    /**
     * The grade levels 1, 2 and 3 are distinct, so a switch on the grade picks exactly one of
     * family, room or group.
     */
    public final static int GRADE_ROOM = 2;                //房间
    public final static int GRADE_GROUP = 3;               //群组

    /**
     * 控制类型
     */
    public final static int FROM_SOCKET_CONTROL = 0;     //插座的控制界面
    /**
     * Socket screen origin is 0 for the control screen and 1 for the settings screen.
     */
    public final static int FROM_SOCKET_SET = 1;        //插座的设置界面

    /**
     * 图标
     */
    public final static String JSON_KEY_IMAGEURL = "imageUrl";

    /**
     * bundle key
     */
    public final static String BUNDLE_FAMILY_ROOMINFO = "family_roominfo";
    /**
     * The family-code, main-user-code and be-shared-user-code Bundle keys hold the same text as
     * the matching JSON_KEY_ constants. One string therefore works both as a Bundle key and as a
     * JSON field name.
     */
    public final static String BUNDLE_KEY_BE_SHARE_USER_CODE = "beShareUserCode";
    public final static String BUNDLE_KEY_MAIN_USER_CODE = "mainUserCode";
    public final static String BUNDLE_KEY_FAMILY_CODE = "familyCode";
    public final static String BUNDLE_KEY_FAMILY_ADDRESS_INFO = "family_address_info";
    public final static String BUNDLE_KEY_IS_SHARE_FAMILY = "is_share_family";
    public final static String BUNDLE_KEY_MESSAGE_INFO = "messageInfo";
    public final static String BUNDLE_KEY_SHARE_MESSAGE_ID = "shareMessageId";
    public final static String BUNDLE_KEY_SHARE_MESSAGE_INFO = "shareMessageInfo";
    public final static String BUNDLE_KEY_ADD_FAMILY_SHARE_ROOM_INFO_LIST = "addFamilyShareRoomInfoList";
    public final static String BUNDLE_KEY_DEVICE_ONLINE_STATUS = "device_online_status";
    public final static String BUNDLE_KEY_USER_NAME = "userName";
    public final static String BUNDLE_KEY_COLLECTCODE = "collectCode";
    public static final String USE_DESC_STYLE = "use_desc_style";
    public static final String BUNDLE_KEY_AUTOLOOP_DAO = "autoloop_dao";
    /**
     * Description text mode is 0 for the general text and 1 for the alternate text, and it is
     * stored under USE_DESC_STYLE.
     */
    public static final int USE_DESC_ALEXA_MODE = 0;   //alexa一般文本状态
    public static final int USE_DESC_GOOGLE_HOME_MODE = 1;   //Google Home文本状态

    /**
     * JSON_KEY_SERVER_NAME holds "name", the same text as JSON_KEY_NAME, so the two address the
     * same field.
     */
    public final static String JSON_KEY_SERVER_NAME = "name";
    public final static String JSON_KEY_IMAGE = "image";
    public final static String JSON_KEY_TIME = "time";

    /**
     * 是否为主用户
     */
    public final static int IS_MAIN_USER_NO = 0;  //不是
    /**
     * Main user flag: 0 means no and 1 means yes.
     */
    public final static int IS_MAIN_USER_YES = 1;  //是

    /**
     * The cloud purchase flag is 0 or 1, and the service status is 0 used, 1 in use or 2 expired.
     * CLOUD_SERVICE_EXPIRED is 7, a separate value that is not one of those three statuses.
     */
    public final static int IS_USER_BUY_CLOUD_SERVER_NO = 0;    //没有购买云服务
    public final static int IS_USER_BUY_CLOUD_SERVER_YES = 1;    //购买了云服务

    public final static int CLOUD_SERVICE_STATUS_USED = 0;
    public final static int CLOUD_SERVICE_STATUS_USING = 1;
    public final static int CLOUD_SERVICE_STATUS_EXPIRED = 2;
    public final static int CLOUD_SERVICE_EXPIRED = 7;

    public final static int DEFAULT_FAMILY_OR_ROOM = 1;

    public static final String BUNDLE_KEY_RESULT_CHOOSE_SCENE = "result_choose_scene";
    public static final String BUNDLE_KEY_RESULT_IS_ADD_SCENES_SUCCESS = "is_add_scenes_success";
    public static final String BUNDLE_KEY_RESULT_OPERATE_SCENES_SUCCESS = "operate_scenes_success";
    /**
     * Result codes 1 to 7 are distinct, so a switch on the returned code selects exactly one case.
     * PAGE_FORM is a Bundle key, not a result code.
     */
    public static final int RESULT_KEY_ADD_SCENE = 1;
    public static final int RESULT_KEY_COLOR_PICKUP = 2;
    public static final int RESULT_KEY_RHYTHM_SYNCH = 3;
    public static final int RESULT_KEY_NOVICE_GUIDANCE = 4;
    public static final int RESULT_KEY_ADD_TIMER = 5;
    public static final int RESULT_KEY_INTO_SETPAGE = 6;
    public static final int RESULT_KEY_INTO_UPGRADE = 7;
    public static final String PAGE_FORM = "page_form";

    //固件信息
    public final static String BUNDLE_KEY_FIRMWARE_INFO = "bundle_key_firmware_info";
    /**
     * These Bundle keys mix uppercase and lowercase text, and lookups must use the constant rather
     * than a retyped string.
     */
    public final static String BUNDLE_KEY_COME_FROM_DETAIL_PAGES = "COME_FROM_DETAIL_PAGES";
    public final static String BUNDLE_KEY_CLOUD_SERVICES_ORDER = "CLOUD_SERVICES_ORDER";
    public final static String BUNDLE_KEY_PACKAGE_ORDER_INFO = "package_order_info";

    //    预约跳转到编辑页
    public static final String BUNDLE_KEY_LIGHT_TIMERS = "light_timers";
    /**
     * Keys for moving timer data to the edit screen. BUNDLE_KEY_TIMED_TASK is camelCase while the
     * others are snake_case.
     */
    public final static String BUNDLE_KEY_LIGHT_EDIT_TIMER_INFO = "edit_timer_info";
    public final static String BUNDLE_KEY_LIGHT_GROUP = "light_group";
    public final static String BUNDLE_KEY_TIMED_TASK = "timedTask";
    public final static String BUNDLE_KEY_TIMER_NAME = "timer_name";
    public final static String BUNDLE_KEY_POSITION = "position";
    public final static String BUNDLE_KEY_ADD_TIMER_RESULT = "add_timer_result";


    //周期事件
    public static final String BUNDLE_KEY_CYCLE_DATA = "CYCLE_DATA";

    //    用户信息
    public static final String BUNDLE_KEY_USER_INFO = "user_info";

    // 用户发去的消息
    public static final String BUNDLE_KEY_CHAT_PAGE_FROM = "from";
    public static final String BUNDLE_KEY_CHAT_TITLE = "title";
    public static final String BUNDLE_KEY_COMMON_LIGHT_EDIT_SCENE = "common_light_edit_scene";

    //注销账户原因
    public static final String BUNDLE_KEY_DESTROY_ACCOUNT_REASON = "destroy_account_reason";
    public static final String BUNDLE_KEY_DESTROY_ACCOUNT_REASON_CONTENT = "destroy_account_reason_content";


    /**
     * Wi-Fi configuration route keys. The text of CONFIG_WIFI_TO_DEIVCE names the WICOM route, and
     * the spelling "deivce" is part of the key.
     */
    public static final String CONFIG_WIFI_TO_DEIVCE = "config_wifi_to_wicom_deivce";
    public static final String CONFIG_WIFI_TO_SIGMESH_DEIVCE = "config_wifi_to_sigmesh_deivce";
    public static final String DEVICEWIFI = "devicewifi";
    public static final String BUNDLE_KEY_MODE_ID = "mode_id";
    public static final String BUNDLE_KEY_MODE_DATA = "MODE_DATA";
    public static final String BUNDLE_KEY_MODE_DATA_CHECK = "mode_data_check";
    //扫一扫添加设备id查询设备
    public final static String BUNDLE_KEY_IDS = "ids";
    /**
     * BUNDLE_KEY_IDS carries ids found by a scan, and BUNDLE_KEY_QRCODE_ADD_DEVICE marks the
     * QR-code add flow.
     */
    public final static String BUNDLE_KEY_QRCODE_ADD_DEVICE = "qrcode_add_device";
    //节奏
    public final static String BUNDLE_KEY_RHYTHM_STATE = "rhythm_state";
    /**
     * Rhythm screen keys each carry one value: main device code and MAC, series category, device
     * code and type, whether the target is a group, and light style.
     */
    public final static String BUNDLE_KEY_RHYTHM_MAINDEVICECODE = "rhythm_maindevicecode";
    public final static String BUNDLE_KEY_RHYTHM_MAINDEVICEMAC = "rhythm_maindevicemac";
    public final static String BUNDLE_KEY_RHYTHM_SERIESCATEGORY = "rhythm_seriescategory";
    public final static String BUNDLE_KEY_RHYTHM_DEVICE_CODE = "rhythm_device_code";
    public final static String BUNDLE_KEY_RHYTHM_DEVICE_TYPE = "rhythm_device_type";
    public final static String BUNDLE_KEY_RHYTHM_DEVICE_ISGROUP = "rhythm_device_isgroup";
    public final static String BUNDLE_KEY_RHYTHM_LIGHT_STYLE = "rhythm_light_style";
    public final static String FOLLOW_LIGHT_ISSTATECHANGE = "follow_light_isStateChange";

    //设备详情界面跳转
    public final static String BUNDLE_KEY_DEVICE_INFO = "device_info";
    /**
     * BUNDLE_KEY_DEVICE_INFO and BUNDLE_KEY_DEVICE_ITEM_INFO hold different text, so they are two
     * separate Bundle entries.
     */
    public static final String BUNDLE_KEY_DEVICE_ITEM_INFO = "bundle_key_device_item_info";

    //分享位置问题
    public final static int FROM_HOME_TO_SHARE = 0;//分享来自于主页设备列表
    /**
     * Share origins are 0 for the home device list, 1 for family settings and 2 for the album. The
     * current origin is kept in fromWhereToShare.
     */
    public final static int FROM_FAMILY_SET_TO_SHARE = 1;//分享来自于家庭设置
    public final static int FROM_ALBUM_TO_SHARE = 2; //分享来自相册
    /**
     * fromWhereToShare starts at FROM_HOME_TO_SHARE (0), and this class reads and writes it only
     * through getFromWhereToShare and setFromWhereToShare. Any int is accepted, not only 0 to 2,
     * and the last write holds for the whole process.
     */
    private static int fromWhereToShare = FROM_HOME_TO_SHARE;//分享来自于主页设备列表

    public static final String MANKASMART = "com.hle.mankasmart";
    public static final String XIAOHESMART = "com.hle.china.smarthome.xiaohe";
    public static final String XIAOHE = "com.hle.china.smarthome";
    public static final String HOMELINKING = "com.hle.lhzm";
    /**
     * Verification purposes are 1, 2 and 4 to 7. 3 is not assigned, so the values do not form a
     * contiguous range.
     */
    public final static  int    VERIFYCODE_REGISTER       = 1;//注册
    public final static int    VERIFYCODE_RETRIEVE         = 2;   //重置密码
    public final static int    VERIFYCODE_DESTROY          = 4; //注销账户
    public final static int    VERIFYCODE_CHANGE_OLD       = 5;//更换手机号--老手机号
    public final static int    VERIFYCODE_CHANGE_NEW       = 6;//更换手机号--新手机号
    public final static int    VERIFYCODE_CHANGE_VERIFICATIONCODE = 7;//更换手机号--需要验证老手机

    //创建分享时选择日期
    public static final String BUNDLE_KEY_CHOOSE_DATE_RANGE = "choose_date_range";
    /**
     * Date range selection uses two keys: one carries the chosen range and one carries a flag
     * saying whether a range was chosen.
     */
    public static final String BUNDLE_KEY_IS_CHOOSE_DATE_RANGE = "is_choose_date_range";

    //配网连接模式
    public static final String BUNDLE_KEY_MESH_CONNECT_TYPE = "mesh_connect_type";

    //获取添加设备成功返回码
    public final static String BUNDLE_KEY_ADD_DEVIE_RESULT = "bundle_key_add_devie_result";

    public static final String BUNDLE_KEY_FWID = "fwid";
    public static final String BUNDLE_KEY_VER = "ver";

  //网关信息
    public static final String BUNDLE_KEY_MESH_MESHADDRESS = "bundle_key_mesh_meshaddress";
    public static final String BUNDLE_KEY_MESH_CONFIGINFO   = "mesh_configInfo";
    //所有可添加的设备信息集合
    public final static String BUNDLE_KEY_BLU_LIST_DEVICE_INFO = "blu_list_device_info";
    /**
     * Each chip family's list of addable devices travels under its own key, so one list does not
     * overwrite another in the same Bundle.
     */
    public final static String BUNDLE_KEY_LOWCOST_LIST_DEVICE_INFO = "list_device_info_lowcost";
    public final static String BUNDLE_KEY_TELINK_LIST_DEVICE_INFO = "telink_list_device_info";
    public final static String BUNDLE_KEY_WICOM_LIST_DEVICE_INFO = "wicom_list_device_info";
    public final static String BUNDLE_KEY_SIGMESH_LIST_DEVICE_INFO = "sigmesh_list_device_info";
    //选中添加设备集合
    public final static String BUNDLE_KEY_ADD_SELECT_LIST = "add_select_list";
    /**
     * Scanned device lists are kept per chip family, and the user's selection goes under
     * BUNDLE_KEY_ADD_SELECT_LIST.
     */
    public final static String BUNDLE_KEY_ADD_SCAN_LIST_TELINK = "add_scan_list_telink";
    public final static String BUNDLE_KEY_ADD_SCAN_LIST_WICOM = "add_scan_list_wicom";
    public final static String BUNDLE_KEY_ADD_SCAN_LIST_SIGMESH = "add_scan_list_sigmesh";
    //成功添加设备集合
    public final static String BUNDLE_KEY_ADD_SUCCESS_LIST = "add_success_list";

    public final static String BUNDLE_KEY_FAMILY_ROOM_INFO = "family_room_info";
    public final static String BUNDLE_KEY_ADD_TYPE = "add_type";

    //创建群
    public final static String BUNDLE_KEY_IS_CREATE_GROUP = "isCreateGroup";
    public final static String BUNDLE_KEY_IS_GROUP_ENTER = "is_group_enter";

    //选中的群设备
    public final static String BUNDLE_KEY_SELECTED_DEVICES = "selected_devices";

    //grouping 页面
    public static final String BUNDLE_KEY_GROUPING_PAGE = "grouping_page";
    /**
     * BUNDLE_KEY_DEVICE_LIST_INFO and BUNDLE_KEY_GROUP_DEVICE_LIST_INFO hold the same text,
     * "group_device_list_info". A value put under one name is read back under the other, and
     * putting both replaces the first.
     */
    public static final String BUNDLE_KEY_DEVICE_LIST_INFO = "group_device_list_info";
    public static final String BUNDLE_KEY_GROUP_DEVICE_LIST_INFO = "group_device_list_info";

    //数据迁移
    public static final String BUNDLE_KEY_MOVE_GROUP_TO_ROOM = "move_group_to_room";

    public  static final  String BUNDLE_KEY_IS_SUPPORT_RGB = "is_support_rgb";
    public final static String BUNDLE_KEY_PRODUCT_TYPE = "productType";

    //流量类型
    public static final String BUNDLE_KEY_CAMERA_VIDEO_STREAM = "video_stream";
    /**
     * Camera settings keys. The time zone mode below is 0 for automatic and 1 for manual.
     */
    public static final String BUNDLE_KEY_CAMERA_TIME_INTERVAL = "time_interval";
    public static final String BUNDLE_KEY_CAMERA_FIRMWARE_UPDATE_INFO = "firmware_update_info";
    public final static String BUNDLE_KEY_CAMERA_NETWORK_STATUS = "network_status";
    public static final String BUNDLE_KEY_CAMERA_AREA_DETECTION = "area_detection";
    public static final String BUNDLE_KEY_CAMERA_TIME_ZONE = "time_zone";
    public static final int AUTO_SET_TIME_ZONE = 0; //自动设置时区
    public static final int MANUAL_SET_TIME_ZONE = 1; //手动设置时区

    public static final String BUNDLE_KEY_CAMERA = "camera";
    //摄像头时光相册
    public static final String BUNDLE_KEY_CLOUD_VIDEO_DATE ="cloud_video_date" ;
    //传递摄像头设备信息
    public static final String BUNDLE_KEY_CAMERA_DEVICE_INFO = "camera_device_info";

    //传递智能面板灯配置信息集合
    public final static String BUNDLE_KEY_SMART_PANEL_CONFIG_INFO = "SmartPanelConfigInfo";

    //传递场景属性列表
    public final static String BUNDLE_KEY_BIND_SCENE_INFO = "bind_info_item";
    //传递照片类型
    public final static String BUNDLE_KEY_SCENE_IMAGE_TYPE = "scene_image_type";
    public final static String BUNDLE_KEY_SCENE_INFO_CONFIG = "SceneInfoConfig";

    //开关参数
    public final static String BUNDLE_KEY_SWITCH_INFO = "SwitchInfo";

    //开关绑定界面跳转
    public final static String BUNDLE_KEY_SWITCH_ACTION = "switch_action";
    //传递版本号
    public final static String BUNDLE_KEY_VERSION = "version";
    /**
     * BUNDLE_KEY_VERSION and BUNDLE_KEY_VERSION_INFO_BEAN hold different text, so a plain version
     * value and a version object travel separately.
     */
    public final static String BUNDLE_KEY_VERSION_INFO_BEAN = "versionInfoBean";

    //摄像头影音推送信息
    public static final String BUNDLE_KEY_VIDEO_INFO = "move_detection_video_info";
    public static final String BUNDLE_KEY_AAP_MODE = "bundle_key_aap_mode";

    public static final String BUNDLE_KEY_TIME = "move_detection_time";
    public static final String BUNDLE_KEY_DATE = "move_detection_date";
    public static final String JSON_KEY_TITLE = "title";
    /**
     * BUNDLE_KEY_SAFE holds "safe", the same text as JSON_KEY_SAFE. BUNDLE_KEY_PORT holds "port",
     * the same text as JSON_KEY_PORT.
     */
    public static final String BUNDLE_KEY_COUNTDOWN = "Countdown";
    public static final String BUNDLE_KEY_SAFE = "safe";
    public static final String BUNDLE_KEY_PORT = "port";

    /**
     * HOME_ADD_BTN_TOTAL is 4 and the button indices run from 0 to 3, so an array sized by the
     * total holds exactly one slot per index. A fifth button needs both index 4 and a total of 5.
     */
    public final static int HOME_ADD_BTN_TOTAL = 4;      //添加设备的分享按钮总数量
    public final static int HOME_ADD_BTN_SCAN_IT = 0;      //添加设备的分享按钮 :扫一扫
    public final static int HOME_ADD_BTN_ADD_FAMILY = 1;      //添加设备的分享按钮 :添加家庭
    public final static int HOME_ADD_BTN_ADD_DEVICE = 2;      //添加设备的分享按钮 :添加设备
    public final static int HOME_ADD_BTN_FAMILY_SHARE = 3;//家庭分享


    public static final String INDUCTOR_LAMP_SERIAL_SRCAA2 = "SRCAA225WW35";
    public static final String INDUCTOR_LAMP_SERIAL_SRYAA2 = "SRYAA225WW35";

    /**
     * Upgrade status is 1 for upgradable and 0 for upgraded. Reset status is 1 while resetting and
     * 0 when complete.
     */
    public static final int DEVICE_UPGRADE_STATUS_UPGRADE = 1;  //设备可升级状态
    public static final int DEVICE_UPGRADE_STATUS_UPGRADED = 0;  //设备已经升级状态
    public static final int DEVICE_RESET_STATUS_RESET = 1;  //设备重置中状态
    public static final int DEVICE_RESET_STATUS_COMPLETED = 0;  //设备重置完成状态

    public static final String SSID_START_WITH_GATEWAY = "Life_is_good";//网关配网

    //设备离线页面有两种类型
    public static final String DEVICE_OFF_LINE_TYPE_SMART_SOCKET = "smart_socket";//智能插座
    /**
     * The offline page type is a string: "smart_socket" or "mesh_light". It is stored under
     * BUNDLE_KEY_DEVICE_OFF_LINE_TYPE.
     */
    public static final String DEVICE_OFF_LINE_TYPE_MESH_LIGHT = "mesh_light";//MESH热点

    public final static String BUNDLE_KEY_DEVICE_OFF_LINE_TYPE = "device_off_line";//设备离线类型
    public final static String FOUR_OR_FIVE = "four_or_five";//键值个数

    //遥控器
    public static final String BUNDLE_KEY_SCENES_LIST_INFO = "scenes_list_info";
    /**
     * Remote-control scene keys carry the scene list, the chosen scenes, the chosen id, and the
     * name and description, each under its own key.
     */
    public static final String BUNDLE_KEY_CHOOSE_SCENES_INFO = "choose_scenes_info";
    public static final String BUNDLE_KEY_CHOOSE_SCENE_ID = "choose_scene_id";
    public static final String BUNDLE_KEY_SCENE_NAME = "scene_name";
    public static final String BUNDLE_KEY_SCENE_DESCRIBE = "scene_describe";


    public static final String BUNDLE_KEY_WIFI_DEVICE_WIFI_NAME = "wifi_device_wifi_name";
    public static final String BUNDLE_KEY_WIFI_DEVICE_FIRMWARE_UPGRADE = "wifi_device_firmware_upgrade";

    public final static String BUNDLE_KEY_WIFI_LIGHT_TYPE = "wifi_light_type";

    /**
     * BUNDLE_KEY_UPGRAD_ABLE and BUNDLE_KEY_NEW_FIRMWARE_VERSION both hold "upgradable".
     * BUNDLE_KEY_UPGRAD_ABLE_INFO and BUNDLE_KEY_UPGRADABLE_INFO both hold "upgradable_info". Each
     * pair therefore shares one Bundle entry.
     */
    public static final String BUNDLE_KEY_UPGRAD_ABLE = "upgradable";
    public static final String BUNDLE_KEY_UPGRADE = "upgrade";

    //是否支持手机节奏
    public static final String BUNDLE_KEY_IS_PHONE_RHYTHM = "is_phone_rhythm";

    public static final String BUNDLE_KEY_ACCOUNT = "account";

    //设备更新是否有新版本
    public static final String BUNDLE_KEY_UPGRAD_ABLE_INFO = "upgradable_info";
    public static final String BUNDLE_KEY_UPGRADABLE_INFO = "upgradable_info";

    public static final String BUNDLE_KEY_NEW_FIRMWARE_VERSION = "upgradable";

    public final static String BUNDLE_KEY_WIFI_SSID = "wifi_ssid";
    public final static String BUNDLE_KEY_WIFI_PSW = "wifi_psw";

    /**
     * lastRequestPermissionsTime is public and mutable, and it starts at 0L. Any class can assign
     * it directly, and 0 means nothing has written it in this process.
     */
    public static long lastRequestPermissionsTime = 0L;//上次请求权限的弹窗时间

    public static final String BUNDLE_KEY_SCENE = "Scene";

    public static final String BUNDLE_KEY_SHOW_CAMERA_ALBUM = "show_camera_album";
    public static final String BUNDLE_KEY_PROSERIES_INFO = "proseries_info";
    public static final String BUNDLE_KEY_DEVICE_PROSERIES = "device_proseries";
    public static final String BUNDLE_KEY_DEVICE_NAME_LIST = "device_name_list";
    public static final String BUNDLE_KEY_DEVICE_PROSERIES_PICTURE = "device_ProSeries_picture";

    public static final String BUNDLE_KEY_BARN_LAMP_TIMER_LIST = "barn_lamp_timer_list";

    public static final String BUNDLE_KEY_BARN_LAMP_VERNIER_VALUE= "barn_lamp_vernier_value";

    public static final String BUNDLE_KEY_RETURN_SERIES_DEVICES = "return_series_devices";//返回哪类设备
    public static final String BUNDLE_KEY_IS_CONTAIN_SAFETY_LIGHT = "isContainSafetyLight";//是否包含保护灯
    public static final String BUNDLE_KEY_DEVICE_MESHID = "device_meshid";

    /**
     * The remote-control bind list key is uppercase and the expand list key contains a double
     * underscore. Lookups match this exact text.
     */
    public static final String BUNDLE_KEY_REMOTE_SCENE_KEY_NUMBER = "key_number";
    public static final String BUNDLE_KEY_REMOTECONTRO_BIND_LIST = "BUNDLE_KEY_REMOTECONTRO_BIND_LIST";
    public static final String BUNDLE_KEY_REMOTECONTRO_EXPAND_LIST = "bundle_key_remotecontro_expand__list";
    public static final String BUNDLE_KEY_REMOTECONTRO_KEY_NUMBER = "bundle_key_remotecontro_key_number";

    //配置灯
    public static final String BUNDLE_KEY_CONFIGURE_MODE = "configure_mode";
    /**
     * Wi-Fi configuration keys for the light. The SSID and password use separate keys from
     * BUNDLE_KEY_WIFI_SSID and BUNDLE_KEY_WIFI_PSW above.
     */
    public static final String BUNDLE_KEY_CONFIG_WIFI_INDEX = "bundle_key_config_wifi_index";
    public static final String BUNDLE_KEY_CONFIGURE_WIFI_SSID = "configure_wifi_ssid";
    public static final String BUNDLE_KEY_CONFIGURE_WIFI_PASS = "configure_wifi_pass";
    public static final String BUNDLE_KEY_PAIR_URL = "pair_url";
    public final static String BUNDLE_KEY_WIFI_NAME = "wifi_name";
    public final static String BUNDLE_KEY_WIFI_BSSID = "wifi_bssid";
    public final static String BUNDLE_KEY_WICOM_MAC = "bundle_key_wicom_mac";
    public final static String BUNDLE_KEY_WICOM_GROU_ID = "bundle_key_wicom_group";

    /**
     * These are SimpleDateFormat patterns: yyyy is the year, MM the month, dd the day, HH the hour
     * from 0 to 23, mm the minute and ss the second. Swapping MM and mm prints minutes in place of
     * the month. FORMAT_12_HOUR holds only month/day/year, with no time part.
     */
    public static final String FORMAT = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YEAR_MONTH_DAY = "yyyy-MM-dd";
    public static final String FORMAT_24_HOUR = "yyyy/MM/dd HH:mm";
    public static final String FORMAT_12_HOUR = "MM/dd/yyyy";


    public final static String PAIR_URL_W_16 = "https://pcn.red/1-R22HDC";
    public final static String PAIR_URL_CW_16 = "https://pcn.red/1-R22HCW";
    public final static String PAIR_URL_RGBCW_PRO_COLORFUL_16 = "https://pcn.red/1-R22HRG";
    public final static String PAIR_URL_RGBCW_PRO_COLORFUL_23 = "https://pcn.red/1-R22JRG";
    public final static String PAIR_URL_RGBCW_PRO_COLORFUL_38 = "https://pcn.red/1-R22KRG";

    public final static String PAIR_URL_WICOM_PRO_FANTASY_16 = "https://pcn.red/1-R22HRH";
    public final static String PAIR_URL_WICOM_PRO_FANTASY_23 = "https://pcn.red/1-R22JRH";
    public final static String PAIR_URL_WICOM_PRO_FANTASY_38 = "https://pcn.red/1-R22KRH";

    public static final String BUNDLE_REPORTTYPE = "report_type";
    public final static String SP_KEY_MESH_LIGHT_CHECK_PICTURE = "mesh_light_check_picture";

    public static final String SMART_SOCKET_VERSION_1_1_0 = "1.1.12";

    /**
     * Wi-Fi light timer kinds are 0 RGB, 1 colour temperature, 2 scene and 3 effect. Receive modes
     * are 0 session and 1 channel.
     */
    public static final int WIFI_LIGHT_TIMER_EFFECT = 3;
    public static final int WIFI_LIGHT_TIMER_SCENE = 2;
    public static final int WIFI_LIGHT_TIMER_CT   = 1;
    public static final int WIFI_LIGHT_TIMER_RGB  = 0;
    public static final int RECEIVE_SESSION = 0;
    public static final int RECEIVE_CHANNEL = 1;

    /**
     * Connection states go 0 reconnect, 1 connecting, 2 connected, three distinct values.
     */
    public static final int RECONNECT = 0;  //重新连接
    public static final int CONNECTING = 1; //正在连接中
    public static final int CONNECTED = 2;  //连接成功

    /**
     * "localmic" is the rhythm source value that names the phone microphone.
     */
    public static final String CONTROLLER_RHYTHM_VALUE = "localmic";//手机麦克风

    public static final String BUNDLE_KEY_HX_ID = "hx_id";//小禾环信账号
    public static final String BUNDLE_KEY_HX_CODE = "hx_code";//小禾环信账号码
    public final static String BUNDLE_KEY_FORCE_TITLE = "force_title";
    public final static String BUNDLE_KEY_FORCE_CONTENT = "force_content";
    public static final String BUNDLE_KEY_FROM_WHERE = "from_where";
    /**
     * Origin screens are 0 after a successful bind and 1 from device control.
     */
    public final static int FROM_WHERE_DEVICE_BIND_SUCCESS = 0;   //设备绑定成功
    public final static int FROM_WHERE_DEVICE_CONTROL = 1;            //设备控制界面
    public final static String BUNDLE_KEY_SUPPORT_RGB_DEVICE = "support_rgb_device";

    /**
     * BUNDLE_KEY_DEVICE_SHARE_NUM holds the same text as JSON_KEY_DEVICE_SHARE_NUM,
     * "deviceShareNum".
     */
    public final static String BUNDLE_KEY_DEVICE_SHARE_NUM = "deviceShareNum";//用户分享过的总设备
    public final static String BUNDLE_KEY_DEVICE_CODE_MORE = "device_code_more";

    public  final static  String BUNDLE_KEY_CHECK_CLOUD_SETMEAL= "check_cloud_setmeal";// 检查云服

    // ---------- 摄像头分享文件是否为视频
    public static final  String BUNDLE_KEY_SHARE_FILE_IS_VIDEO = "share_file_is_video";
    public static final  String BUNDLE_KEY_SHARE_FILE_LIST_TO_FAMILY = "share_file_list_to_family";

    /**
     * Device type strings are all uppercase, and an equals comparison matches only that casing.
     */
    public static final String DEVICE_TYPE_TELINK = "TELINK";
    public static final String DEVICE_TYPE_SIGMESH = "SIGMESH";
    public static final String DEVICE_TYPE_TUTK = "TUTK";
    public static final String DEVICE_TYPE_WICOM = "WICOM";//福敏科wifi方案

    //网关
    public static final int   GATEWAY_UPGRADE_STATUS_NO_UP = -1; //不需要升级状态
    /**
     * Gateway upgrade statuses take five distinct values from -1 to 3, declared out of order. -1
     * also equals DEFAULT_INT.
     */
    public static final int   GATEWAY_UPGRADE_STATUS_UPGRADE = 1; //可升级状态
    public static final int   GATEWAY_UPGRADE_STATUS_SUCCESS = 2;  //升级成功
    public static final int   GATEWAY_UPGRADE_STATUS_FAILED = 0; //升级失败
    public static final int  GATEWAY_UPGRADE_STATUS_NORMAL = 3; //正常状态

    /**
     * ROOM_MAX is a static int without final, so it is not a compile-time constant. Any code can
     * change it at run time, and other classes read the current value instead of a copy of 20
     * fixed in at compile time.
     */
    public static int ROOM_MAX   = 20;

    /**
     * 5000 is described as five seconds, so this value is in milliseconds.
     */
    public  static final int  SHOWLOADING_TIMEOUT_5 = 5000;   //显示5秒动画

    public  static final String BUNDLE_KEY_DEVICE_CLOUD_SERVICE = "bundle_key_device_cloud_service";//设备和云服去切换

    public  final  static   String  BUNDLE_KEY_SCAN_TO_ADD_DEVICE_STYLE       = "scan_to_add_device_style";

    public final static String BUNDLE_KEY_SHARE_STATUS = "shareStatus";
    public final static String BUNDLE_KEY_DEVICE_STATUS = "deviceStatus";  //开关状态

    /**
     * Returns the value last passed to setCurrentIndex, or 0 if that method has never run in this
     * process.
     */
    public static int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Stores the argument unchanged, with no range check. The parameter has the same name as the
     * field, hence the AppConfig. qualifier; without it the assignment would write the parameter
     * to itself and leave the field at its old value.
     */
    public static void setCurrentIndex(int mCurrentIndex) {
        AppConfig.mCurrentIndex = mCurrentIndex;
    }


    /**
     * 天气代码0~38对应的图标,最后一个为未知天气
     */
    private static final int[] weatherImage = {
            R.drawable.ic_weather_0,
            R.drawable.ic_weather_1,
            R.drawable.ic_weather_2,
            R.drawable.ic_weather_3,
            R.drawable.ic_weather_4,
            R.drawable.ic_weather_5,
            R.drawable.ic_weather_6,
            R.drawable.ic_weather_7,
            R.drawable.ic_weather_8,
            R.drawable.ic_weather_9,
            R.drawable.ic_weather_10,
            R.drawable.ic_weather_11,
            R.drawable.ic_weather_12,
            R.drawable.ic_weather_13,
            R.drawable.ic_weather_14,
            R.drawable.ic_weather_15,
            R.drawable.ic_weather_16,
            R.drawable.ic_weather_17,
            R.drawable.ic_weather_18,
            R.drawable.ic_weather_19,
            R.drawable.ic_weather_20,
            R.drawable.ic_weather_21,
            R.drawable.ic_weather_22,
            R.drawable.ic_weather_23,
            R.drawable.ic_weather_24,
            R.drawable.ic_weather_25,
            R.drawable.ic_weather_26,
            R.drawable.ic_weather_27,
            R.drawable.ic_weather_28,
            R.drawable.ic_weather_29,
            R.drawable.ic_weather_30,
            R.drawable.ic_weather_31,
            R.drawable.ic_weather_32,
            R.drawable.ic_weather_33,
            R.drawable.ic_weather_34,
            R.drawable.ic_weather_35,
            R.drawable.ic_weather_36,
            R.drawable.ic_weather_37,
            R.drawable.ic_weather_38,
            R.drawable.ic_weather_99
    };
    /**
     * The table has 40 entries: indexes 0 to 38 match weather codes 0 to 38, and index 39 is the
     * unknown-weather icon. Code 38 returns weatherImage[38], while any code above 38, such as 39
     * or 99, returns weatherImage[39]. A negative code takes the else branch and indexes below 0,
     * which throws ArrayIndexOutOfBoundsException.
     */
    public static int getWeatherImage(int WeatherCode) {
        if (WeatherCode > 38) {
            return  weatherImage[weatherImage.length - 1];
        }else {
            return weatherImage[WeatherCode];
        }
    }
    //分享消息
    public static int  getFromWhereToShare() {
        // Returns the last value given to setFromWhereToShare, or FROM_HOME_TO_SHARE if none was
        // set in this process.
        return fromWhereToShare;
    }

    /**
     * Stores any int without checking it against 0 to 2. The AppConfig. qualifier is needed
     * because the parameter shadows the static field.
     */
    public static void setFromWhereToShare(int fromWhereToShare) {
        AppConfig.fromWhereToShare = fromWhereToShare;
    }

    /**
     * ".m3u8" is the HLS playlist file extension. The leading dot is part of the string, so an
     * endsWith check does not match names that merely end in those letters.
     */
    public final static String VIDEO_M3U8_SUFFIX = ".m3u8";

    /**
     * 旧版本智能插座型号
     */
    public final static String[] OLD_SOCKET_MODEL = {"SP8CW4", "SP8DW4", "SPJDW4", "SPJCW4","JZNCZ1"};

    /**
     * 旧版本智能遥控器型号
     */
    public final static String[] OLD_REMOTE_CONTROL_MODEL = {"RC8AI3", "RC8AC3", "RU8AC3", "RU8AI3", "RU8BC3", "RJ8AI3"};

    /**
     * notificationIdentifier is public, mutable and starts at 1. Any class can read or change it,
     * and this class does no synchronization for it.
     */
    public static int  notificationIdentifier = 1;

    /**
     *云服初次分享码
     */
    public static String TOURIST_USERCODE= "tourist_usercode";
    /**
     * 静默升级
     */
    public static final String BUNDLE_KEY_UPGRADE_OFFLINE    = "bundle_key_upgrade_offline";    //静默升级
    /**
     * key
     */
    public static final String BUNDLE_KEY_UPGRADE_TIME_START_HOUR    = "upgrade_time_start_hour";    //开始时间小时
    /**
     * The quiet-upgrade window is split into four keys, start hour, start minute, end hour and end
     * minute, so one boundary needs both its hour and its minute entry.
     */
    public static final String BUNDLE_KEY_UPGRADE_TIME_START_MINUTE = "upgrade_time_start_minute";    //开始时间分钟
    public static final String BUNDLE_KEY_UPGRADE_TIME_END_HOUR      = "upgrade_time_end_hour";    //结束时间小时
    public static final String BUNDLE_KEY_UPGRADE_TIME_END_MINUTE    = "upgrade_time_end_minute";    //结束时间分钟
}
