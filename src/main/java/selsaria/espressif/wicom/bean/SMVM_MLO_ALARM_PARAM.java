/*
 * Holds an alarm message. The constructor tags it with the alarm opcode, and the list collects any
 * number of alarm entries. Each entry carries its own id, enable flag, timing fields and cmd_ack.
 * Callers fill or read the list.
 */
package selsaria.espressif.wicom.bean;

import java.util.ArrayList;

public class SMVM_MLO_ALARM_PARAM extends Raw {
    public static final byte DISABLE = 0;
    public static final byte ENABLEE = 1;

    public static final byte CMD_ACK_ADD=0x00;
    public static final byte CMD_ACK_DEL=1;
    public static final byte CMD_ACK_READ=2;
    /**
     * CMD_ACK_OK shares value 0 with CMD_ACK_ADD, so a cmd_ack of 0 alone does not tell the two
     * apart.
     */
    public static final byte CMD_ACK_OK=0;
    public static final byte CMD_ACK_FAIL=-1;

    /**
     * ON is -1, which is the byte 0xFF as an unsigned value; OFF is 0.
     */
    public static final byte ON=-1;
    public static final byte OFF=0;

    public ArrayList<SMVM_MLO_ALARM> mSMVM_mlo_alarms = new ArrayList<>();

    public SMVM_MLO_ALARM_PARAM(){
        this.opCode=SMVM_MANKA_LIGHT_OP_ALARM;
    }


    public static class SMVM_MLO_ALARM{
        public short enter;
        public short exit;
        public byte id;
        public byte enable;
        /**
         * mon, day and dur start at -1 (0xFF unsigned) instead of Java's default 0, so a new entry
         * is not all zeros.
         */
        public byte mon=-1 ;
        public byte day=-1;
        public byte func;
        public byte dur=-1;
        public byte repeat;
        public byte cmd_ack;

        @Override
        public String toString() {
            return "SMVM_MLO_ALARM_PARAM{" +
                    super.toString()+"wicom" +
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
