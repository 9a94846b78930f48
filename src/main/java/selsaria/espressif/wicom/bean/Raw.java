/*
 * Base message type, holding the header fields and payload of one packet, a sequence counter
 * shared by all senders, and byte constants for opcodes, sub-commands and values that parsers
 * write into or read from bodies. Incoming headers land in the nested Head and are moved into a
 * Raw or subclass with copyHead. Outgoing messages carry wid, opCode, dst and src for CustomParser
 * to frame.
 */
package selsaria.espressif.wicom.bean;

import java.util.Arrays;
import java.util.Random;

public  class Raw {
    /**
     * Default for dst and src on every new Raw.
     */
    static public final String defAddress = "000000000000";
    /**
     * Advanced under the WiComParseUtil lock on each send; nextInt(0xFFFFFF) + 1 starts it
     * anywhere in 1..0xFFFFFF, the same range the wrap keeps.
     */
    static public int sendseqs = new Random().nextInt((0x00ffffff)) + 1;
    /**
     * Consecutive values 1 to 0x0b.
     */
    static public final byte STRIP_COLOR_SEVEN = 1;
    static public final byte STRIP_COLOR_RED_GREEN = 2;
    static public final byte STRIP_COLOR_RED_BLUE = 3;
    static public final byte STRIP_COLOR_GREEN_BLUE = 4;
    static public final byte STRIP_COLOR_RED = 5;
    static public final byte STRIP_COLOR_GREEN = 6;
    static public final byte STRIP_COLOR_BLUE = 7;
    static public final byte STRIP_COLOR_YELLOW = 8;
    static public final byte STRIP_COLOR_CYAN = 9;
    static public final byte STRIP_COLOR_PURPLE = 10;
    static public final byte STRIP_COLOR_WHITE = 0x0b;
    /**
     * Values 7 to 11 overlap STRIP_COLOR_BLUE to STRIP_COLOR_WHITE, so which set applies comes
     * only from where the byte is written.
     */
    static public final byte MANKA_STRIP_STREAM = 7;
    static public final byte MANKA_STRIP_BREATH = 8;
    static public final byte MANKA_STRIP_FLASH = 9;
    static public final byte MANKA_STRIP_JUMP = 10;
    static public final byte MANKA_STRIP_STROBE = 11;
    /**
     * Values above 0x7F need the (byte) cast and are negative in Java, e.g. (byte)0xFF is -1;
     * compare against these constants or mask with 0xFF, not against the int literal.
     */
    static public final byte MANKA_LIGHT_RGBLUM = (byte)0xF8;
    static public final byte MANKA_LIGHT_APP_MUSIC = (byte)0xf9;
    static public final byte MANKA_LIGHT_WHERE_ARE_YOU = (byte)0xFA;
    static public final byte MANKA_LIGHT_GET_STATUS = (byte)0xFB;
    public static final byte MANKA_LIGHT_ALARM_DELETE = (byte) 0xfc;
    static public final byte MANKA_LIGHT_RGBON = (byte)0xFD;
    public static final byte MANKA_LIGHT_CTON = (byte) 0xfE;
    public static final byte MANKA_LIGHT_ON = (byte) 0xff;
    public static final byte MANKA_LIGHT_OFF = 0;
    static public final byte MANKA_ONOFF_FUNC_RMTKEY = (byte)0xF7;
    static public final byte MANKA_ONOFF_FUNC_SETLUM = (byte)0xF6;
    static public final byte MANKA_ONOFF_FUNC_SCENE = (byte)0xF5;
    static public final byte MANKA_ONOFF_FUNC_EFFECT = (byte)0xF4;
    static public final byte MANKA_ONOFF_FUNC_MARQUEE = (byte)0xF3;
    /**
     * Both ends are negative as bytes (-128 and -65), so a signed min <= x <= max check still
     * covers exactly 0x80 to 0xBF and never overlaps the scene range 1 to 0x7f.
     */
    public static final byte MANKA_LIGHT_EFFECT_ID_MIN = (byte) 0x80;
    public static final byte MANKA_LIGHT_EFFECT_ID_MAX = (byte) 0xbf;
    public static final byte MANKA_LIGHT_SCENE_ID_MIN = 0x01;
    public static final byte MANKA_LIGHT_SCENE_ID_MAX = 0x7f;
    static public final byte MANKA_MARQUEE_STREAM = 1;
    static public final byte MANKA_MARQUEE_FLOW = 2;
    static public final byte MANKA_MARQUEE_TRAILING = 3;
    static public final byte MANKA_MARQUEE_TRANSITION = 4;
    static public final byte MANKA_MARQUEE_RUNNING = 5;
    static public final byte MANKA_MARQUEE_SLIDER= 6;
    static public final byte MANKA_MARQUEE_RANDOM = 0x0c;
    /**
     * Values 0 to 7 in order, the last spelled MANKA_LIGTH_OP_LOAD.
     */
    static public final byte MANKA_LIGHT_OP_ADD = 0x00;
    static public final byte MANKA_LIGHT_OP_DEL = 0x01;
    public static final byte MANKA_LIGHT_OP_READ = 0x02;
    public static final byte MANKA_LIGHT_OP_ADD_RUN = 0x03;
    public static final byte MANKA_LIGHT_OP_ENABLE = 0x04;
    public static final byte MANKA_LIGHT_OP_DISABLE = 0x05;
    static public final byte MANKA_LIGHT_OP_SYNC = 0x06;
    static public final byte MANKA_LIGTH_OP_LOAD = 0x07;
    /**
     * OP values are even and each matching ACK below is OP + 1, e.g. OP_BIND 0x28 and ACK_BIND
     * 0x29.
     */
    static public  final byte MANKA_LIGHT_OP_BIND = 0x28;
    static public  final byte MANKA_LIGHT_OP_RMTKEY = 0x2a;
    static public  final byte MANKA_LIGHT_OP_MARQUEE =0x2c;
    static public  final byte MANKA_LIGHT_OP_WIFI =0x2e;
    static public  final byte MANKA_LIGHT_OP_SHARE =0x30;
    static public  final byte MANKA_LIGHT_OP_RFRMT =0x34;
    static public  final byte MANKA_LIGHT_OP_RHYTHM_SENSITIV =0x36;
    static public  final byte MANKA_LIGHT_OP_DIY =0x38;
    static public  final byte MANKA_LIGHT_ACK_BIND = 0x29;
    static public  final byte MANKA_LIGHT_ACK_RMTKEY = 0x2b;
    static public  final byte MANKA_LIGHT_ACK_MARQUEE =0x2D;
    static public  final byte MANKA_LIGHT_ACK_WIFI =0x2f;
    static public  final byte MANKA_LIGHT_ACK_SHARE =0x31;
    static public  final byte MANKA_LIGHT_ACK_RFRMT =0x35;
    static public  final byte MANKA_LIGHT_ACK_RHYTHM_SENSITIV =0x37;
    static public  final byte MANKA_LIGHT_ACK_DIY =0x39;
    /**
     * Music modes 1 to 7.
     */
    static public final byte MANKA_MUSIC_MODE_STREAM = 1;
    static public final byte MANKA_MUSIC_MODE_FOLLOW = 2;
    static public final byte MANKA_MUSIC_MODE_RHYTHM = 3;
    static public final byte MANKA_MUSIC_MODE_ENERGY = 4;
    static public final byte MANKA_MUSIC_MODE_BREATH = 5;
    static public final byte MANKA_MUSIC_MODE_FLASH = 6;
    static public final byte MANKA_MUSIC_MODE_JUMP = 7;
    /**
     * Sub-commands 0 to 3.
     */
    static public  final byte BIND_SUBCMD_SCAN = 0x00;
    static public  final byte BIND_SUBCMD_ADD_GROUP = 0x01;
    static public  final byte BIND_SUBCMD_DEL_GROUP = 0x02;
    static public  final byte BIND_SUBCMD_READ_GROUP = 0x03;
    /**
     * Consecutive key numbers 0x01 to 0x15.
     */
    static public  final byte RMT_KEY_ALL = 0x01;
    static public  final byte RMT_KEY_GROUP1 = 0x02;
    static public  final byte RMT_KEY_GROUP2 = 0x03;
    static public  final byte RMT_KEY_GROUP3 = 0x04;
    static public  final byte RMT_KEY_GROUP4 = 0x05;
    static public  final byte RMT_KEY_SCENE1 = 0x06;
    static public  final byte RMT_KEY_SCENE2 = 0x07;
    static public  final byte RMT_KEY_SCENE3 = 0x08;
    static public  final byte RMT_KEY_SCENE4 = 0x09;
    static public  final byte RMT_KEY_NIGHTLAMP = 0x0a;
    static public  final byte RMT_KEY_WHITE = 0x0b;
    static public  final byte RMT_KEY_TIMER = 0x0c;
    static public  final byte RMT_KEY_PNL_SCENE1 = 0x0d;
    static public  final byte RMT_KEY_PNL_SCENE2 = 0x0e;
    static public  final byte RMT_KEY_PNL_SCENE3 = 0x0f;
    static public  final byte RMT_KEY_PNL_SCENE4 = 0x10;
    static public  final byte RMT_KEY_PNL_SCENE5 = 0x11;
    static public  final byte RMT_KEY_PNL_TIMER1 = 0x12;
    static public  final byte RMT_KEY_PNL_GRP1 = 0x13;
    static public  final byte RMT_KEY_PNL_GRP2 = 0x14;
    static public  final byte RMT_KEY_PNL_GRP3 = 0x15;
    /**
     * Consecutive values 0x00 to 0x11.
     */
    static public  final byte RMT_OP_OFF = 0x00;
    static public  final byte RMT_OP_ON = 0x01;
    static public  final byte RMT_OP_ONFLIP = 0x02;
    static public  final byte RMT_OP_LUM_DOWN = 0x03;
    static public  final byte RMT_OP_LUM_UP = 0x04;
    static public  final byte RMT_OP_CT_DOWN = 0x05;
    static public  final byte RMT_OP_CT_UP = 0x06;
    static public  final byte RMT_OP_RGB = 0x07;
    static public  final byte RMT_OP_RGB_OFF  = 0x08;
    static public  final byte RMT_OP_LUM_ROT = 0x09;
    static public  final byte RMT_OP_CT_ROT = 0x0a;
    static public  final byte RMT_OP_SCENE = 0x0b;
    static public  final byte RMT_OP_TIMER = 0x0c;
    static public  final byte RMT_OP_STOP_TIMER = 0x0d;
    static public  final byte RMT_OP_BREATH = 0x0e;
    static public  final byte RMT_OP_LRGBCT = 0x0f;
    static public  final byte RMT_OP_OFF15 = 0x10;
    static public  final byte RMT_OP_CANCEL15 = 0x11;
    /**
     * ACK_FAIL is -1 as a signed byte.
     */
    static public  final byte MANKA_LIGHT_ACK_OK = 0x00;
    static public  final byte MANKA_LIGHT_ACK_FAIL = (byte) 0xFF;
    /**
     * These also pair with ACK = OP + 1, e.g. OP_ONOFF 0x10 and ACK_ONOFF 0x11; ACK_UPPROG 0x25
     * has no OP partner here.
     */
    static public final byte SMVM_MANKA_LIGHT_OP_ONOFF = 0x10;
    static public final byte SMVM_MANKA_LIGHT_ACK_ONOFF = 0x11;
    static public final byte SMVM_MANKA_LIGHT_OP_SCENE = 0x12;
    static public final byte SMVM_MANKA_LIGHT_ACK_SCENE = 0x13;
    static public final byte SMVM_MANKA_LIGHT_OP_TIMER = 0x14;
    static public final byte SMVM_MANKA_LIGHT_ACK_TIMER = 0x15;
    static public final byte SMVM_MANKA_LIGHT_OP_ALARM = 0x16;
    static public final byte SMVM_MANKA_LIGHT_ACK_ALARM = 0x17;
    static public final byte SMVM_MANKA_LIGHT_OP_SYNCTIME = 0x18;
    static public final byte SMVM_MANKA_LIGHT_ACK_SYNCTIME = 0x19;
    static public final byte SMVM_MANKA_LIGHT_OP_DEVINFO = 0x1a;
    static public final byte SMVM_MANKA_LIGHT_ACK_DEVINFO = 0x1b;
    static public final byte SMVM_MANKA_LIGHT_OP_EFFECT = 0x1c;
    static public final byte SMVM_MANKA_LIGHT_ACK_EFFECT = 0x1d;
    static public final byte SMVM_MANKA_LIGHT_OP_WIFICFG = 0x1e;
    static public final byte SMVM_MANKA_LIGHT_ACK_WIFICFG = 0x1f;
    static public final byte SMVM_MANKA_LIGHT_OP_ON_STATE = 0x20;
    static public final byte SMVM_MANKA_LIGHT_ACK_ON_STATE = 0x21;
    static public final byte SMVM_MANKA_LIGHT_OP_UPDATE = 0x22;
    static public final byte SMVM_MANKA_LIGHT_ACK_UPDATE = 0x23;
    static public final byte SMVM_MANKA_LIGHT_OP_CLR_CFG = 0x26;
    static public final byte SMVM_MANKA_LIGHT_ACK_CLR_CFG = 0x27;
    static public final byte SMVM_MANKA_LIGHT_ACK_UPPROG = 0x25;
    static public final byte SMVM_MANKA_LIGHT_OP_FAC_DATA = 0x3e;
    static public final byte SMVM_MANKA_LIGHT_ACK_FAC_DATA = 0x3F;
    /**
     * Written as the first 4 header bytes on send and read back from them on receive.
     */
    public int wid;
    /**
     * On send this goes through Utils.sendOpcde into the top byte of the sequence word; on receive
     * it holds Utils.opcde of that byte.
     */
    public int opCode;
    /**
     * On a received message this is the whole packet, header included, by reference.
     */
    public byte[] palyLoad;
    /**
     * Written with Utils.toByteArray right after wid when sent; received addresses arrive as hex
     * strings.
     */
    public String dst=defAddress;
    public String src=defAddress;
    /**
     * Holds only the low 16 bits of the received sequence word; sending ignores it and uses
     * sendseqs.
     */
    public int recseq;
    public byte deviceType;
    /**
     * Header of one received packet; CustomParser keeps a single static instance and overwrites it
     * on each decode.
     */
    public static class Head {
        public  int wid;
        public int opCode;
        public byte[] palyLoad;
        public byte deviceType;
        public String dst;
        public String src;
        public int seq;

