/*
 * Wraps one wicom-package SMVM_MLO_EFFECT_MIRAGE_PARAM in a public field, stored by reference.
 */
package cn.welnovel.lhzm.event;

import selsaria.espressif.wicom.bean.SMVM_MLO_EFFECT_MIRAGE_PARAM;

public class WicomDiyMirageEvent {

    public SMVM_MLO_EFFECT_MIRAGE_PARAM effect_param;

    public WicomDiyMirageEvent(SMVM_MLO_EFFECT_MIRAGE_PARAM effect_param) {
        this.effect_param = effect_param;
    }
}
