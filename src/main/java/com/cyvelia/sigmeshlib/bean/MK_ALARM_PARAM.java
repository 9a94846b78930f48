/*
 * Holds an alarm message: one cmd_ack byte plus a list of alarm entries. The constructor tags it
 * with SMVM_MANKA_LIGHT_OP_ALARM, and the list starts empty, so toString prints alm=[] until
 * entries are added.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.ArrayList;

public class MK_ALARM_PARAM extends Raw{
    public byte cmd_ack;
    public ArrayList<manka_alarm_t> alm=new ArrayList<>();


    public MK_ALARM_PARAM() {
        super();
        opCode=Raw.SMVM_MANKA_LIGHT_OP_ALARM;
    }

    @Override
    public String toString() {
        return "MK_ALARM_PARAM{" +
                "cmd_ack=" + cmd_ack +
                ", alm=" + alm +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                '}';
    }

    /**
     * Static nested class, so an entry can be created with new MK_ALARM_PARAM.manka_alarm_t()
     * without an enclosing message.
     */
    public static class manka_alarm_t{

        /**
         * short is signed, so a 16-bit value above 32767 reads negative; mask with 0xffff, e.g.
         * (short)0x9000 & 0xffff gives 36864.
         */
        public short enter;
        public short exit;
        public byte id;
        public boolean enable;
        public byte func;
        public byte repeat;

        @Override
        public String toString() {
            return "manka_alarm_t{" +
                    "enter=" + enter +
                    ", exit=" + exit +
                    ", id=" + id +
                    ", enable=" + enable +
                    ", func=" + func +
                    ", repeat=" + repeat +
                    '}';
        }
    }
}
