/*
 * Mutable event pairing a packaged light-strip scene with an int action code; both come from the
 * constructor and can be replaced by setters, and toString includes the scene object's own string
 * form.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;

public class LightBeltEditSceneEvent {

    private CommonLightScenesInfo.PackageSceneInfo sceneInfo;
    /**
     * This class defines no named action values, so sender and receiver must agree on the codes.
     */
    private int action;

    public LightBeltEditSceneEvent(CommonLightScenesInfo.PackageSceneInfo sceneInfo, int action) {
        this.sceneInfo = sceneInfo;
        this.action = action;
    }

    public CommonLightScenesInfo.PackageSceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "LightBeltEditSceneEvent{" +
                "sceneInfo=" + sceneInfo +
                ", action=" + action +
                '}';
    }
}
