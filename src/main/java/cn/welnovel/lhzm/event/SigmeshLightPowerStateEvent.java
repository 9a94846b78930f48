/*
 * Wraps one SMVM_MLO_ONSTATE_PARAM in a public, reassignable field, stored by reference.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM;

public class SigmeshLightPowerStateEvent {
    public SMVM_MLO_ONSTATE_PARAM param;

    public SigmeshLightPowerStateEvent(SMVM_MLO_ONSTATE_PARAM param) {
        this.param = param;
    }
}
