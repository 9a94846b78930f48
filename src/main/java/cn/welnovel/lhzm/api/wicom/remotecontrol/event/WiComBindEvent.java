/*
 * Event object carrying one packaged controller configuration, given at construction and read
 * through the public field.
 */
package cn.welnovel.lhzm.api.wicom.remotecontrol.event;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;

public class WiComBindEvent {

    public ControllerConfigureInfo.PackageControllerInfo controllerInfo;

    public WiComBindEvent(ControllerConfigureInfo.PackageControllerInfo controllerInfo) {
        this.controllerInfo = controllerInfo;
    }
}
