/*
 * Timer message preset with the timer opcode; trigger is a 32-bit int, and func takes FUNC_ON or
 * FUNC_OFF.
 */
package selsaria.espressif.wicom.bean;

public class SMVM_MLO_TIMER_PARAM extends Raw {

    public static final byte CMD_ACK_ADD=0x00;
    public static final byte CMD_ACK_DEL=1;
    public static final byte CMD_ACK_READ=2;
    public static final byte CMD_ACK_OK=0;
    /**
     * CMD_ACK_FAIL is -1 (0xFF), apart from the request codes 0, 1 and 2, while CMD_ACK_OK shares
     * 0 with CMD_ACK_ADD.
     */
    public static final byte CMD_ACK_FAIL=-1;

    /**
     * FUNC_ON is the byte 0xFF and FUNC_OFF is 0.
     */
    public static final byte FUNC_ON=-1;
    public static final byte FUNC_OFF=0;
    public int trigger;
    public byte cmd_ack;
    public byte func;
    public byte rsvd;

    public SMVM_MLO_TIMER_PARAM() {
        this.opCode = SMVM_MANKA_LIGHT_OP_TIMER;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_TIMER_PARAM{" +
                super.toString()+
                ", opCode=" + opCode +
                ", trigger=" + trigger +
                ", cmd_ack=" + cmd_ack +
                ", func=" + func +
                ", rsvd=" + rsvd +
                '}';
    }
}
