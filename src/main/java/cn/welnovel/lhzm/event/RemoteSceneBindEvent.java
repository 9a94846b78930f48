/*
 * Event carrying a bind flag, mesh address, group key, scene key, scene id and scene name as
 * public fields.
 */
package cn.welnovel.lhzm.event;

public class RemoteSceneBindEvent {

    public int meshAddress;
    public int groupKey;
    public int sceneId;
    public int sceneKey;
    public boolean bind;
    public String sceneName;

    /**
     * Mind the argument order: sceneKey comes before sceneId, the reverse of the field order.
     */
    public RemoteSceneBindEvent(boolean bind, int meshAddress, int groupKey, int sceneKey, int sceneId, String sceneName) {
        this.bind = bind;
        this.meshAddress = meshAddress;
        this.groupKey = groupKey;
        this.sceneKey = sceneKey;
        this.sceneId = sceneId;
        this.sceneName = sceneName;
    }
}
