/*
 * Holds a group/index table message with an address, an idx selector and a total count; the
 * constructor tags it with MK_OP_CFG_GRP_IDX, whose reply opcode is 0x05.
 */
package com.cyvelia.sigmeshlib.bean;

public class MK_CFG_GRP_IDX_PARAM  extends Raw{
     /**
      * A short is signed, so an address such as 0xC001 is stored as -16383; mask with 0xffff to
      * get the unsigned value back.
      */
     public short addr;
     public byte  idx;   //0-指定地址group在第几组，1-指定第idx组group的地址是是多少
    public byte total;// 若mesh 设备是，表示rgb744镜子，总共有多少组group在使用

    public MK_CFG_GRP_IDX_PARAM() {
        super();
        opCode=Raw.MK_OP_CFG_GRP_IDX;

    }

    @Override
    public String toString() {
        return "MK_CFG_GRP_IDX_PARAM{" +
                "addr=" + addr +
                ", idx=" + idx +
                ", total=" + total +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", dst='" + dst + '\'' +
                '}';
    }
}
