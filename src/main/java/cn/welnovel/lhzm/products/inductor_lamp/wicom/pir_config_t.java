package cn.welnovel.lhzm.products.inductor_lamp.wicom;

import selsaria.espressif.wicom.bean.Raw;

public class pir_config_t extends Raw {


    public pirmode_config_t mode;

    public pir_alarm_config_t alm;

    public pir_threshold_config_t thr;

    public pir_push_config_t push;

    /**
     * Leaves all four parts null; callers assign them.
     */
    public pir_config_t() {
    }

}
