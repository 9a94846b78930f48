/*
 * Event wrapping the DIY dynamic info of a deleted scene; the field is public and also has a
 * getter and setter, so either route reads or replaces it.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.DiyDynamicInfo;

public class DiySceneDeleteEvent {

    public DiyDynamicInfo.DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DiyDynamicInfo.DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public DiyDynamicInfo.DynamicInfo dynamicInfo;

    public DiySceneDeleteEvent(DiyDynamicInfo.DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }
}
