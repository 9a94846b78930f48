/*
 * Room header row for the smart-panel list that holds SmartPanelDeviceInfo children through the
 * expandable-item base class. Item type 0 and level 0 mark it as a top-level header. Its Builder
 * sets only the room code and the room name.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class SmartPanelSwitchInfo extends AbstractExpandableItem<SmartPanelDeviceInfo> implements MultiItemEntity, Serializable {

    /**
     * Set separately through setDeviceNum, and this class does not derive it from the child list.
     */
    private int deviceNum;
    private boolean select;
    private String roomCode;
    private String roomName;

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getRoomCode() {
        return roomCode;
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
    
    public static class Builder {
        /**
         * build returns this single instance, so deviceNum and select keep their defaults (0 and
         * false) until their setters are called.
         */
        private final SmartPanelSwitchInfo info = new SmartPanelSwitchInfo();
    
        public Builder roomCode(String roomCode) {
            info.roomCode = roomCode;
            return this;
        }
    
        public Builder roomName(String roomName) {
            info.roomName = roomName;
            return this;
        }
    
        public SmartPanelSwitchInfo build() {
            return info;
        }
    }
}
