package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.bean.ShareDeviceInfo;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class ShareRoomInfo extends AbstractExpandableItem<ShareDeviceInfo> implements MultiItemEntity, Serializable {

    private List<ShareDeviceInfo> subItems;
    private String roomCode;
    private boolean select;
    private String roomName;
    private boolean expanded;

    public ShareRoomInfo(String roomCode, String roomName) {
        this.roomCode = roomCode;
        this.roomName = roomName;
    }

    public List<ShareDeviceInfo> getSubItems() {
        return subItems;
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

    public boolean isExpanded() {
        return expanded;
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
