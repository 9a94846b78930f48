/*
 * Wraps the wicom package's SMVM_MLO_EFFECT_PARAM, a different type from the sigmesh class with
 * the same simple name.
 */
package cn.welnovel.lhzm.event;

import selsaria.espressif.wicom.bean.SMVM_MLO_EFFECT_PARAM;

public class WiocmLightEffectEvent {

    public SMVM_MLO_EFFECT_PARAM effect_param;

    public WiocmLightEffectEvent(SMVM_MLO_EFFECT_PARAM effect_param) {
        this.effect_param = effect_param;
    }
}
