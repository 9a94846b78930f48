/*
 * Wraps one SMVM_MLO_WIFICFG_PARAM, given at construction, in a public field so it can be passed
 * on.
 */
package cn.welnovel.lhzm.api.wicom.downlight.event;

import selsaria.espressif.wicom.bean.SMVM_MLO_WIFICFG_PARAM;

public class WiComAddDeviceEvent {
    public SMVM_MLO_WIFICFG_PARAM param;

    public WiComAddDeviceEvent(SMVM_MLO_WIFICFG_PARAM param) {
        this.param = param;
    }
}
