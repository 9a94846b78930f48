/*
 * Holds a DIY pattern message: cmd and ack bytes, total and curr, the pattern settings id, lum,
 * speed, mode, run_mode and seg_len, a pnt count and a list of per-point colour entries. The
 * constructor tags it with MK_OP_GRP_DIY, whose reply opcode MK_ACK_GRP_DIY is one higher.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.ArrayList;

public class MK_MARQ_DIY_PARA extends Raw {
    public byte cmd;
    public byte ack;
    public byte total;
    public byte curr;
    public byte id;
    public byte lum;
    public byte speed;
    public byte mode;
    public byte run_mode;
    public byte seg_len;
    public byte pnt;/* 可能为彩光的点数量 */
    /**
     * The field and the nested class share the name rgblc; Java tells them apart by context, so
     * the type argument here is the class. The list starts empty, and the class never sizes it
     * from pnt.
     */
    public ArrayList<rgblc> rgblc = new ArrayList<rgblc>();

    public MK_MARQ_DIY_PARA() {
        super();
        opCode = Raw.MK_OP_GRP_DIY;
    }

    @Override
    public String toString() {
        return "MK_MARQ_DIY_PARA{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", total=" + total +
                ", curr=" + curr +
                ", id=" + id +
                ", lum=" + lum +
                ", speed=" + speed +
                ", mode=" + mode +
                ", run_mode=" + run_mode +
                ", seg_len=" + seg_len +
                ", pnt=" + pnt +
                ", rgblc=" + rgblc +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", dst='" + dst + '\'' +
                '}';
    }

    /**
     * Four-byte entry; it is a separate type from NEW_SMVM_MLO_EFFECT_PARAM.rgblc despite
     * identical fields, so entries must be copied field by field to move between the two lists.
     */
    public static class rgblc {
        public byte lum;
        public byte red_lum;//red/ct
        public byte green_ct;//green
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
