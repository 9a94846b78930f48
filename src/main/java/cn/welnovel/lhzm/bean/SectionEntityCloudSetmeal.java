/*
 * Wraps a cloud plan entry, or a header title, as one item of a sectioned list through the adapter
 * library's SectionEntity base class.
 */
package cn.welnovel.lhzm.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionEntityCloudSetmeal extends SectionEntity<CloudSetmealInfo.CloudSetmeal> {

    public SectionEntityCloudSetmeal(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionEntityCloudSetmeal(CloudSetmealInfo.CloudSetmeal CloudSetmeal) {
        super(CloudSetmeal);
    }

}
