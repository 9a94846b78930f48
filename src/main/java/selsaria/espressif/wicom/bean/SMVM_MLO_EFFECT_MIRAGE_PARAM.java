/*
 * Mirage-effect message built with opCode MANKA_LIGHT_OP_DIY. The scalar bytes describe the
 * effect, and the rgblc list starts empty and holds one colour entry per element added. Every
 * field is a Java signed byte, so a value of 200 written here reads back as -56.
 */
package selsaria.espressif.wicom.bean;

import java.util.ArrayList;

public class SMVM_MLO_EFFECT_MIRAGE_PARAM extends Raw {
    public byte cmd;
    public byte ack;
    public byte total_curr;
    public byte id;
    public byte speed;
    public byte lum;
    public byte mode;
    public byte run_mode;
    public byte group_len;
    public byte pnt;
    public ArrayList<Rgblc> rgblc=new ArrayList<>();

    public SMVM_MLO_EFFECT_MIRAGE_PARAM(){
        this.opCode = MANKA_LIGHT_OP_DIY;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_EFFECT_MIRAGE_PARAM{" +
                "dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", opCode=" + opCode +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", total_curr=" + total_curr +
                ", id=" + id +
                ", lum=" + lum +
                ", speed=" + speed +
                ", mode=" + mode +
                ", run_mode=" + run_mode +
                ", group_len=" + group_len +
                ", pnt=" + pnt +
                ", rgblc=" + rgblc +
                '}';
    }

    /**
     * A nested type distinct from SMVM_MLO_EFFECT_PARAM.Rgblc despite identical fields, so entries
     * of one list cannot be added to the other.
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
