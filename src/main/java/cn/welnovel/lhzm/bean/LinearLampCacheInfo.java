/*
 * Serializable cache of what the linear lamp screen last showed for one device. It holds the last
 * chosen mode, the manual and auto mode settings, and a list of timing entries, each stored as a
 * LinearLampMesh. getCacheKey builds the per-device key under which an instance is stored, so each
 * device gets its own cached screen state.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LinearLampCacheInfo implements Serializable  {
    /**
     * 进入线性灯界面时，上次选择的模式
     */
    private int currentMode;
    private LinearLampMesh manualModeInfo;
    private LinearLampMesh autoModeInfo;
    /**
     * Null until setTimingInfos is called; the getter returns this same list, so changes a caller
     * makes to it show up in the cache object.
     */
    private ArrayList<LinearLampMesh> timingInfos;

    public static final String LINEARLAMPCACHEINFO = "linearlampcacheinfo_";
    /**
     * Plain string concatenation: deviceCode "A1" gives "linearlampcacheinfo_A1", and a null
     * deviceCode gives "linearlampcacheinfo_null", so a missing code still yields a usable but
     * shared key.
     */
    public static String getCacheKey(String deviceCode) {
        return LINEARLAMPCACHEINFO + deviceCode;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public LinearLampMesh getManualModeInfo() {
        return manualModeInfo;
    }

    public void setManualModeInfo(LinearLampMesh manualModeInfo) {
        this.manualModeInfo = manualModeInfo;
    }

    public LinearLampMesh getAutoModeInfo() {
        return autoModeInfo;
    }

    public void setAutoModeInfo(LinearLampMesh autoModeInfo) {
        this.autoModeInfo = autoModeInfo;
    }

    public ArrayList<LinearLampMesh> getTimingInfos() {
        return timingInfos;
    }

    public void setTimingInfos(ArrayList<LinearLampMesh> timingInfos) {
        this.timingInfos = timingInfos;
    }

    @Override
    public String toString() {
        return "LinearLampCacheInfo{" +
                "currentMode=" + currentMode +
                ", manualModeInfo=" + manualModeInfo +
                ", autoModeInfo=" + autoModeInfo +
                ", timingInfos=" + timingInfos +
                '}';
    }
}
