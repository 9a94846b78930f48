/*
 * Holds a two-pair music variant of an on/off message: func, lum1/idx1, lum2/idx2, mode and a pts
 * byte array. Unlike MO_ONOFF_SCENE, the constructor leaves pts null, so toString prints pts=null
 * until an array is assigned.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.Arrays;

public class MO_ONOFF_MUSIC_V2 extends Raw {

    public byte func;//func == MANKA_MUSIC_EXT,
    public byte lum1;//（0-100）
    public byte idx1;//（对应红色）
    public byte lum2;
    public byte idx2;
    public byte mode;
    public byte[] pts;

    public MO_ONOFF_MUSIC_V2() {
        super();
        opCode = Raw.SMVM_MANKA_LIGHT_OP_ONOFF;
    }

    @Override
    public String toString() {
        return "MO_ONOFF_MUSIC_V2{" +
                "func=" + func +
                ", lum1=" + lum1 +
                ", idx1=" + idx1 +
                ", lum2=" + lum2 +
                ", idx2=" + idx2 +
                ", mode=" + mode +
                ", pts=" + Arrays.toString(pts) +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", dst='" + dst + '\'' +
                '}';
    }
}
