/*
 * Room header row that holds its ShareDeviceInfo children through the expandable-item base class.
 * Item type 0 and level 0 mark it as a top-level header.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.bean.ShareDeviceInfo;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class ShareRoomInfo extends AbstractExpandableItem<ShareDeviceInfo> implements MultiItemEntity, Serializable {

    private String roomCode;
    /**
     * Starts false because no constructor argument sets it.
     */
    private boolean select;
    private String roomName;

    public ShareRoomInfo(String roomCode, String roomName) {
        this.roomCode = roomCode;
        this.roomName = roomName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getRoomName() {
        return roomName;
    }

    @Override
    public int getItemType() {
        return 0;
    }
    
    @Override
    public int getLevel() {
        return 0;
    }
}
