/*
 * Describes one selectable dynamic mode: its name and DIY id, minColor and maxColor values, preset
 * colours and an optional background colour, run style and id, grouping limits, and defaults for
 * group, speed and brightness, plus a selection flag. Setters store values exactly as given, with
 * no range checks. Callers must keep defaultGroup between groupMin and groupMax themselves, and
 * likewise any relation between the colour list and minColor or maxColor.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicSwitchModeInfo implements Serializable {
    public String name;
    public int diyId;
    public int minColor;
    public int maxColor;
    public List<PickerColorInfo> colorInfos;
    public PickerColorInfo bgColorInfo;//背景色
    public int runStyle;
    public int runId;
    /**
     * Kept apart from bgColorInfo, so a background colour can be stored while this flag is false;
     * callers decide which one to honour.
     */
    public boolean isSupportbgColor;
    public int groupMin;//动态模式支持分组设置最小的数量，即最小的动态部分数量
    public int groupMax;//动态模式支持分组设置最大的数量，即最大的动态部分数量

    public int defaultGroup;//动态模式的默认动态分组
    public int defaultSpeed;//动态模式默认播放速度
    public int defaultLum;
    public boolean isContainGroup;

    public boolean isSelect;//是否选择

    /**
     * Sets only name, diyId and isSelect. Every other number starts at 0, the other booleans at
     * false, and colorInfos and bgColorInfo at null, so readers must handle a null list.
     */
    public DynamicSwitchModeInfo(String name, int diyId, boolean isSelect) {
        this.name = name;
        this.diyId = diyId;
        this.isSelect = isSelect;
    }

    public int getDiyId() {
        return diyId;
    }

    public void setDiyId(int diyId) {
        this.diyId = diyId;
    }

    public int getMinColor() {
        return minColor;
    }

    public void setMinColor(int minColor) {
        this.minColor = minColor;
    }

    public int getMaxColor() {
        return maxColor;
    }

    public void setMaxColor(int maxColor) {
        this.maxColor = maxColor;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing through it changes this
     * object.
     */
    public List<PickerColorInfo> getColorInfos() {
        return colorInfos;
    }

    public void setColorInfos(List<PickerColorInfo> colorInfos) {
        this.colorInfos = colorInfos;
    }

    public PickerColorInfo getBgColorInfo() {
        return bgColorInfo;
    }

    public void setBgColorInfo(PickerColorInfo bgColorInfo) {
        this.bgColorInfo = bgColorInfo;
    }

    public int getRunId() {
        return runId;
    }

    public void setRunId(int runId) {
        this.runId = runId;
    }

    public int getRunStyle() {
        return runStyle;
    }

    public void setRunStyle(int runStyle) {
        this.runStyle = runStyle;
    }

    public boolean isSupportbgColor() {
        return isSupportbgColor;
    }

    public void setSupportbgColor(boolean supportbgColor) {
        isSupportbgColor = supportbgColor;
    }

    public int getGroupMin() {
        return groupMin;
    }

    public void setGroupMin(int groupMin) {
        this.groupMin = groupMin;
    }

    public int getGroupMax() {
        return groupMax;
    }

    public void setGroupMax(int groupMax) {
        this.groupMax = groupMax;
    }

    public int getDefaultGroup() {
        return defaultGroup;
    }

    public void setDefaultGroup(int defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public int getDefaultSpeed() {
        return defaultSpeed;
    }

    public void setDefaultSpeed(int defaultSpeed) {
        this.defaultSpeed = defaultSpeed;
    }

    public int getDefaultLum() {
        return defaultLum;
    }

    public void setDefaultLum(int defaultLum) {
        this.defaultLum = defaultLum;
    }

    public boolean isContainGroup() {
        return isContainGroup;
    }

    public void setContainGroup(boolean containGroup) {
        isContainGroup = containGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Prints every field, calling toString on each PickerColorInfo in the list and on the
     * background colour.
     */
    @Override
    public String toString() {
        return "DynamicSwitchModeInfo{" +
                "name='" + name + '\'' +
                ", diyId=" + diyId +
                ", minColor=" + minColor +
                ", maxColor=" + maxColor +
                ", colorInfos=" + colorInfos +
                ", bgColorInfo=" + bgColorInfo +
                ", runStyle=" + runStyle +
                ", runId=" + runId +
                ", isSupportbgColor=" + isSupportbgColor +
                ", groupMin=" + groupMin +
                ", groupMax=" + groupMax +
                ", defaultGroup=" + defaultGroup +
                ", defaultSpeed=" + defaultSpeed +
                ", defaultLum=" + defaultLum +
                ", isContainGroup=" + isContainGroup +
                ", isSelect=" + isSelect +
                '}';
    }
}
