package selsaria.espressif.wicom.color;

import selsaria.espressif.wicom.bean.Raw;

/**
 * A strip's node count and colour-channel order (opcode 44, answered by 45). seq holds the order
 * as letters of R, G, B, C and W.
 */
public class SMVM_MLO_MARQUEE extends Raw {
    public byte cmd;
    public byte ack;
    public short nodeCount;
    public String seq;

    public SMVM_MLO_MARQUEE() {
        opCode = MANKA_LIGHT_OP_MARQUEE;
    }

    /**
     * A read of the light's order.
     */
    public static SMVM_MLO_MARQUEE getSMVM_MLO_MARQUEE() {
        SMVM_MLO_MARQUEE marquee = new SMVM_MLO_MARQUEE();
        marquee.cmd = MANKA_LIGHT_OP_READ;
        return marquee;
    }

    /**
     * A write of order seq over nodeCount nodes.
     */
    public static SMVM_MLO_MARQUEE setSMVM_MLO_MARQUEE(String seq, short nodeCount) {
        SMVM_MLO_MARQUEE marquee = new SMVM_MLO_MARQUEE();
        marquee.cmd = MANKA_LIGHT_OP_ADD;
        marquee.seq = seq;
        marquee.nodeCount = nodeCount;
        return marquee;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_MARQUEE{" +
                "dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", nodeCount=" + nodeCount +
                ", seq='" + seq + '\'' +
                '}';
    }
}
