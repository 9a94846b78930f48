/*
 * Pairs a cycle-days value and a content text with a list of CloudPackageListInfo.CloudPackageInfo
 * entries. All three are null until set.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class PackCloudPackageListInfo implements Serializable {
    /**
     * The field name starts with a capital letter, while its accessors are getCycleDays and
     * setCycleDays.
     */
    private String CycleDays;
    private String content;
    private List<CloudPackageListInfo.CloudPackageInfo> list;

    public String getCycleDays() {
        return CycleDays;
    }

    public void setCycleDays(String cycleDays) {
        CycleDays = cycleDays;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CloudPackageListInfo.CloudPackageInfo> getList() {
        return list;
    }

    public void setList(List<CloudPackageListInfo.CloudPackageInfo> list) {
        this.list = list;
    }
}
