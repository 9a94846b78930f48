package cn.welnovel.lhzm.bean;

import android.text.TextUtils;

import cn.welnovel.lhzm.util.FileSystem;

import com.telink.bluetooth.light.DeviceInfo;
import com.telink.util.MeshUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Mesh implements Serializable {
    /**
     * A fixed serialVersionUID lets files written by saveOrUpdate load after compatible field
     * changes. Incompatible changes need a new value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * name
     */
    public String name;

    /**
     * the password of device
     */
    public String password;

    /**
     * factory default name
     */
    public String factoryName;

    /**
     * factory default password
     */
    public String factoryPassword;

    /**
     * allocated device address
     */
    public List<Integer> allocDeviceAddress;

    /**
     * devices in mesh
     */
    public List<DeviceInfo> devices = new ArrayList<>();

    /**
     * the device used for mesh ota
     */
    public OtaDevice otaDevice;

    /**
     * get a usable device address
     *
     * @return int, -1 if none could be allocated
     */
    public int getDeviceAddress() {

        // allocDeviceAddress may still be null at this point. The list is created only once an
        // address other than -1 comes back.
        int address = MeshUtils.allocDeviceAddress(allocDeviceAddress);

        if (address != -1) {

            if (allocDeviceAddress == null) {
                allocDeviceAddress = new ArrayList<>();
            }

            // Recording the address keeps it in the list passed to the next allocation. -1 is
            // never recorded.
            allocDeviceAddress.add(address);
        }

        return address;
    }

    /**
     * get specified device in current mesh
     *
     * @param meshAddress device mesh address
     * @return Null is no such device in current mesh
     */
    public DeviceInfo getDevice(int meshAddress) {

        // Linear scan. If two devices share a mesh address, the first one in the list is returned.
        if (devices == null) return null;

        for (DeviceInfo deviceInfo : devices) {
            if (deviceInfo.meshAddress == meshAddress) {
                return deviceInfo;
            }
        }

        return null;
    }

    /**
     * save this mesh to file
     *
     * @return if saving successful
     */
    public boolean saveOrUpdate() {
        // Every mesh is written under the one file name "lhzm.mesh".
        return FileSystem.writeAsObject("lhzm.mesh", this);
    }

    /**
     * if mesh is processing in mesh ota
     */
    public boolean isOtaProcessing() {

        // OTA counts as in progress only when the OTA device has a mac, name and password, and its
        // name and password equal this mesh's own.
        return name != null
                && password != null
                && otaDevice != null
                && !TextUtils.isEmpty(otaDevice.mac)
                && !TextUtils.isEmpty(otaDevice.meshName)
                && !TextUtils.isEmpty(otaDevice.meshPwd)
                && name.equals(otaDevice.meshName)
                && password.equals(otaDevice.meshPwd);
    }
}
