/*
 * Wraps one SMVM_MLO_WIFI_CONN, passed to the constructor, in the public field param.
 */
package cn.welnovel.lhzm.api.wicom.downlight.event;

import selsaria.espressif.wicom.bean.SMVM_MLO_WIFI_CONN;

public class WicomDeviceConfigWifiInfoEvent {
    public SMVM_MLO_WIFI_CONN param;

    public WicomDeviceConfigWifiInfoEvent(SMVM_MLO_WIFI_CONN param) {
        this.param = param;
    }
}
