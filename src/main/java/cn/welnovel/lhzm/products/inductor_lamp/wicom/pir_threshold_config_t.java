/*
 * Wraps a single threshold byte that stays 0 until assigned.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom;

import selsaria.espressif.wicom.bean.Raw;

public class pir_threshold_config_t extends Raw {

    public byte thr;
    public pir_threshold_config_t() {
    }

}
