/*
 * Abstract base for the message classes that extend it: it defines the byte opcode table, status
 * and operation codes, and the fields every message shares. Each subclass constructor sets opCode
 * from one of these constants, and srcAddress, dst, palyLoad and isWiCom are left for other code
 * to fill. Where both a request and a reply opcode are listed, the reply is one higher, e.g. 0x10
 * and 0x11, or 0x3c and 0x3d.
 */
package com.cyvelia.sigmeshlib.bean;

import no.nordicsemi.android.mesh.utils.MeshParserUtils;

public abstract class Raw {

    //mesh opcode
    public static final byte SMVM_MANKA_LIGHT_OP_ONOFF = 0x10;
    public static final byte SMVM_MANKA_LIGHT_OP_CLR_CFG = 0x26;
    public static final byte SMVM_MANKA_LIGHT_OP_ON_STATE = 0x20;
    public static final byte SMVM_MANKA_LIGHT_OP_SCENE = 0x12;
    public static final byte SMVM_MANKA_LIGHT_ACK_CLR_CFG = 0x27;
    public static final byte SMVM_MANKA_LIGHT_OP_SYNCTIME = 0x18;
    public static final byte SMVM_MANKA_LIGHT_OP_SYNCTIME_SIMPLE = 0x0c;
    public static final byte SMVM_MANKA_LIGHT_ACK_SYNCTIME = 0x19;
    public static final byte SMVM_MANKA_LIGHT_OP_TIMER = 0x14;
    public static final byte SMVM_MANKA_LIGHT_ACK_ONOFF = 0x11;
    public static final byte SMVM_MANKA_LIGHT_OP_ALARM = 0x16;
    public static final byte SMVM_MANKA_LIGHT_ACK_ON_STATE = (byte) 0x21;
    public static final byte SMVM_MANKA_LIGHT_OP_UPDATE = 0x22;
    public static final byte SMVM_MANKA_LIGHT_ACK_UPDATE = 0x23;
    public static final byte SMVM_MANKA_LIGHT_ACK_UPPROG = 0x25;
    public static final byte MK_OP_RMTKEY = 0x2a;
    public static final byte MK_ACK_RMTKEY = 0x2b;
    public static final byte SMVM_MANKA_LIGHT_OP_EFFECT = 0x1c;
    public static final byte SMVM_MANKA_LIGHT_OP_WIFICFG = 0x1e;
    public static final byte SMVM_MANKA_LIGHT_OP_DEVINFO = 0x1a;
    public static final byte SMVM_MANKA_LIGHT_OP_FAC_DATA = 0x3e;
    public static final byte SMVM_MANKA_LIGHT_ACK_FAC_DATA = 0x3f;
    public static final byte SMVM_MANKA_LIGHT_INTRN_RPT = 0x24;
    public static final byte SMVM_MANKA_LIGHT_ACK_EFFECT = 0x1d;
    public static final byte SMVM_MANKA_LIGHT_ACK_WIFICFG = 0x1f;
    public static final byte SMVM_MANKA_LIGHT_ACK_TIMER = 0x15;
    public static final byte SMVM_MANKA_LIGHT_ACK_ALARM = (byte) 0x17;
    public static final byte SMVM_MANKA_LIGHT_ACK_DEVINFO = 0x1B;
    public static final byte MK_OP_RHYTHM_SENSITIV = 0x36;
    public static final byte MK_ACK_RHYTHM_SENSITIV = 0x37;
    public static final byte MK_OP_CFG_GRP_IDX = 0x04; //操作group和idx关联表，不能群发，要单一设备操作
    public static final byte MK_ACK_CFG_GRP_IDX = 0x05; // 这个是返回的，详见ack结构体MK_CFG_GRP_IDX_PARAM
    public static final byte MK_ACK_RMTKEY_CONTROL = 0x35; //推送产生的事件
    public static final byte MK_OP_RMTKEY_CONTROL = 0x34;//删除key产生的事件。
    public static final byte MK_SET_TIMEZONE = 0x3c;   //设置分区
    public static final byte MK_ACK_TIMEZONE = 0x3d;   //设置分区返回的状态
    public static final byte MK_OP_GRP_DIY = 0x06; //操作diy
    public static final byte MK_ACK_GRP_DIY = 0x07; // 回复diy

    //后四位 0-灭， 0f-亮，f0-什么ack都不回复，f4-读取状态，fc-色频灯接上电源模块后，自动运行的固定动作
    public static final byte MANKA_LIGHT_ACK_OK = 0x00; // 灭灯，亮灯，读取状态都会回复ACK 0f
    public static final byte MANKA_LIGHT_ACK_FAIL = (byte) 0xff; // 灭灯，亮灯，读取状态都会回复ACK 0f
    public static final byte MANKA_LIGHT_OFF = 0x00;
    /**
     * (byte) 0xff is -1 as a Java byte and stays -1 when widened to int, so compare against the
     * constant or mask with 0xff rather than test for 255.
     */
    public static final byte MANKA_LIGHT_ON = (byte) 0xff;
    /**
     * The values from here to MANKA_LIGHT_RGBLUM step down by one from 0xfe to 0xf8, which are -2
     * to -8 as signed bytes.
     */
    public static final byte MANKA_LIGHT_CTON = (byte) 0xfe;
    public static final byte MANKA_LIGHT_RGBON = (byte) 0xfd;
    public static final byte MANKA_LIGHT_ALARM_DELETE = (byte) 0xfc;
    public static final byte MANKA_LIGHT_GET_STATUS = (byte) 0xfb;
    public static final byte MANKA_LIGHT_WHERE_ARE_YOU = (byte) 0xfa;
    public static final byte MANKA_LIGHT_APP_MUSIC = (byte) 0xf9;
    public static final byte MANKA_LIGHT_RGBLUM = (byte) 0xf8;

    public static final byte MANKA_LIGHT_OP_ADD = 0;
    public static final byte MANKA_LIGHT_OP_DEL = 1;
    public static final byte MANKA_LIGHT_OP_READ = 2;
    public static final byte MANKA_LIGHT_OP_ADD_RUN = 3;
    /**
     * Scene ids 1 to 127 take the whole positive range of a signed byte, while the effect ids
     * below take the negative range, so the two sets never overlap.
     */
    public static final byte MANKA_LIGHT_SCENE_ID_MAX = 127;
    public static final byte MANKA_LIGHT_SCENE_ID_MIN = 1;
    /**
     * As signed bytes MAX is -65 and MIN is -128, so MIN <= id && id <= MAX on a byte id covers
     * 0x80 to 0xbf; after & 0xff the same range is 128 to 191.
     */
    public static final byte MANKA_LIGHT_EFFECT_ID_MAX = (byte) 0xbf;
    public static final byte MANKA_LIGHT_EFFECT_ID_MIN = (byte) 0x80;

    /**
     * The byte constants widen to int here; every opcode above is below 0x80, so each stays
     * positive, e.g. 0x3c becomes 60.
     */
    public int opCode;
    /**
     * Stays -1 until assigned, a value that no 16-bit unsigned mesh address held in an int can
     * take.
     */
    public int srcAddress = -1;
    public String dst;//for web server
    public byte[] palyLoad;
    public boolean isWiCom;

    @Override
    public String toString() {
        // Subclasses such as MK_ALARM_PARAM and MO_ONOFF_SCENE override this without palyLoad, so
        // the hex dump from the mesh library's MeshParserUtils appears only where this version is
        // inherited.
        return "Raw{" +
                "srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", palyLoad=" + MeshParserUtils.bytesToHex(palyLoad, false) +
                '}';
    }
}
