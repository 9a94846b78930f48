/*
 * Clear-configuration message: the constructor presets opCode, and the single cmd_ack byte is its
 * only field of its own.
 */
package selsaria.espressif.wicom.bean;

public class SMVM_MLO_CLR_CFG_PARAM extends Raw{
    public byte cmd_ack;

    public SMVM_MLO_CLR_CFG_PARAM() {
        opCode = SMVM_MANKA_LIGHT_OP_CLR_CFG;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_CLR_CFG_PARAM{" +
                super.toString()+
                ", opCode=" + opCode +
                ", cmd_ack=" + cmd_ack +
                '}';
    }
}
