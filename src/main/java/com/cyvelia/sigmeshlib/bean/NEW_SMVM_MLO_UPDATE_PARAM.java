package com.cyvelia.sigmeshlib.bean;

/**
 * The lamp's working mode, opcode 0x22; the lamp reports it as 0x23. cmd 0 sets mode (2: firmware
 * update), 2 reads it.
 */
public class NEW_SMVM_MLO_UPDATE_PARAM extends Raw {

    public byte cmd;
    public byte ack;
    public byte mode;

    public NEW_SMVM_MLO_UPDATE_PARAM() {
        super();
        opCode = Raw.SMVM_MANKA_LIGHT_OP_UPDATE;
    }

    @Override
    public String toString() {
        return "NEW_SMVM_MLO_UPDATE_PARAM{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", mode=" + mode +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                '}';
    }
}
