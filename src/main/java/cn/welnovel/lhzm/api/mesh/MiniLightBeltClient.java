/*
 * Base of the strip-lamp clients. A static lamp type decides which subclass singleton getInstance
 * returns. Each instance keeps the current target MACs and user code that its commands are
 * addressed to. Callers set the type, fetch the client, call setDst or setDsts, then send
 * commands. Every command body here is empty, so only the subclass overrides do anything.
 */
package cn.welnovel.lhzm.api.mesh;

import cn.welnovel.lhzm.api.wicom.prolight.WicomLampClient;
import cn.welnovel.lhzm.enums.ProType;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands of the strip lamps. getInstance hands out the client of the current lamp type:
 * ProLampClient (pro strips, BLE advertising) or WicomLampClient (WiCom). The targets are the
 * lamps' MACs, upper case. Commands a lamp type does not have are ignored.
 */
public class MiniLightBeltClient {

    /** The lamp type the next commands go to; set it before addressing the lamps. */
    public static ProType mType = ProType.PRO;

    /**
     * Targets are stored upper case, in the order given; duplicates are kept.
     */
    protected final List<String> devicesMacs = new ArrayList<>();
    protected String userCode;

    public static void setLampType(ProType type) {
        mType = type;
    }

    /**
     * Checked on every call, not cached: WICOM gives WicomLampClient, and any other value, null
     * included, gives ProLampClient.
     */
    public static MiniLightBeltClient getInstance() {
        return mType == ProType.WICOM ? WicomLampClient.getInstance() : ProLampClient.getInstance();
    }

    /**
     * The match ignores case: "aa:bb" is upper-cased to "AA:BB" before the lookup; null is never
     * current.
     */
    public boolean isCurrentDevice(String macAddress) {
        return macAddress != null && devicesMacs.contains(macAddress.toUpperCase());
    }

    /**
     * Replaces the targets rather than appending to them. A null list leaves none, and each
     * element must be non-null because it is upper-cased. The user code is replaced even when
     * null.
     */
    public void setDsts(List<String> meshAddrs, String userCode) {
        devicesMacs.clear();
        if (meshAddrs != null) for (String mac : meshAddrs) devicesMacs.add(mac.toUpperCase());
        this.userCode = userCode;
    }

    /**
     * Single-target form of setDsts: the list ends with exactly one MAC, or with none for null.
     */
    public void setDst(String dst, String userCode) {
        devicesMacs.clear();
        if (dst != null) devicesMacs.add(dst.toUpperCase());
        this.userCode = userCode;
    }

    /**
     * From here on every method has an empty body, so a call on a client whose subclass lacks the
     * override returns without sending or reporting anything.
     */
    public void scanDevice() {}

    public void bindDevice(String address) {}

    public void unBindDevice(String address) {}

    public void setSwitchLight(boolean switchState) {}

    public void senDynamicCommon(int fixedModeId, String modeId, String swMode, int sensitivity, int brightness, int speed, List<Integer> colors) {}

    public void getLightMode() {}

    public void setCountdownData(int countdownTime, boolean countdownSwitchState, boolean Contract) {}

    public void getCountdownData() {}

    public void setTimerDate(int timerIndex, int timerStateType, int timerDate, int mTime, int mTimeText, boolean countdownSwitchState, String action) {}

    public void getTimerData() {}

    public void setPhoneRhythm(int fixedModeId) {}

    public void setPhoneRhythm(int selectPatternType, int progress, int progressS, int progressSpeed) {}

    public void setControlRhythm(String fixedModeId) {}

    public void setStopRhythm() {}

    public void setDeviceRgb(int rgb) {}

    public void setDeviceRgb(int rgb, int lum) {}

    public void setDeviceRgbBrightness(int lum) {}

    public void setDeviceCct(int progress) {}

    public void setDeviceCW(int a, int b) {}

    public void setDeviceCctBrightness(int progress) {}

    public void setSceneMode(int brightness, int speed, String modeId, String sceneId, boolean isAuto) {}

    public void setScene(String mSceneId) {}

    public void setSceneRandom(int progressBrightness, int progressSpeed) {}

    public void setPowerOnState(int type, int color, int minSeek, int minBri) {}

    public void getOnLightState() {}

    public void setDeviceTime(int currentTime) {}

    public void setMirage(int sceneId, int color, String strings, int number) {}

    public void getMirage() {}

    public void getColourLight() {}

    public void setColourLight(int colorIndex, int color, int lum, boolean isPlay) {}

    public void getColourLightConfig() {}

    public void switchMode(int modeId, int fastChance, int lum, int speed, boolean isWhite) {}

    public void deleteLoopMode(int modeId) {}

    public void addLoopMode(int modeId, int loopNum, int switchTime, int[] modeIds) {}

    public void getMusicSensitiv() {}

    public void setMusicSensitiv(int sensitivity) {}

    public void getDeviceInfo() {}

    public void getWifi() {}
}
