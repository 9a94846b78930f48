/*
 * The constructor presets opCode to MANKA_LIGHT_OP_RHYTHM_SENSITIV; value carries the setting
 * alongside the cmd and ack bytes.
 */
package selsaria.espressif.wicom.bean;

/**
 * 设置全局灵敏度
 *
 */
public class SMVM_MLO_SENSITIV extends Raw {

    public byte cmd;
    public byte ack;
    public byte value;

    public SMVM_MLO_SENSITIV() {
        this.opCode = MANKA_LIGHT_OP_RHYTHM_SENSITIV;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_SENSITIV{" +
                "opCode=" + opCode +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", value=" + value +
                '}';
    }
}
