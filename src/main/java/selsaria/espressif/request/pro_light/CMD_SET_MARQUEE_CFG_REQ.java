/*
 * Configuration request for a marquee light. It carries segment and node counts, an RGB order, a
 * protocol, an nrs byte array and reserved bytes, with the command code fixed to "1C".
 */
package selsaria.espressif.request.pro_light;

import java.util.Arrays;

public class CMD_SET_MARQUEE_CFG_REQ extends BaseReqMode {
    public byte segCnt;
    public int nodeCount;
    public int rgbSeq;
    public int protocol;
    /**
     * Null until assigned; Arrays.toString then prints "null" instead of throwing.
     */
    public byte[] nrs;
    /**
     * Two zero bytes by default.
     */
    public byte[] rsvd = new byte[2];

    public CMD_SET_MARQUEE_CFG_REQ(){
        reqCmd = "1C";
    }

    @Override
    public String toString() {
        return "CMD_SET_MARQUEE_CFG_REQ{" +
                "reqCmd='" + reqCmd + '\'' +
                ", dev_rolling_code='" + dev_rolling_code + '\'' +
                ", address='" + address + '\'' +
                ", nodeCount=" + nodeCount +
                ", rgbSeq=" + rgbSeq +
                ", protocol=" + protocol +
                ", nrs=" + Arrays.toString(nrs) +
                ", segCnt=" + segCnt +
                ", rsvd=" + Arrays.toString(rsvd) +
                '}';
    }
}
