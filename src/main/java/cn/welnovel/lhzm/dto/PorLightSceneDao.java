/*
 * Holds a scene as a Serializable mutable bean with a name, an int sceneType, and sceneId and
 * switchMode kept as strings. Unlike JosnMirageDao, sceneId here is a String. Only the implicit
 * no-argument constructor exists, so every field starts null or zero until its setter runs.
 */
package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class PorLightSceneDao implements Serializable {

    private String name;
    private int sceneType;
    private String sceneId;
    private String switchMode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(String switchMode) {
        this.switchMode = switchMode;
    }
}
