/*
 * Holds the effect variant of an on/off message. It shares SMVM_MANKA_LIGHT_OP_ONOFF with the
 * music, music-config and scene variants, so opCode alone does not tell these classes apart.
 */
package com.cyvelia.sigmeshlib.bean;

public class MO_ONOFF_EFFECT extends Raw {


    public byte func;//（0-特效;1- 镜子主从灯结构）
    public byte lum;//（0-100）
    public byte main;//（0-4）
    public byte sub;// （特效是0-4; 镜子主从灯时为0-6）
    public byte speed;//(1-100;)
    /**
     * Only the low 8 bits fit, so for address 0xC012 this holds 0x12.
     */
    public byte addrLow;//（地址低8位）

    public MO_ONOFF_EFFECT() {
        super();
        opCode = Raw.SMVM_MANKA_LIGHT_OP_ONOFF;
    }

    @Override
    public String toString() {
        return "MO_ONOFF_EFFECT{" +
                "func=" + func +
                ", lum=" + lum +
                ", main=" + main +
                ", sub=" + sub +
                ", speed=" + speed +
                ", addrLow=" + addrLow +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", dst='" + dst + '\'' +
                '}';
    }
}
