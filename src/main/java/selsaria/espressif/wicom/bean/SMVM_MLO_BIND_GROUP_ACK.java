/*
 * Group-binding reply with cmd and ack bytes plus the group address; no constructor sets opCode
 * here, so it keeps whatever Raw gives it, and toString also prints the inherited header and
 * payload.
 */
package selsaria.espressif.wicom.bean;

import java.util.Arrays;

public class SMVM_MLO_BIND_GROUP_ACK extends Raw {
    public byte cmd;
    public byte ack;
    public DEVICE_ADDRES_TYPE group;

    @Override
    public String toString() {
        return "SMVM_MLO_BIND_GROUP_ACK{" +
                "wid=" + wid +
                ", dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", opCode=" + opCode +
                ", palyLoad=" + Arrays.toString(palyLoad) +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", group=" + group +
                '}';
    }
}
