/*
 * Holds one MK_ALARM_PARAM in a public field that the constructor sets and callers may reassign.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh;

import com.cyvelia.sigmeshlib.bean.MK_ALARM_PARAM;

public class NewSigmeshLightAlarmEvent {

    public MK_ALARM_PARAM param;

    public NewSigmeshLightAlarmEvent(MK_ALARM_PARAM param) {
        this.param = param;
    }
}
