/*
 * Raw subclass carrying a light's state bytes and an isIot flag; the instance initializer presets
 * opCode to SMVM_MANKA_LIGHT_ACK_ONOFF (0x11), which Raw.copyHead replaces with the received
 * opcode.
 */
package selsaria.espressif.wicom.bean;

public class SMVM_MLA_LIGHT_STATE extends Raw{
    /**
     * One bit each, 0x01 to 0x80, so several can be OR-ed into stat; 0x80 needs the byte cast.
     */
    static public byte STAT_CT = 1;
    static public byte STAT_RGB = 2;
    static public byte STAT_SCENE = 4;
    static public byte STAT_EFFECT = 8;
    static public byte STAT_ALARM = 0x10;
    static public byte STAT_TIMER = 0x20;
    static public byte STAT_RHYTHM = 0x40;
    static public byte STAT_WIFI = (byte) 0x80;

    public byte stat;
    public byte lum;
    public byte ct_red;
    public byte green;
    public byte blue;
    public byte scene;
    public byte effect;
    public byte alarm;
    public boolean isIot;
    {
        opCode= SMVM_MANKA_LIGHT_ACK_ONOFF;
    }

    @Override
    public String toString() {
        return "SMVM_MLA_LIGHT_STATE{" + super.toString() +
                ", opCode=" + opCode +
                ", stat=" + stat +
                ", lum=" + lum +
                ", ct_red=" + ct_red +
                ", green=" + green +
                ", blue=" + blue +
                ", scene=" + scene +
                ", effect=" + effect +
                ", alarm=" + alarm +
                '}';
    }
}
