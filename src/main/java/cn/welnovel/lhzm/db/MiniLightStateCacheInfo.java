/*
 * Holds a cached state record for one device, keyed by deviceCode: an on/off flag plus integer
 * style, scene, delay and action values. The record is a plain mutable holder persisted by
 * MiniLightStateCacheInfoDao, which calls the all-args constructor, getters and setters.
 */
package cn.welnovel.lhzm.db;

public class MiniLightStateCacheInfo {

    private String deviceCode;
    private boolean isLgihtOpen;//当前灯是否开启
    private int dynamicSwitchStyle; // 情景开关状态
    private int dynamicColorStyle;
    private int scenesId;
    private int countdownTime; // 小灯聚合时,当前设备在场景中的延时执行时间
    private int countAction; // 小灯聚合时,当前设备在场景中的指令id

    /**
     * The parameter order matches the column order that MiniLightStateCacheInfoDao.readEntity
     * passes, so reordering these parameters silently swaps stored values.
     */
    public MiniLightStateCacheInfo(String deviceCode, boolean isLgihtOpen, int dynamicSwitchStyle,
            int dynamicColorStyle, int scenesId, int countdownTime, int countAction) {
        this.deviceCode = deviceCode;
        this.isLgihtOpen = isLgihtOpen;
        this.dynamicSwitchStyle = dynamicSwitchStyle;
        this.dynamicColorStyle = dynamicColorStyle;
        this.scenesId = scenesId;
        this.countdownTime = countdownTime;
        this.countAction = countAction;
    }

    /**
     * Leaves deviceCode null, the flag false and every int 0. A null deviceCode must be set before
     * persisting, because the table's key column is NOT NULL.
     */
    public MiniLightStateCacheInfo() {
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * The DAO calls getIsLgihtOpen and setIsLgihtOpen by these exact names, so renaming them
     * breaks persistence.
     */
    public boolean getIsLgihtOpen() {
        return isLgihtOpen;
    }

    public void setIsLgihtOpen(boolean isLgihtOpen) {
        this.isLgihtOpen = isLgihtOpen;
    }

    public int getDynamicSwitchStyle() {
        return dynamicSwitchStyle;
    }

    public void setDynamicSwitchStyle(int dynamicSwitchStyle) {
        this.dynamicSwitchStyle = dynamicSwitchStyle;
    }

    public int getDynamicColorStyle() {
        return dynamicColorStyle;
    }

    public void setDynamicColorStyle(int dynamicColorStyle) {
        this.dynamicColorStyle = dynamicColorStyle;
    }

    public int getScenesId() {
        return scenesId;
    }

    public void setScenesId(int scenesId) {
        this.scenesId = scenesId;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public int getCountAction() {
        return countAction;
    }

    public void setCountAction(int countAction) {
        this.countAction = countAction;
    }

    @Override
    public String toString() {
        return "MiniLightStateCacheInfo{" +
                "deviceCode='" + deviceCode + '\'' +
                ", isLgihtOpen=" + isLgihtOpen +
                ", dynamicSwitchStyle=" + dynamicSwitchStyle +
                ", dynamicColorStyle=" + dynamicColorStyle +
                ", scenesId=" + scenesId +
                ", countdownTime=" + countdownTime +
                ", countAction=" + countAction +
                '}';
    }
}
