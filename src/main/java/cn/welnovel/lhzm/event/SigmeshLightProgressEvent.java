/*
 * Wraps one SMVM_MLA_UPDATE_PROGRESS in a public, reassignable field, stored by reference.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.SMVM_MLA_UPDATE_PROGRESS;

public class SigmeshLightProgressEvent {
    public SMVM_MLA_UPDATE_PROGRESS param;

    public SigmeshLightProgressEvent(SMVM_MLA_UPDATE_PROGRESS param) {
        this.param = param;
    }
}
