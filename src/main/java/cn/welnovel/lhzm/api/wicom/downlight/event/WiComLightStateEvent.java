/*
 * Wraps one SMVM_MLA_LIGHT_STATE, set by the constructor, in the public field light_state.
 */
package cn.welnovel.lhzm.api.wicom.downlight.event;

import selsaria.espressif.wicom.bean.SMVM_MLA_LIGHT_STATE;

public class WiComLightStateEvent {
    public SMVM_MLA_LIGHT_STATE light_state;
    public WiComLightStateEvent(SMVM_MLA_LIGHT_STATE light_state){
        this.light_state = light_state;
    }
}
