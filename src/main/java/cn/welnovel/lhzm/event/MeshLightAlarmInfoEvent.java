/*
 * Mutable event carrying alarm info for a mesh light, keyed by its mesh address, plus an isGateway
 * flag; every field is set by the constructor and has a getter and setter. It does not override
 * toString, so printing it shows only the default object identity.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.AlarmInfo;

public class MeshLightAlarmInfoEvent {

    private int meshAddress;

    private AlarmInfo alarmInfo;

    private boolean isGateway;

    public MeshLightAlarmInfoEvent(int meshAddress, AlarmInfo alarmInfo, boolean isGateway) {
        this.meshAddress = meshAddress;
        this.alarmInfo = alarmInfo;
        this.isGateway = isGateway;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public AlarmInfo getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(AlarmInfo alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public boolean isGateway() {
        return isGateway;
    }

    public void setGateway(boolean gateway) {
        isGateway = gateway;
    }
}
