/*
 * Wraps one SMVM_MLO_SCENE_PARAM in a public field, stored by reference.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;

public class SigmeshLightSceneEvent {

    public SMVM_MLO_SCENE_PARAM param;

    public SigmeshLightSceneEvent(SMVM_MLO_SCENE_PARAM param) {
        this.param = param;
    }
}
