/*
 * Serializable holder for a list of shared device records, exposed both as a public field and
 * through a getter and setter that read and write that same field.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class ShareDeviceListInfo implements Serializable {




    public List<FamilyShareDeviceInfo> shareDeviceInfo;





    public List<FamilyShareDeviceInfo> getShareDeviceInfo() {
        return shareDeviceInfo;
    }

    public void setShareDeviceInfo(List<FamilyShareDeviceInfo> shareDeviceInfo) {
        this.shareDeviceInfo = shareDeviceInfo;
    }
}
