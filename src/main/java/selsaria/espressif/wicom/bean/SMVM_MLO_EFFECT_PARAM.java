/*
 * Effect message whose constructor presets opCode to SMVM_MANKA_LIGHT_OP_EFFECT. The header bytes
 * describe the effect, and rgblc starts empty and collects colour entries. Its fields are a subset
 * of the mirage message, lacking lum, run_mode, total_curr and group_len.
 */
package selsaria.espressif.wicom.bean;

import java.util.ArrayList;

public class SMVM_MLO_EFFECT_PARAM extends Raw {
    public byte cmd;
    public byte ack;
    public byte speed;
    public byte id;
    public byte mode;
    public byte pnt;
    public ArrayList<Rgblc> rgblc=new ArrayList<>();

    public SMVM_MLO_EFFECT_PARAM(){
        this.opCode = SMVM_MANKA_LIGHT_OP_EFFECT;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_EFFECT_PARAM{" +
                "dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", opCode=" + opCode +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", speed=" + speed +
                ", id=" + id +
                ", mode=" + mode +
                ", pnt=" + pnt +
                ", rgblc=" + rgblc +
                '}';
    }

    /**
     * Four signed bytes per colour entry, so a channel value of 255 stored here prints as -1.
     */
    public static class Rgblc{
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
