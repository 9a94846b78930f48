/*
 * Holds five-slot arrays of short enter and exit values and of byte repeat, enable and tmrCnt
 * values, plus two single bytes.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom;

import selsaria.espressif.wicom.bean.Raw;

import java.io.Serializable;
import java.util.Arrays;

public class pir_alarm_config_t extends Raw implements Serializable {
    /**
     * This field is static and not final, and the constructor reads it. Changing it resizes only
     * the arrays of objects built afterward, while all five arrays of any one object share the
     * same length.
     */
    public static int PIR_ALM_TMR_COUNT          = 5;
    public short[] enter;
    public short[] exit;
    public byte[] repeat;
    public byte[] enable;
    public byte[] tmrCnt;
    /**
     * No check ties this count byte to the array length.
     */
    public byte sche;
    public byte count;

    public pir_alarm_config_t() {
        this.enter = new short[PIR_ALM_TMR_COUNT];
        this.exit= new short[PIR_ALM_TMR_COUNT];
        this.repeat= new byte[PIR_ALM_TMR_COUNT];
        this.enable= new byte[PIR_ALM_TMR_COUNT];
        this.tmrCnt= new byte[PIR_ALM_TMR_COUNT];
    }


    @Override
    public String toString() {
        return "pir_alarm_config_t{" +
                "enter=" + Arrays.toString(enter) +
                ", exit=" + Arrays.toString(exit) +
                ", repeat=" + Arrays.toString(repeat) +
                ", enable=" + Arrays.toString(enable) +
                ", tmrCnt=" + Arrays.toString(tmrCnt) +
                ", sche=" + sche +
                ", count=" + count +
                '}';
    }
}
