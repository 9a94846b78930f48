package selsaria.espressif.wicom.color;

import selsaria.espressif.wicom.bean.Raw;

/**
 * Whether a light may be shared (opcode 48, answered by 49): cmd 0 sets share (1 on, 0 off),
 * cmd 2 reads it.
 */
public class SMVM_MLO_SHARE extends Raw {
    public byte cmd;
    public byte ack;
    public byte share;

    public SMVM_MLO_SHARE() {
        opCode = MANKA_LIGHT_OP_SHARE;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_SHARE{" +
                "dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", share=" + share +
                '}';
    }
}
