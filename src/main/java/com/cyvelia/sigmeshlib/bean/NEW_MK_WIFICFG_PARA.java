/*
 * Holds a Wi-Fi configuration message: cmd and ack bytes, two reserved bytes, an int nid and five
 * strings. The constructor tags it with SMVM_MANKA_LIGHT_OP_WIFICFG, whose reply opcode is one
 * higher.
 */
package com.cyvelia.sigmeshlib.bean;

public class NEW_MK_WIFICFG_PARA extends Raw {

    public byte cmd; /*enable..*/
    public byte ack; /*enable..*/
    public byte rsvd_1;
    public byte rsvd_2;
    public int  nid;
    /**
     * The strings start null and stay null until assigned; string concatenation then prints them
     * as 'null', e.g. ssid='null'.
     */
    public String ssid;
    public String pass;
    public String region;
    public String host;
    public String name;

    public NEW_MK_WIFICFG_PARA() {
        super();
        opCode=Raw.SMVM_MANKA_LIGHT_OP_WIFICFG;
    }

    @Override
    public String toString() {
        return "NEW_MK_WIFICFG_PARA{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", rsvd_1=" + rsvd_1 +
                ", rsvd_2=" + rsvd_2 +
                ", nid=" + nid +
                ", ssid='" + ssid + '\'' +
                ", pass='" + pass + '\'' +
                ", region='" + region + '\'' +
                ", host='" + host + '\'' +
                ", name='" + name + '\'' +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", dst='" + dst + '\'' +
                '}';
    }
}
