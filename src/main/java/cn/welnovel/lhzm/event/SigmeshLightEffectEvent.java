/*
 * Carries one SMVM_MLO_EFFECT_PARAM from the sigmesh library in a public field, stored by
 * reference.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_EFFECT_PARAM;

public class SigmeshLightEffectEvent {
    public SMVM_MLO_EFFECT_PARAM effect_param;

    public SigmeshLightEffectEvent(SMVM_MLO_EFFECT_PARAM effect_param) {
        this.effect_param = effect_param;
    }
}
