/*
 * Holds an effect message: cmd, ack, id, mode, speed, a pnt count and a list of per-point colour
 * entries. The constructor tags it with SMVM_MANKA_LIGHT_OP_EFFECT, whose reply opcode
 * SMVM_MANKA_LIGHT_ACK_EFFECT is one higher.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.ArrayList;

public class NEW_SMVM_MLO_EFFECT_PARAM extends Raw {

    public byte cmd;
    public byte ack;
    public byte id;/*no used*/
    public byte mode;/*br cw ct chase stream roll mux random scene*/
    public byte speed;
    public byte pnt;
    /**
     * Starts empty; its size is not derived from pnt, so the code that fills the list has to keep
     * the two consistent.
     */
    public ArrayList<rgblc> rgblc = new ArrayList<>();

    public NEW_SMVM_MLO_EFFECT_PARAM() {
        super();
        opCode=Raw.SMVM_MANKA_LIGHT_OP_EFFECT;
    }

    @Override
    public String toString() {
        return "NEW_SMVM_MLO_EFFECT_PARAM{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", id=" + id +
                ", mode=" + mode +
                ", speed=" + speed +
                ", pnt=" + pnt +
                ", rgblc=" + rgblc +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                '}';
    }

    /**
     * Same four byte fields as MK_MARQ_DIY_PARA.rgblc but a distinct type; inside this class the
     * simple name rgblc refers to this one.
     */
    public static class rgblc {
        public byte lum;
        public byte red_lum;
        public byte green_ct;
        public byte blue;

        @Override
        public String toString() {
            return "rgblc{" +
                    "lum=" + lum +
                    ", red_lum=" + red_lum +
                    ", green_ct=" + green_ct +
                    ", blue=" + blue +
                    '}';
        }
    }
}
