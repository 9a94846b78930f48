package selsaria.espressif.wicom.color;

import selsaria.espressif.wicom.bean.Raw;

/**
 * The on/off frame (opcode 16) that runs a marquee effect: main and sub pick it, at lum and speed.
 */
public class SMVM_MLO_ONOFF_MARQUEE extends Raw {
    public byte func = MANKA_ONOFF_FUNC_MARQUEE;
    public byte lum;
    public byte main;
    public byte sub;
    public byte speed;

    public SMVM_MLO_ONOFF_MARQUEE() {
        opCode = SMVM_MANKA_LIGHT_OP_ONOFF;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_ONOFF_MARQUEE{" +
                "dst='" + dst + '\'' +
                ", func=" + func +
                ", lum=" + lum +
                ", main=" + main +
                ", sub=" + sub +
                ", speed=" + speed +
                '}';
    }
}
