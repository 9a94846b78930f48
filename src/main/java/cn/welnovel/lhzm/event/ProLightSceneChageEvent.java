/*
 * Carries a scene name, a brightness and a type string in public fields, all set by the
 * constructor.
 */
package cn.welnovel.lhzm.event;

public class ProLightSceneChageEvent {
    public String sceneName;
    public int brightness;
    public String type;

    public ProLightSceneChageEvent(String sceneName, int brightness, String type) {
        this.sceneName = sceneName;
        this.brightness = brightness;
        this.type = type;
    }
}
