package com.cyvelia.sigmeshlib.bean;

/**
 * Remote control pairing of a lamp, opcode MK_OP_RMTKEY_CONTROL (0x34); replies come as 0x35.
 * cmd 0 sets mode, 1 deletes remote count, 2 reads.
 */
public class MK_OP_RMTKEY_CONTROL extends Raw {

    public byte cmd;
    public byte ack;
    public byte mode;
    public byte count;

    public MK_OP_RMTKEY_CONTROL() {
        super();
        opCode = Raw.MK_OP_RMTKEY_CONTROL;
    }

    @Override
    public String toString() {
        return "MK_OP_RMTKEY_CONTROL{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", mode=" + mode +
                ", count=" + count +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                '}';
    }
}
