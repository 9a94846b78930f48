/*
 * Wraps one SMVM_MLO_ALARM_PARAM in a public field, stored by reference.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;

public class SigmeshLightTimerEvent {

    public SMVM_MLO_ALARM_PARAM param;

    public SigmeshLightTimerEvent(SMVM_MLO_ALARM_PARAM param) {
        this.param = param;
    }
}
