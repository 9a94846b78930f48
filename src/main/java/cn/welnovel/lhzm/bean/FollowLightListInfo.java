/*
 * Groups a list of follow-light items under one sort number.
 */
package cn.welnovel.lhzm.bean;

import java.util.List;

public class FollowLightListInfo {
    private int sortNum;
    private List<FollowLightItemInfo> followLightItemInfos;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Leaves sortNum at 0. The list is stored by reference, so later changes to the caller's list
     * show up here.
     */
    public FollowLightListInfo(List<FollowLightItemInfo> followLightItemInfos) {
        this.followLightItemInfos = followLightItemInfos;
    }

    public FollowLightListInfo(int sortNum, List<FollowLightItemInfo> followLightItemInfos) {
        this.sortNum = sortNum;
        this.followLightItemInfos = followLightItemInfos;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<FollowLightItemInfo> getFollowLightItemInfos() {
        return followLightItemInfos;
    }

    public void setFollowLightItemInfos(List<FollowLightItemInfo> followLightItemInfos) {
        this.followLightItemInfos = followLightItemInfos;
    }

    @Override
    public String toString() {
        return "FollowLightListInfo{" +
                "sortNum=" + sortNum +
                ", followLightItemInfos=" + followLightItemInfos +
                '}';
    }
}
