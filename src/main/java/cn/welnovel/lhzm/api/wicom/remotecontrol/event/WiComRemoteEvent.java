/*
 * Event object wrapping one SMVM_MLO_RMTKEY message given at construction.
 */
package cn.welnovel.lhzm.api.wicom.remotecontrol.event;

import cn.welnovel.lhzm.api.wicom.panel.SMVM_MLO_RMTKEY;

public class WiComRemoteEvent {

    private SMVM_MLO_RMTKEY msg;

    public WiComRemoteEvent(SMVM_MLO_RMTKEY msg) {
        this.msg = msg;
    }
}
