/*
 * Holds the settings of one mode choice. This is either a fixed mode picked by type and id, or a
 * custom one described by a mode value, a run type, colors keyed by integer, a point color and a
 * point parameter. copyData moves the main settings from another instance into this one. Because
 * the fields are public, callers can bypass the accessors.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.widget.dialog.MusicRhythmSelectModeDialog;

import java.util.List;
import java.util.Map;

/**
 * 带节奏和固定模式的模式信息
 */
public class RhythmFixedModeInfo {
    public boolean isCustom;//是否是自定义模式
    public int modeType;//模式类型
    public int modeId = 0;//模式id
    public int customMode;//模式值
    public int customRunType;//自定义跑马灯
    public Map<Integer, List<MusicRhythmSelectModeDialog.Color>> customColors;// 颜色列表
    public MusicRhythmSelectModeDialog.Color pointColor;// 点动颜色
    public int pointState;// 点动参数
    /**
     * Starts at 255, while modeId and customModeId start at 0; the remaining int fields also start
     * at the Java default of 0.
     */
    public int customModeType = 255;//模式类型
    public int customModeId = 0;//模式id

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public int getCustomMode() {
        return customMode;
    }

    public void setCustomMode(int customMode) {
        this.customMode = customMode;
    }

    public int getCustomRunType() {
        return customRunType;
    }

    public void setCustomRunType(int customRunType) {
        this.customRunType = customRunType;
    }

    public Map<Integer, List<MusicRhythmSelectModeDialog.Color>> getCustomColors() {
        return customColors;
    }

    public void setCustomColors(Map<Integer, List<MusicRhythmSelectModeDialog.Color>> customColors) {
        this.customColors = customColors;
    }

    public MusicRhythmSelectModeDialog.Color getPointColor() {
        return pointColor;
    }

    public void setPointColor(MusicRhythmSelectModeDialog.Color pointColor) {
        this.pointColor = pointColor;
    }

    public int getPointState() {
        return pointState;
    }

    public void setPointState(int pointState) {
        this.pointState = pointState;
    }

    public int getCustomModeType() {
        return customModeType;
    }

    public void setCustomModeType(int customModeType) {
        this.customModeType = customModeType;
    }

    public int getCustomModeId() {
        return customModeId;
    }

    public void setCustomModeId(int customModeId) {
        this.customModeId = customModeId;
    }

    /**
     * Copies eight fields and leaves customModeType and customModeId as they were on this object.
     * customColors and pointColor are copied by reference, so afterwards both objects share one
     * map and one Color, and a change made through either shows in the other. A null cloneData
     * throws NullPointerException at the first getter call.
     */
    public void copyData(RhythmFixedModeInfo cloneData) {
        isCustom = cloneData.isCustom();
        modeType = cloneData.getModeType();
        modeId = cloneData.getModeId();
        customMode = cloneData.getCustomMode();
        customRunType = cloneData.getCustomRunType();
        customColors = cloneData.getCustomColors();
        pointColor = cloneData.getPointColor();
        pointState = cloneData.getPointState();
    }

    /**
     * Like copyData, it leaves out customModeType and customModeId.
     */
    @Override
    public String toString() {
        return "RhythmFixedModeInfo{" +
                "isCustom=" + isCustom +
                ", modeType=" + modeType +
                ", modeId=" + modeId +
                ", customMode=" + customMode +
                ", customRunType=" + customRunType +
                ", customColors=" + customColors +
                ", pointColor=" + pointColor +
                ", pointState=" + pointState +
                '}';
    }
}
