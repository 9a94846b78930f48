/*
 * Defines the protocol's fixed codes as constant strings and ints, grouped into nested classes by
 * what they label. Command and value codes are two-character uppercase hex strings; Dispatcher
 * uppercases packed and received data and uses these constants as switch case labels. Each request
 * and echo pair here differs by one in hex, so an echo code is its request code plus one: "0A" is
 * answered by "0B" and "A2" by "A3".
 */
package selsaria.espressif.protrocol;

public class LowcostProtrocol {
    /**
     * Dispatcher checks whether an uppercased response payload contains this marker, and sends it
     * to the lowcost parser if so or to the mini sensor parser if not.
     */
    public static final String PROTROCOL_FLAG = "FBFBFB";
    public static final int DATA_LEN = 40;
    public static final String LOWCOST_MK = "BTL-PRO";

    /**
     * Commands for pro lamps. CMD_SCAN_DEV_DEF_ECHO has no request of its own, and Dispatcher's
     * cmdProcess accepts it whatever request is being tracked.
     */
    public class CmdType {
        public static final String CMD_SCAN_DEV_DEF_ECHO = "01";
        public static final String CMD_SCAN_DEV_REQ = "02";
        public static final String CMD_SCAN_DEV_ECHO = "03";
        public static final String CMD_SET_DEV_NAME_REQ = "04"; //发送
        public static final String CMD_SET_DEV_NAME_ECHO = "05"; //接收
        public static final String CMD_SET_DEV_GROUP_ID_REQ = "06"; //发送
        public static final String CMD_SET_DEV_GROUP_ID_ECHO = "07";
        public static final String CMD_GET_DEV_GROUP_ID_REQ = "08";
        public static final String CMD_GET_DEV_GROUP_ID_ECHO = "09"; //接收
        public static final String CMD_DISSOLVE_DEV_GROUP_REQ = "16";
        public static final String CMD_DISSOLVE_DEV_GROUP_ECHO = "17"; //接收
        /**
         * The set-mode codes equal the music rhythm codes below, so a received "0A" or "0B" cannot
         * be told apart by code alone, and a switch can use only one of each pair as a case label.
         */
        public static final String CMD_SET_DEV_MODE_REQ = "0A";
        public static final String CMD_SET_DEV_MODE_ECHO = "0B";
        public static final String CMD_SET_DEV_MODE_APPEND_REQ = "0C";
        public static final String CMD_SET_DEV_MODE_APPEND_ECHO = "0D";
        public static final String CMD_SET_DEV_COUNT_DOWN_REQ = "0E";
        public static final String CMD_SET_DEV_COUNT_DOWN_ECHO = "0F";
        public static final String CMD_GET_DEV_COUNT_DOWN_REQ = "10";
        public static final String CMD_GET_DEV_COUNT_DOWN_ECHO = "11";
        public static final String CMD_SET_DEV_TIMING_REQ = "12";
        public static final String CMD_SET_DEV_TIMING_ECHO = "13";
        public static final String CMD_GET_DEV_TIMING_REQ = "14";
        public static final String CMD_GET_DEV_TIMING_ECHO = "15";
        public static final String CMD_SET_DEV_TIME_REQ = "18";
        public static final String CMD_SET_DEV_TIME_ECHO = "19";
        /**
         * Same values as CMD_SET_DEV_MODE_REQ and CMD_SET_DEV_MODE_ECHO; Dispatcher's switch uses
         * the set-mode names.
         */
        public static final String CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ = "0A";
        public static final String CMD_PACKUP_MUSIC_RHYTHM_MODE_ECHO = "0B";
        public static final String CMD_SET_SELECT_MODE_REQ = "B9";
        public static final String CMD_SET_SELECT_MODE_ECHO = "BA";
        public static final String CMD_SAVE_AUTO_MODE_REQ = "B7";
        public static final String CMD_SAVE_AUTO_MODE_ECHO = "B8";
        public static final String CMD_DELETE_AUTO_MODE_REQ = "BF";
        public static final String CMD_DELETE_AUTO_MODE_ECHO = "C0";
        public static final String CMD_GET_COLOUR_LIGHT_CONFIG_REQ = "B0";
        public static final String CMD_GET_COLOUR_LIGHT_CONFIG_ECHO = "B1";
        public static final String CMD_SET_COLOUR_LIGHT_REQ = "B3";
        public static final String CMD_SET_COLOUR_LIGHT_ECHO = "B4";
        public static final String CMD_GET_COLOUR_LIGHT_REQ = "B5";
        public static final String CMD_GET_COLOUR_LIGHT_ECHO = "B6";
        public static final String CMD_LIGHT_STATUS_REQ = "AA";
        public static final String CMD_LIGHT_STATUS_NOTIFY = "AB";
        /**
         * Getting and setting the open-light state use separate pairs, "A6"/"A7" and "A0"/"A1",
         * and cmdProcess matches each echo only to its own request.
         */
        public static final String CMD_GET_OPEN_LIGHT_STATU_REQ = "A6";
        public static final String CMD_GET_OPEN_LIGHT_STATU_ECHO = "A7";
        public static final String CMD_SET_OPEN_LIGHT_STATU_REQ = "A0";
        public static final String CMD_SET_OPEN_LIGHT_STATU_ECHO = "A1";
        public static final String CMD_START_TEST_REQ = "A8";
        public static final String CMD_TEST_ECHO = "A9";

