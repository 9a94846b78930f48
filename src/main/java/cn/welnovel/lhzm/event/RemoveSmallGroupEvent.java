/*
 * Identifies a small group by family, room and group code, together with a list of
 * DeviceListMultipleItem entries. The constructor sets all four values once, and the class has no
 * setters.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;

import java.util.List;

public class RemoveSmallGroupEvent {
    private List<DeviceListMultipleItem> multipleItemList;
    private String familyCode;
    private String roomCode;
    private String smallGroupCode;

    /**
     * The item list is stored by reference, so edits the sender makes afterwards are seen by the
     * receiver.
     */
    public RemoveSmallGroupEvent(List<DeviceListMultipleItem> multipleItemList, String familyCode, String roomCode, String smallGroupCode) {
        this.multipleItemList = multipleItemList;
        this.familyCode = familyCode;
        this.roomCode = roomCode;
        this.smallGroupCode = smallGroupCode;
    }

    public List<DeviceListMultipleItem> getMultipleItemList() {
        return multipleItemList;
    }

    public String getFamilyCode() {
        return familyCode;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getSmallGroupCode() {
        return smallGroupCode;
    }


}
