/*
 * Update message preset with the update opcode; mode and cmd_ack are bytes, and enter and exit are
 * signed 16-bit shorts, so values above 32767 wrap negative, e.g. 40000 reads as -25536.
 */
package selsaria.espressif.wicom.bean;

public class SMVM_MLO_UPDATE_PARAM extends Raw {


    public byte cmd_ack;
    public byte mode;
    public short enter;
    public short exit;

    public SMVM_MLO_UPDATE_PARAM() {
        this.opCode = SMVM_MANKA_LIGHT_OP_UPDATE;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_UPDATE_PARAM{" +
                super.toString()+
                ", opCode=" + opCode +
                ", cmd_ack=" + cmd_ack +
                ", mode=" + mode +
                ", enter=" + enter +
                ", exit=" + exit +
                '}';
    }
}
