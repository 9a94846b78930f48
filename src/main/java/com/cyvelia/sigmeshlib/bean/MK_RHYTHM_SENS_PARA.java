/*
 * Carries a cmd byte, an ack byte and one value byte; the constructor tags it with
 * MK_OP_RHYTHM_SENSITIV, whose reply opcode MK_ACK_RHYTHM_SENSITIV is one higher.
 */
package com.cyvelia.sigmeshlib.bean;

public class MK_RHYTHM_SENS_PARA extends Raw {

    public byte cmd;
    public byte ack;
    public byte value;

    public MK_RHYTHM_SENS_PARA() {
        super();
        opCode=Raw.MK_OP_RHYTHM_SENSITIV;
    }

    @Override
    public String toString() {
        return "MK_RHYTHM_SENS_PARA{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", value=" + value +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                '}';
    }
}