        //查询跑马灯特性
        public static final String CMD_GET_MARQ_CAPS_REQ = "24";
        public static final String CMD_GET_MARQ_CAPS_ECHO = "25";
        /**
         * cmd:0x1C
         * set marquee lamp configure
         * 设置跑马灯相关配置
         */
        public static final String CMD_SET_MARQUEE_CFG_REQ = "1C";
        public static final String CMD_SET_MARQUEE_CFG_ECHO = "1D";

        //设置通道
        public static final String CMD_SET_MARQ_CHN_REQ = "1E";
        /**
         * Dispatcher marks a send as a bind only for a bind request whose magic field matches a
         * fixed string, so the code alone does not make a bind.
         */
        public static final String CMD_SET_BIND_REQ = "1A";
        public static final String CMD_SET_BIND_ECHO = "1B";
        public static final String CMD_SET_COEXIST_REQ = "20";
        public static final String CMD_SET_COEXIST_ECHO = "21";
        public static final String CMD_GET_COEXIST_REQ = "22";
        public static final String CMD_GET_COEXIST_ECHO = "23";
        /**
         * Reading a lamp's mode can take several packets. The "A3" echo comes first, then "A5"
         * append echoes, which Dispatcher adds to the echo until their number reaches
         * total_package; cmdProcess ties both echoes to the "A2" request.
         */
        public static final String CMD_GET_DEV_MODE_APPEND_REQ = "A4";
        public static final String CMD_GET_DEV_MODE_REQ = "A2";
        public static final String CMD_GET_DEV_MODE_ECHO = "A3";
        public static final String CMD_GET_DEV_MODE_APPEND_ECHO = "A5";
        public static final String CMD_RHYTHM_SENSITIV_REQ = "F6";
        public static final String CMD_RHYTHM_SENSITIV_ECHO = "F7";

        //广播灯设置按键函数
        public static final String CMD_CONFIG_RMTKEY_REQ = "F8";
        public static final String CMD_CONFIG_RMTKEY_ECHO = "F9";

        //供应商配置
        public static final String CMD_VENDOR_CONFIG_REQ = "AC";
        public static final String CMD_VENDOR_CONFIG_ECHO = "AD";

        //重新渲染
        public static final String CMD_LIGHT_RFRMT_REQ = "F4";
        public static final String CMD_LIGHT_RFRMT_ECHO = "F5";
        /**
         * 获取车灯类型请求
         */
        public static final String CMD_BICYCLE_LIGHTS_REQ = "F2";
        public static final String CMD_BICYCLE_LIGHTS_REQ_ECHO = "F3";
        public static final String CMD_BICYCLE_LIGHTS_GROUP_REQ = "F0";
        public static final String CMD_BICYCLE_LIGHTS_GROUP_ECHO = "F1";
        public static final String CMD_GET_LOCATION_REQ = "32";
    }

    /**
     * Mini sensor commands follow the same pattern, with each ACK one above its CMD, so "C4" is
     * answered by "C5". These codes overlap pro lamp codes, such as "C0" here and
     * CMD_DELETE_AUTO_MODE_ECHO, and the parser a payload goes to depends on PROTROCOL_FLAG, not
     * on its code.
     */
    public class CmdTypeMiniSensor {
        public static final String OP_TIP_CFG_CMD = "C4";
        public static final String OP_TIP_CFG_ACK = "C5";
        public static final String OP_SENS_CFG_CMD = "C6";
        public static final String OP_SENS_CFG_ACK = "C7";
        public static final String OP_READ_BATT_CMD = "C2";
        public static final String OP_READ_BATT_ACK = "C3";
        public static final String OP_BIND_CMD = "C0";
        public static final String OP_BIND_ACK = "C1";
    }

    /**
     * Lamp types are ints rather than hex strings, so they are compared by value, not with
     * TextUtils.equals like the string codes.
     */
    public class LampType {
        public static final int pro = 0;
        public static final int mini_sensor = 1;
    }

