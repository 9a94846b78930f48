/*
 * Wraps one NEW_SMVM_MLO_UPDATE_PARAM from the sigmesh library in a public field, so it can be
 * handed to receivers as a single event object.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.NEW_SMVM_MLO_UPDATE_PARAM;

public class NewSigmeshLightUpdateEvent {
    public NEW_SMVM_MLO_UPDATE_PARAM param;

    public NewSigmeshLightUpdateEvent(NEW_SMVM_MLO_UPDATE_PARAM param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return "SigmeshLightUpdateEvent{" +
                "param=" + param +
                '}';
    }
}
