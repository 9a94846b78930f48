/*
 * Holds a received SMVM_MLO_SHARE reply in one public field so it can be passed on as a single
 * event object.
 */
package cn.welnovel.lhzm.api.wicom.prolight.event;

import selsaria.espressif.wicom.color.SMVM_MLO_SHARE;

public class SMVM_MLO_SHARE_Event {
    public SMVM_MLO_SHARE smvm_mlo_share;
    public SMVM_MLO_SHARE_Event(SMVM_MLO_SHARE smvm_mlo_share){
        this.smvm_mlo_share=smvm_mlo_share;
    }
}
