/*
 * Wraps one NEW_MK_WIFICFG_PARA instance in a public field, stored by reference.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.NEW_MK_WIFICFG_PARA;

public class SigmeshLightConfigEvent {

    public NEW_MK_WIFICFG_PARA param;

    public SigmeshLightConfigEvent(NEW_MK_WIFICFG_PARA param) {
        this.param = param;
    }
}
