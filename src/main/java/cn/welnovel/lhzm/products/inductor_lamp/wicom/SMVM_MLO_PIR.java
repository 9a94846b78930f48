/*
 * Message object that extends Raw with a command byte, an ack byte, light values, and one of each
 * PIR configuration and state object. The constructor stamps the PIR opcode from PIRConst.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom;

import selsaria.espressif.wicom.bean.Raw;

import java.io.Serializable;
import java.util.Arrays;

public class SMVM_MLO_PIR extends Raw implements Serializable {

    public byte cmd;
    public byte ack;
    public byte on;
    public byte lum;
    public byte ct;
    /**
     * None of these five objects is created here, so each stays null until assigned and prints as
     * null.
     */
    public pirmode_config_t pirmode_config_t;
    public pir_alarm_config_t pir_alarm_config_t;
    public pir_threshold_config_t pir_threshold_config_t;
    public pir_push_config_t pir_push_config_t;
    public pir_state_t pir_state_t;

    public SMVM_MLO_PIR() {
        this.opCode = PIRConst.MANKA_LIGHT_OP_PIR;
    }

    @Override
    public String toString() {
        // Also prints the fields inherited from Raw, including opCode and the palyLoad array.
        return "SMVM_MLO_PIR{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", on=" + on +
                ", lum=" + lum +
                ", ct=" + ct +
                ", pmc=" + pirmode_config_t +
                ", alm=" + pir_alarm_config_t +
                ", thr=" + pir_threshold_config_t +
                ", push=" + pir_push_config_t +
                ", state=" + pir_state_t +
                ", recseq=" + recseq +
                ", wid=" + wid +
                ", dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", opCode=" + opCode +
                ", palyLoad=" + Arrays.toString(palyLoad) +
                ", deviceType=" + deviceType +
                '}';
    }
}
