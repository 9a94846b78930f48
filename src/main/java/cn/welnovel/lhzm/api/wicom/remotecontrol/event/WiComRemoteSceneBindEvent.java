/*
 * Event object for binding or unbinding a scene on a remote: the device MAC, the group key and
 * scene key, and the scene's id and name.
 */
package cn.welnovel.lhzm.api.wicom.remotecontrol.event;

public class WiComRemoteSceneBindEvent {

    public String macAddress;
    public int groupKey;
    public int sceneId;
    public int sceneKey;
    public String sceneName;
    public boolean bind;

    public WiComRemoteSceneBindEvent(boolean bind, String macAddress, int groupKey, int sceneKey, int sceneId, String sceneName) {
        this.bind = bind;
        this.macAddress = macAddress;
        this.groupKey = groupKey;
        this.sceneKey = sceneKey;
        this.sceneId = sceneId;
        this.sceneName = sceneName;
    }
}
