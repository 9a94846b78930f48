/*
 * Wraps one MK_RMTKEY_PARA in a public field, stored by reference.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.MK_RMTKEY_PARA;

public class SigmeshLightPanelSwitchEvent {

    public MK_RMTKEY_PARA param;

    public SigmeshLightPanelSwitchEvent(MK_RMTKEY_PARA param) {
        this.param = param;
    }
}
