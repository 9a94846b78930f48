/*
 * The constructor presets opCode; cmd_ack, mode, lum, ct, rgblum and the red, green and blue bytes
 * carry the state, each as a signed Java byte.
 */
package selsaria.espressif.wicom.bean;

import java.util.Arrays;

/**
 * 设置灯的开机默认状态
 *
 */
public class SMVM_MLO_ONSTATE_PARAM extends Raw {
    public byte cmd_ack;
    public byte mode;
    public byte lum;
    public byte ct;
    public byte rgblum;
    public byte red ;
    public byte green;
    public byte blue;

    public SMVM_MLO_ONSTATE_PARAM() {
        opCode = SMVM_MANKA_LIGHT_OP_ON_STATE;
    }

    /**
     * The super.toString() output comes first, followed by opCode, the payload and the state
     * fields.
     */
    @Override
    public String toString() {
        return "SMVM_MLO_ONSTATE_PARAM{" +
                super.toString()+
                ", opCode=" + opCode +
                ", palyLoad=" + Arrays.toString(palyLoad) +
                ", cmd_ack=" + cmd_ack +
                ", mode=" + mode +
                ", lum=" + lum +
                ", ct=" + ct +
                ", rgblum=" + rgblum +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                '}';
    }
}
