/*
 * Wraps one MK_OP_RMTKEY_CONTROL in a public, reassignable field, stored by reference.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.MK_OP_RMTKEY_CONTROL;

public class SigmeshLightRemoteControlEvent {


    public MK_OP_RMTKEY_CONTROL param;

    public SigmeshLightRemoteControlEvent(MK_OP_RMTKEY_CONTROL param) {
        this.param = param;
    }
}
