/*
 * Holds a clear-configuration message with a command byte and an ack byte; the constructor sets
 * Raw's clear-config opcode, and toString also prints the destination held in Raw.
 */
package com.cyvelia.sigmeshlib.bean;

//0x26 SMVM_MLO_CLR_CFG_PARAM
public class SMVM_MLO_CLR_CFG_PARAM extends Raw {
    public byte cmd;
    public byte ack;

    public SMVM_MLO_CLR_CFG_PARAM(){
        opCode = Raw.SMVM_MANKA_LIGHT_OP_CLR_CFG;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_CLR_CFG_PARAM{" +
                "srcAddress="+srcAddress +
                ", opCode="+opCode +
                ", dst='" + dst + '\'' +
                ", cmd=" + cmd +
                ", ack=" + ack +
                '}';
    }
}
