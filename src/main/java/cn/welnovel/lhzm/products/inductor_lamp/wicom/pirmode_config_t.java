/*
 * Holds the mode byte plus per-mode settings grouped by the prefixes auto, dim, tmr and lux, each
 * group with its own lum, ct and timing or lux values, and a final exto byte.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom;

import selsaria.espressif.wicom.bean.Raw;

public class pirmode_config_t extends Raw {
    /**
     * Byte fields are signed: a stored 200 reads as -56, so mask with 0xFF when a value from 0 to
     * 255 is needed.
     */
    public byte mode;
    public byte autoCfg_tmrOrLux;
    public byte autoCfg_lum;
    public byte autoCfg_ct;
    /**
     * Short fields hold -32768 to 32767. A raw 40000 read as a short becomes -25536, and masking
     * with 0xFFFF gives 40000 again.
     */
    public short autoCfg_enter;
    public short autoCfg_exit;
    public short autoCfg_lux;
    public short autoCfg_delay;
    public byte dimCfg_tmrOrLux;
    public byte dimCfg_lum;
    public byte dimCfg_ct;
    public byte dimCfg_dim;
    public short dimCfg_enter;
    public short dimCfg_exit;
    public short dimCfg_lux;
    public short dimCfg_delay;
    public byte tmrCfg_lum;
    public byte tmrCfg_ct;
    public short tmrCfg_enter;
    public short tmrCfg_exit;
    public short luxCfg_lux;
    public byte luxCfg_lum;
    public byte luxCfg_ct;
    /**
     * The EXTO codes in PIRConst run from 0 to 13 and fit this byte without a sign change.
     */
    public byte exto;

    @Override
    public String toString() {
        return "pirmode_config_t{" +
                "mode=" + mode +
                ", autoCfg_tmrOrLux=" + autoCfg_tmrOrLux +
                ", autoCfg_lum=" + autoCfg_lum +
                ", autoCfg_ct=" + autoCfg_ct +
                ", autoCfg_enter=" + autoCfg_enter +
                ", autoCfg_exit=" + autoCfg_exit +
                ", autoCfg_lux=" + autoCfg_lux +
                ", autoCfg_delay=" + autoCfg_delay +
                ", dimCfg_tmrOrLux=" + dimCfg_tmrOrLux +
                ", dimCfg_lum=" + dimCfg_lum +
                ", dimCfg_ct=" + dimCfg_ct +
                ", dimCfg_dim=" + dimCfg_dim +
                ", dimCfg_enter=" + dimCfg_enter +
                ", dimCfg_exit=" + dimCfg_exit +
                ", dimCfg_lux=" + dimCfg_lux +
                ", dimCfg_delay=" + dimCfg_delay +
                ", tmrCfg_lum=" + tmrCfg_lum +
                ", tmrCfg_ct=" + tmrCfg_ct +
                ", tmrCfg_enter=" + tmrCfg_enter +
                ", tmrCfg_exit=" + tmrCfg_exit +
                ", luxCfg_lux=" + luxCfg_lux +
                ", luxCfg_lum=" + luxCfg_lum +
                ", luxCfg_ct=" + luxCfg_ct +
                ", exto=" + exto +
                '}';
    }
}
