/*
 * Carries one search result that pairs a search type string with either a user record or a list of
 * device series entries, as a serializable bean with plain accessors.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class SearchUserOrDeviceInfo implements Serializable {


    // 搜索的类型
    public String searchType;

    // 用户信息
    public UserDetailInfo.UserInfo userInfo;




    // 设备信息
    private List<ProSeriesInfo.ProSeries> list;




    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public UserDetailInfo.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserDetailInfo.UserInfo userInfo) {
        this.userInfo = userInfo;
    }




    /**
     * Holds the device results; searchType and userInfo are public fields, while list is private
     * and reached only through these accessors.
     */
    public List<ProSeriesInfo.ProSeries> getList() {
        return list;
    }

    public void setList(List<ProSeriesInfo.ProSeries> list) {
        this.list = list;
    }


    @Override
    public String toString() {
        return "SearchUserOrDeviceInfo{" +
                "searchType='" + searchType + '\'' +
                ", userInfo=" + userInfo +
                ", list=" + list +
                '}';
    }
}
