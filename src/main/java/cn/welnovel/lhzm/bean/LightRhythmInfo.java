/*
 * Serializable record pairing a device code and a mesh address with the isPhoneMike flag. The only
 * constructor takes all three values, so an instance always starts fully set, and each value can
 * be changed afterwards through its setter.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class LightRhythmInfo implements Serializable {

    private boolean isPhoneMike;//是否是通过手机麦克风控制的，默认 false  是通过 控制指令

    public boolean isPhoneMike() {
        return isPhoneMike;
    }

    public void setPhoneMike(boolean phoneMike) {
        isPhoneMike = phoneMike;
    }

    /**
     * Argument order is device code, then mesh address, then flag.
     */
    public LightRhythmInfo(String deviceCode, int meshAddress, boolean isPhoneMike) {
        this.deviceCode = deviceCode;
        this.meshAddress = meshAddress;
        this.isPhoneMike = isPhoneMike;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    private int meshAddress;
    private String deviceCode;
}
