/*
 * Wraps a cloud service device entry, or a section header title, as one item of a sectioned list
 * built on the adapter library's SectionEntity base class.
 */
package cn.welnovel.lhzm.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionEntityCloudService extends SectionEntity<CloudServiceDeviceListInfo.CloudServiceDeviceInfo> {


    public boolean isPayOrder;




    public SectionEntityCloudService(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item constructor that also records isPayOrder; headers built with the other constructor keep
     * the default false.
     */
    public SectionEntityCloudService(CloudServiceDeviceListInfo.CloudServiceDeviceInfo CloudServiceDeviceInfo,boolean  isPayOrder) {
        super(CloudServiceDeviceInfo);
        this.isPayOrder = isPayOrder;
    }
}
