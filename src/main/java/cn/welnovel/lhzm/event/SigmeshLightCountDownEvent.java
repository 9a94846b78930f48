/*
 * Wraps one SMVM_MLO_TIMER_PARAM in a public field; the reference is stored as given.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_TIMER_PARAM;

public class SigmeshLightCountDownEvent {
    public SMVM_MLO_TIMER_PARAM param;

    public SigmeshLightCountDownEvent(SMVM_MLO_TIMER_PARAM param) {
        this.param = param;
    }
}
