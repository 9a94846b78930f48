/*
 * Wraps one SMVM_MLO_UPDATE_PARAM; toString embeds the wrapped object's toString, or "null" when
 * it is absent.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_UPDATE_PARAM;

public class SigmeshLightUpdateEvent {

    public SMVM_MLO_UPDATE_PARAM param;

    public SigmeshLightUpdateEvent(SMVM_MLO_UPDATE_PARAM param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return "SigmeshLightUpdateEvent{" +
                "param=" + param +
                '}';
    }
}
