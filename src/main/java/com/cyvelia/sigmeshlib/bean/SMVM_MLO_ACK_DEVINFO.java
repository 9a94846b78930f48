/*
 * Holds a device-info reply, a serial number and two version strings, tagged with Raw's
 * device-info opcode by the constructor; toString prints all three next to the source address and
 * opcode.
 */
package com.cyvelia.sigmeshlib.bean;

//0x1A SMVM_MLO_ACK_DEVINFO
public class SMVM_MLO_ACK_DEVINFO extends Raw {
    public String sn;
    public String ver;
    public String ver1;

    public SMVM_MLO_ACK_DEVINFO(){
        opCode = Raw.SMVM_MANKA_LIGHT_OP_DEVINFO;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_ACK_DEVINFO{" +
                "srcAddress="+srcAddress +
                ", opCode="+opCode +
                ", sn='" + sn + '\'' +
                ", ver=" + ver +
                ", ver1=" + ver1 +
                '}';
    }
}
