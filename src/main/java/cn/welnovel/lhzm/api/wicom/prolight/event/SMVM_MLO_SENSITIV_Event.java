/*
 * Holds a received SMVM_MLO_SENSITIV reply in one public field so it can be passed on as a single
 * event object.
 */
package cn.welnovel.lhzm.api.wicom.prolight.event;

import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;

public class SMVM_MLO_SENSITIV_Event {
    public SMVM_MLO_SENSITIV smvm_mlo_sensitiv;
    public SMVM_MLO_SENSITIV_Event(SMVM_MLO_SENSITIV smvm_mlo_sensitiv){
        this.smvm_mlo_sensitiv=smvm_mlo_sensitiv;
    }
}