    /**
     * Scene ids run from "00" to "0D" in hex; the last two are declared out of order, with READ at
     * "0D" and EXTRA at "0C".
     */
    public class LightScene {
        public static final String SCENE_ID_TURN_OFF = "00";
        public static final String SCENE_ID_TURN_ON = "01";
        public static final String SCENE_ID_COMMON = "02";
        public static final String SCENE_ID_COLORFUL = "03";
        public static final String SCENE_ID_GORGEOUS = "04";
        public static final String SCENE_ID_HAPPY = "05";
        public static final String SCENE_ID_ROMATIC = "06";
        public static final String SCENE_ID_PARTY = "07";
        public static final String SCENE_ID_WORK = "08";
        public static final String SCENE_ID_GOODNIGHT = "09";
        public static final String SCENE_ID_INNER = "0A";
        public static final String SCENE_ID_OUTER = "0B";
        public static final String SCENE_ID_READ = "0D";
        public static final String SCENE_ID_EXTRA = "0C";
    }

    /**
     * "00" means none. Colour scenes take "01" to "0B", and the nine marquee colour ids continue
     * from "0C" to "14", where hex "10" follows "0F".
     */
    public class ExtraSceneType {
        public static final String NO = "00";
        public static final String SCENE_ID_SEVEN = "01";
        public static final String SCENE_ID_RED = "02";
        public static final String SCENE_ID_GREEN = "03";
        public static final String SCENE_ID_BLUE = "04";
        public static final String SCENE_ID_YELLOW = "05";
        public static final String SCENE_ID_CYAN = "06";
        public static final String SCENE_ID_PURPLE = "07";
        public static final String SCENE_ID_WHITE = "08";
        public static final String SCENE_ID_RED_GREEN = "09";
        public static final String SCENE_ID_RED_BLUE = "0A";
        public static final String SCENE_ID_GREEN_BLUE = "0B";
        public static final String MARQUEE_COLOR_ID1 = "0C";
        public static final String MARQUEE_COLOR_ID2 = "0D";
        public static final String MARQUEE_COLOR_ID3 = "0E";
        public static final String MARQUEE_COLOR_ID4 = "0F";
        public static final String MARQUEE_COLOR_ID5 = "10";
        public static final String MARQUEE_COLOR_ID6 = "11";
        public static final String MARQUEE_COLOR_ID7 = "12";
        public static final String MARQUEE_COLOR_ID8 = "13";
        public static final String MARQUEE_COLOR_ID9 = "14";

    }

    /**
     * "00" means none, and the four modes run from "01" to "04".
     */
    public class LightMode {
        public static final String NO = "00";
        public static final String MODE_ID_DYNAMOC = "01";
        public static final String MODE_ID_RGB = "02";
        public static final String MODE_ID_CW_CCT = "03";
        public static final String MODE_ID_MARQUEE = "04";
    }

    /**
     * Values are grouped by hex range: RGB effects "01" to "06", marquee effects "07" to "12" plus
     * MAROUEE_CCT at "17", and CCT_MUSIC effects "30" to "33". MAROUEE_CCT is declared between
     * "10" and "11", out of numeric order.
     */
    public class SwitchType {
        public static final String NO = "00";
        public static final String RGB_FLOWING_MODE = "01";
        public static final String RGB_FLASH_MODE = "02";
        public static final String RGB_JUMP_MODE = "03";
        public static final String RGB_STROBOFLASH_MODE = "04";
        public static final String RGB_GRADUAL_MODE = "05";
        public static final String RGB_BREATH_MODE = "06";
        public static final String MARQUEE_RIGHT_CYCLE = "07";
        public static final String MARQUEE_RIGHT_SINGLE_CYCLE = "08";
        public static final String MARQUEE_RIGHT_SINGLE = "09";
        public static final String MARQUEE_RIGHT_LEFT_ZONE = "0A";
        public static final String MARQUEE_ZONE_TOCENTER_SINGLE = "0B";
        public static final String MARQUEE_RIGHT_SINGLE_KEEP = "0C";
        public static final String MARQUEE_STREAM = "0D";
        public static final String MARQUEE_FLOW = "0E";
        public static final String MARQUEE_TRAILING = "0F";
        public static final String MARQUEE_SMOOTH = "10";
        public static final String MAROUEE_CCT = "17";
        public static final String MARQUEE_RUN = "11";
        public static final String MARQUEE_SLIDE = "12";
        public static final String CCT_MUSIC_RHYTHM = "30";
        public static final String CCT_MUSIC_ENERGY = "31";
        public static final String CCT_MUSIC_STAR = "32";
        public static final String CCT_MUSIC_JUMP = "33";

    }


}
