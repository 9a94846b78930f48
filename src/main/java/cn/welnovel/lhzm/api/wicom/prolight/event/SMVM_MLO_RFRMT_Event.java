/*
 * Holds a received SMVM_MLO_RFRMT reply in one public field so it can be passed on as a single
 * event object.
 */
package cn.welnovel.lhzm.api.wicom.prolight.event;

import selsaria.espressif.wicom.bean.SMVM_MLO_RFRMT;

public class SMVM_MLO_RFRMT_Event {
    public SMVM_MLO_RFRMT smvm_mlo_rfrmt;
    public SMVM_MLO_RFRMT_Event(SMVM_MLO_RFRMT smvm_mlo_rfrmt){
        this.smvm_mlo_rfrmt=smvm_mlo_rfrmt;
    }
}
