/*
 * Mutable event carrying countdown info for a mesh light, keyed by its mesh address, plus an
 * isGateway flag; every field is set by the constructor and has a getter and setter. It does not
 * override toString, so printing it shows only the default object identity.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;

public class MeshLightCountDownEvent {

    private int meshAddress;
    private CountdownInfo countdownInfo;
    private boolean isGateway;

    public MeshLightCountDownEvent(int meshAddress, CountdownInfo countdownInfo, boolean isGateway) {
        this.meshAddress = meshAddress;
        this.countdownInfo = countdownInfo;
        this.isGateway = isGateway;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public CountdownInfo getCountdownInfo() {
        return countdownInfo;
    }

    public void setCountdownInfo(CountdownInfo countdownInfo) {
        this.countdownInfo = countdownInfo;
    }

    public boolean isGateway() {
        return isGateway;
    }

    public void setGateway(boolean gateway) {
        isGateway = gateway;
    }

}
