/*
 * Carries one RemoteInfo object, kept by reference from the constructor and returned unchanged by
 * getInfo.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;

public class MeshLightRemoteEvent {

    private RemoteInfo info;

    public MeshLightRemoteEvent(RemoteInfo info) {
        this.info = info;
    }

    public RemoteInfo getInfo() {
        return info;
    }
}
