/*
 * Plant-lamp alarm message: the constructor sets the inherited opCode to the 0x3A op value, and
 * callers put the alarm entries into the public list. Each nested entry holds its settings as
 * plain public fields.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import selsaria.espressif.wicom.bean.Raw;

import java.util.ArrayList;

public class SMVM_MLO_PLTALARM_PARAM extends Raw {
    /**
     * The reply op value is one above the request op value: 0x3B against 0x3A.
     */
    public static final int MANKA_LIGHT_ACK_PLTALARM = 0x3B;
    public static final int MANKA_LIGHT_OP_PLTALARM = 0x3A;

    /**
     * Starts empty and is public, so callers add entries to it directly.
     */
    public ArrayList<SMVM_MLO_PLANT_ALARM> mSMVM_mlo_alarms= new ArrayList<>();

    public SMVM_MLO_PLTALARM_PARAM(){
        super();
        opCode = MANKA_LIGHT_OP_PLTALARM;
    }

    public static class SMVM_MLO_PLANT_ALARM {
        public short enter;
        public short exit;
        public byte id;
        public byte enable;
        public byte func;
        public byte repeat;
        public byte cmd_ack;
        /**
         * mon, day and dur start at -1, while every other field of an entry starts at Java's
         * default of 0.
         */
        public byte mon = -1;
        public byte day = -1;
        public byte dur = -1;

        @Override
        public String toString() {
            return "SMVM_MLO_ALARM_PARAM{" +
                    super.toString() +
                    "plant_bean" +
                    ", enter=" + enter +
                    ", exit=" + exit +
                    ", id=" + id +
                    ", enable=" + enable +
                    ", func=" + func +
                    ", repeat=" + repeat +
                    ", cmd_ack=" + cmd_ack +
                    ", mon=" + mon +
                    ", day=" + day +
                    ", dur=" + dur +
                    '}';
        }
    }
}
