// Stand-in for the Telink BLE mesh SDK for this app: keep connected and logged in to a mesh.
package com.telink.bluetooth.light;

public class LeAutoConnectParameters extends Parameters {
    public static LeAutoConnectParameters create() {
        return new LeAutoConnectParameters();
    }

    public void setMeshName(String name) {
        meshName = name;
    }

    public void setPassword(String pwd) {
        password = pwd;
    }

    public void autoEnableNotification(boolean enable) {
        autoEnableNotification = enable;
    }
}
