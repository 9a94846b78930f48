package cn.welnovel.lhzm.dto;

import cn.welnovel.lhzm.bean.MeshListInfo;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MeshTypeSectionDto extends SectionEntity<MeshListInfo.DeviceList> {

    public MeshTypeSectionDto(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MeshTypeSectionDto(MeshListInfo.DeviceList deviceList) {
        super(deviceList);
    }
}