        /**
         * Stores the packet array itself, not a copy.
         */
        public void setHead(int wid, String dst, String src, int seq, int opCode, byte[] palyLoad, byte deviceType) {
            this.wid = wid;
            this.dst = dst;
            this.src = src;
            this.seq = seq;
            this.opCode = opCode;
            this.palyLoad = palyLoad;
            this.deviceType = deviceType;
        }

        @Override
        public String toString() {
            return "Head{" +
                    "wid=" + wid +
                    ", dst='" + dst + '\'' +
                    ", src='" + src + '\'' +
                    ", seq=" + seq +
                    ", opCode=" + opCode +
                    ", palyLoad=" + Arrays.toString(palyLoad) +
                    '}';
        }
    }

    /**
     * seq lands in recseq, and palyLoad still refers to the same packet array; call this inside a
     * CustomParser before returning, since the next decode overwrites the shared Head.
     */
    public void copyHead(Head head) {
        this.wid = head.wid;
        this.dst = head.dst;
        this.src = head.src;
        this.opCode = head.opCode;
        this.recseq = head.seq;
        this.palyLoad = head.palyLoad;
        this.deviceType = head.deviceType;

    }

    /**
     * Leaves out deviceType.
     */
    @Override
    public String toString() {
        return "Raw{" +
                " wid=" + wid +
                ", opCode=" + opCode +
                ", palyLoad=" + Arrays.toString(palyLoad) +
                ", dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", seq='" + recseq + '\'' +
                 '}';
    }
}
