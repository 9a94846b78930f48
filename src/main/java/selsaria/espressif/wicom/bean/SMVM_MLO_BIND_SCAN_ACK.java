/*
 * Bind-scan reply holding cmd and ack bytes and the strings sn and ver, which stay null until set;
 * toString wraps them in quotes, so an unset value shows as 'null'.
 */
package selsaria.espressif.wicom.bean;

import java.util.Arrays;

public class SMVM_MLO_BIND_SCAN_ACK extends Raw{

    public byte cmd;
    public byte ack;
    public String sn;
    public String ver;

    @Override
    public String toString() {
        return "SMVM_MLO_BIND_SCAN_ACK{" +
                "wid=" + wid +
                ", dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", opCode=" + opCode +
                ", palyLoad=" + Arrays.toString(palyLoad) +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", sn='" + sn + '\'' +
                ", ver='" + ver + '\'' +
                '}';
    }
}
