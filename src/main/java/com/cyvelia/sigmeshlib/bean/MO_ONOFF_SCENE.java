/*
 * Holds the scene variant of an on/off message, tagged with SMVM_MANKA_LIGHT_OP_ONOFF. The
 * constructor sizes rsvd to 3 bytes and pts to 2 bytes, so neither is null after construction.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.Arrays;

public class MO_ONOFF_SCENE extends Raw {


    public byte func;//（0-不执行）
    /**
     * The range 1-127 equals Raw's MANKA_LIGHT_SCENE_ID_MIN and MAX, the full positive range of a
     * signed byte.
     */
    public byte id; /* 1-127 */
    public byte addrLow;
    public byte[] rsvd;
    public byte[] pts;

    public MO_ONOFF_SCENE() {
        super();
        opCode = Raw.SMVM_MANKA_LIGHT_OP_ONOFF;
        rsvd=new byte[3];
        pts=new byte[2];
    }

    @Override
    public String toString() {
        return "MO_ONOFF_SCENE{" +
                "func=" + func +
                ", id=" + id +
                ", addrLow=" + addrLow +
                ", rsvd=" + Arrays.toString(rsvd) +
                ", pts=" + Arrays.toString(pts) +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                '}';
    }
}
