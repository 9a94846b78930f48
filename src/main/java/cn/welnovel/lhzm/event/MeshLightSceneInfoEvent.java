/*
 * Carries one SceneModelInfo object. The constructor stores the reference it is given, and
 * getSceneModelInfo returns that same object, so a null argument comes back as null.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;

public class MeshLightSceneInfoEvent {

    private SceneModelInfo sceneModelInfo;

    public MeshLightSceneInfoEvent(SceneModelInfo sceneModelInfo) {
        this.sceneModelInfo = sceneModelInfo;
    }

    public SceneModelInfo getSceneModelInfo() {
        return sceneModelInfo;
    }
}
