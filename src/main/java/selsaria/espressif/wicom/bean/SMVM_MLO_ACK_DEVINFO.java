/*
 * Raw subclass with serial number and version strings; its initializer presets opCode to the OP
 * value 0x1a rather than the ACK 0x1b, until copyHead replaces it.
 */
package selsaria.espressif.wicom.bean;

public class SMVM_MLO_ACK_DEVINFO extends Raw {
    public String sn;
    public String ver;
    {
        opCode = SMVM_MANKA_LIGHT_OP_DEVINFO;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_ACK_DEVINFO{" + super.toString() +

                ", opCode=" + opCode +
                ", sn='" + sn + '\'' +
                ", ver=" + ver +
                '}';
    }
}
