/*
 * List entry for a sectioned adapter: the first constructor builds a titled header row, and the
 * second wraps one ProSeries item.
 */
package cn.welnovel.lhzm.dto;

import cn.welnovel.lhzm.bean.ProSeriesInfo;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DeviceTypeSectionDto extends SectionEntity<ProSeriesInfo.ProSeries> {

    public DeviceTypeSectionDto(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DeviceTypeSectionDto(ProSeriesInfo.ProSeries s) {
        super(s);
    }
}
