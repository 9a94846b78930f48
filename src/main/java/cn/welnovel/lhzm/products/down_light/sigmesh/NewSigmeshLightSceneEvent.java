/*
 * Holds one MK_SCENE_PARAM in a public field that the constructor sets and callers may reassign.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh;

import com.cyvelia.sigmeshlib.bean.MK_SCENE_PARAM;

public class NewSigmeshLightSceneEvent {
    public MK_SCENE_PARAM param;

    public NewSigmeshLightSceneEvent(MK_SCENE_PARAM param) {
        this.param = param;
    }
}
