/*
 * Pairs a group number with a ControllerConfigureInfo.PackageControllerInfo. Both are set together
 * at construction and can be replaced separately through setters. The class adds no logic of its
 * own.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;

/**
 * 组别与控制器配置信息
 */
public class ControllerConfigureInfoExpent {

    private int groupNumber;
    /**
     * Keeps the reference that was passed in, so later changes to that PackageControllerInfo
     * object are visible through getControllerInfo.
     */
    private ControllerConfigureInfo.PackageControllerInfo controllerInfo;

    public ControllerConfigureInfoExpent(int groupNumber, ControllerConfigureInfo.PackageControllerInfo controllerInfo) {
        this.groupNumber = groupNumber;
        this.controllerInfo = controllerInfo;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public ControllerConfigureInfo.PackageControllerInfo getControllerInfo() {
        return controllerInfo;
    }

    public void setControllerInfo(ControllerConfigureInfo.PackageControllerInfo controllerInfo) {
        this.controllerInfo = controllerInfo;
    }
}
