/*
 * Models one row of a multi-type list used through MultiItemEntity: a category header, a room or a
 * device row, told apart by itemType. Each constructor sets the type and fills only the fields
 * that kind of row uses. The edit, selection and position flags are set afterwards through
 * setters.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.db.FamilyRoomInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RhythmInfo implements MultiItemEntity, Serializable, Comparable<DeviceListMultipleItem> {
    private int itemType;
    private String categoryTitle;
    private FamilyRoomInfo familyRoomInfo;
    private DevicelistInfo.DeviceInfo deviceInfo;
    private boolean isInRhythm;
    private boolean isEditState;
    private boolean isSelect;
    private boolean isPostion;

    /**
     * itemType 1: only categoryTitle is set, and familyRoomInfo and deviceInfo stay null.
     */
    public RhythmInfo(String categoryTitle) {
        // 分类条目
        this.itemType = 1;
        this.categoryTitle = categoryTitle;
    }

    /**
     * itemType 2: only familyRoomInfo is set.
     */
    public RhythmInfo(FamilyRoomInfo familyRoomInfo) {
        // 房间条目
        this.itemType = 2;
        this.familyRoomInfo = familyRoomInfo;
    }

    /**
     * itemType 3: the only row kind with a deviceInfo, which compareTo depends on.
     */
    public RhythmInfo(boolean isInRhythm, DevicelistInfo.DeviceInfo deviceInfo) {
        // 设备条目
        this.itemType = 3;
        this.isInRhythm = isInRhythm;
        this.deviceInfo = deviceInfo;

    }

    /**
     * Changing itemType neither fills nor clears any fields, so the new type should match the
     * fields already set.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public FamilyRoomInfo getFamilyRoomInfo() {
        return familyRoomInfo;
    }

    public void setFamilyRoomInfo(FamilyRoomInfo familyRoomInfo) {
        this.familyRoomInfo = familyRoomInfo;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public DevicelistInfo.DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isInRhythm() {
        return isInRhythm;
    }

    public void setInRhythm(boolean inRhythm) {
        isInRhythm = inRhythm;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Compares this row's device userSortNum with that of a DeviceListMultipleItem, in ascending
     * order. It calls getDeviceInfo on both sides, so it works here only for device rows (itemType
     * 3), and the other item's device info must be non-null.
     */
    @Override
    public int compareTo(DeviceListMultipleItem deviceInfo) {
        return Integer.compare(this.getDeviceInfo().getUserSortNum(), deviceInfo.getDeviceInfo().getUserSortNum());
    }

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    public boolean isPostion() {
        return isPostion;
    }

    public void setPostion(boolean postion) {
        isPostion = postion;
    }

    @Override
    public String toString() {
        return "RhythmInfo{" +
                "itemType=" + itemType +
                ", categoryTitle='" + categoryTitle + '\'' +
                ", familyRoomInfo=" + familyRoomInfo +
                ", deviceInfo=" + deviceInfo +
                ", isInRhythm=" + isInRhythm +
                ", isEditState=" + isEditState +
                ", isSelect=" + isSelect +
                ", isPostion=" + isPostion +
                '}';
    }
}
