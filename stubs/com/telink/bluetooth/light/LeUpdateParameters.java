// Stand-in for the Telink BLE mesh SDK for this app: moving lamps from one mesh name/password to another.
package com.telink.bluetooth.light;

public class LeUpdateParameters extends Parameters {
    public void setOldMeshName(String name) {
        meshName = name;
    }

    public void setOldPassword(String pwd) {
        password = pwd;
    }

    public void setNewMeshName(String name) {
        newMeshName = name;
    }

    public void setNewPassword(String pwd) {
        newPassword = pwd;
    }

    public void setLtk(byte[] key) {
        ltk = key;
    }

    public void setUpdateDeviceList(DeviceInfo... list) {
        setDevices(list);
    }
}
