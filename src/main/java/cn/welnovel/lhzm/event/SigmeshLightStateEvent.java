/*
 * Wraps one SMVM_MLA_LIGHT_STATE reference; toString embeds that object's own toString, or "null"
 * when the field is null.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;

public class SigmeshLightStateEvent {

    public SMVM_MLA_LIGHT_STATE light_state;

    public SigmeshLightStateEvent(SMVM_MLA_LIGHT_STATE light_state) {
        this.light_state = light_state;
    }

    @Override
    public String toString() {
        return "SigmeshLightStateEvent{" +
                "light_state=" + light_state +
                '}';
    }
}
