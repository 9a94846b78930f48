package cn.welnovel.lhzm.event;

public class MeshDeviceEvent {

    private String deviceEvent;

    public String getDeviceEvent() {
        return deviceEvent;
    }
}
