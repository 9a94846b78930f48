/*
 * Wraps one SMVM_MLO_ACK_DEVINFO reference; toString embeds that object's own toString, or prints
 * "null" if none was given.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ACK_DEVINFO;

public class SigmeshLightDeviceInfoEvent {


    public SMVM_MLO_ACK_DEVINFO param;

    public SigmeshLightDeviceInfoEvent(SMVM_MLO_ACK_DEVINFO param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return "SigmeshLightDeviceInfoEvent{" +
                "param=" + param +
                '}';
    }
}
