/*
 * Message preset with opCode MANKA_LIGHT_OP_RFRMT, holding cmd, ack, mode and count bytes;
 * toString also reports the inherited recseq, wid, addresses, payload and deviceType.
 */
package selsaria.espressif.wicom.bean;

import java.util.Arrays;

public class SMVM_MLO_RFRMT extends Raw {
    public byte cmd;
    public byte ack;
    public byte mode;
    public byte count;


    public SMVM_MLO_RFRMT() {
        this.opCode = MANKA_LIGHT_OP_RFRMT;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_RFRMT{" +
                "recseq=" + recseq +
                ", wid=" + wid +
                ", dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", opCode=" + opCode +
                ", palyLoad=" + Arrays.toString(palyLoad) +
                ", deviceType=" + deviceType +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", mode=" + mode +
                ", count=" + count +
                '}';
    }
}
