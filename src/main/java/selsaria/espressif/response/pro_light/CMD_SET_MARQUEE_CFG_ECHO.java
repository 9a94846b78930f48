/*
 * Holds the device's reply on light-strip settings: node count, RGB order, protocol, the nrs and
 * rsvd byte arrays, and a segment count. toString uses Arrays.toString, so the arrays print
 * element by element, or as null if never set.
 */
package selsaria.espressif.response.pro_light;

import java.util.Arrays;

/**
 * 设置灯条参数的
 */
public class CMD_SET_MARQUEE_CFG_ECHO extends BaseRespMode {
    public int nodeCount;
    public int rgbSeq;
    public int protocol;
    /**
     * Null until a parser assigns it, and no length is fixed here.
     */
    public byte[] nrs;

    /**
     * Signed byte, so counts above 127 read as negative unless masked with 0xFF.
     */
    public byte segCnt;
    public byte[] rsvd;

    @Override
    public String toString() {
        return "CMD_SET_MARQUEE_CFG_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", nodeCount=" + nodeCount +
                ", rgbSeq=" + rgbSeq +
                ", protocol=" + protocol +
                ", nrs=" + Arrays.toString(nrs) +
                ", segCnt=" + segCnt +
                ", rsvd=" + Arrays.toString(rsvd) +
                '}';
    }
}
