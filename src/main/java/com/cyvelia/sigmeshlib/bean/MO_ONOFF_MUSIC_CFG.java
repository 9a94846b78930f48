/*
 * Holds the music-configuration variant of an on/off message: func and run bytes followed by six
 * buffer bytes, buf_0 to buf_5. It uses SMVM_MANKA_LIGHT_OP_ONOFF like the other on/off classes.
 */
package com.cyvelia.sigmeshlib.bean;

public class MO_ONOFF_MUSIC_CFG extends Raw {

    public byte func; // 0-设置 1-获取
    public byte run; // 1-获取需要立即响应 0-音乐马上执行  2- 获取需要立即响应 1-音乐马上执行,3-获取需要立即响应 2-音乐马上执行
    public byte buf_0; // 停止色频闭灯，close_r/close_ct
    public byte buf_1;// 停止色频闭灯，close_g
    public byte buf_2; // 停止色频闭灯，close_b
    /**
     * With the ms/10 scale, 50 means 500 ms; stored values 128 to 255 read back negative as a
     * signed byte, so mask first, e.g. (byte)200 & 0xff = 200, which is 2000 ms.
     */
    public byte buf_3; // 闭灯过渡时间ms/10
    public byte buf_4;
    public byte buf_5;

    public MO_ONOFF_MUSIC_CFG() {
        super();
        opCode = Raw.SMVM_MANKA_LIGHT_OP_ONOFF;
    }

    @Override
    public String toString() {
        return "MO_ONOFF_MUSIC_CFG{" +
                "func=" + func +
                ", run=" + run +
                ", buf_0=" + buf_0 +
                ", buf_1=" + buf_1 +
                ", buf_2=" + buf_2 +
                ", buf_3=" + buf_3 +
                ", buf_4=" + buf_4 +
                ", buf_5=" + buf_5 +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", dst='" + dst + '\'' +
                '}';
    }
}
