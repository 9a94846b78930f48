/*
 * Raw subclass with a progress byte and a version string; it sets no opCode, so it keeps Raw's
 * default of 0 until copyHead.
 */
package selsaria.espressif.wicom.bean;

public class SMVM_MLA_UPDATE_PROGRESS extends Raw {
    public byte progress;
    public String ver;

    @Override
    public String toString() {
        return "SMVM_MLA_UPDATE_PROGRESS{" + super.toString() +
                ", opCode=" + opCode +
                ", progress=" + progress +
                ", ver='" + ver + '\'' +
                '}';
    }
}
