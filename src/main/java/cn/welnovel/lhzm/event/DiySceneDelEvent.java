/*
 * Event carrying a DIY dynamic info being edited and the isDelelte flag that marks a deletion.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.DiyDynamicInfo;

public class DiySceneDelEvent {


    public boolean isDelelte;
    public DiyDynamicInfo.DynamicInfo editDynamicInfo;

    public DiySceneDelEvent(boolean isDelelte, DiyDynamicInfo.DynamicInfo editDynamicInfo) {
        this.isDelelte = isDelelte;
        this.editDynamicInfo = editDynamicInfo;
    }
}
