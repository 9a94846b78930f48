/*
 * Event carrying a single public boolean status, set by its constructor.
 */
package cn.welnovel.lhzm.event;

public class RemoveGatewayUpdateMeshDeviceStatusEvent {

    public boolean status;

    public RemoveGatewayUpdateMeshDeviceStatusEvent(boolean status) {
        this.status = status;
    }
}
