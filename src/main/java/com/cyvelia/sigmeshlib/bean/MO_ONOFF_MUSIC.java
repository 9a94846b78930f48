/*
 * Holds the music variant of an on/off message: a func byte, three brightness and index pairs from
 * lum1/idx1 to lum3/idx3, and a mode byte. It uses SMVM_MANKA_LIGHT_OP_ONOFF like the other on/off
 * classes, so fields beyond opCode must be read to tell them apart.
 */
package com.cyvelia.sigmeshlib.bean;

public class MO_ONOFF_MUSIC extends Raw {

    public byte func;//func == MANKA_MUSIC_EXT,
    public byte lum1;//（0-100）
    public byte idx1;//（对应红色）
    public byte lum2;
    public byte idx2;
    public byte lum3;
    public byte idx3;
    public byte mode;

    public MO_ONOFF_MUSIC() {
        super();
        opCode = Raw.SMVM_MANKA_LIGHT_OP_ONOFF;
    }

    @Override
    public String toString() {
        return "MO_ONOFF_MUSIC{" +
                "func=" + func +
                ", lum1=" + lum1 +
                ", idx1=" + idx1 +
                ", lum2=" + lum2 +
                ", idx2=" + idx2 +
                ", lum3=" + lum3 +
                ", idx3=" + idx3 +
                ", mode=" + mode +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", dst='" + dst + '\'' +
                '}';
    }
}
