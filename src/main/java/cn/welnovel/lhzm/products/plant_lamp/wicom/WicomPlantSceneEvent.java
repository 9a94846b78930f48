/*
 * Bundles a Raw.Head, a WiComParseUtil.ByteReceive and an SMVM_MLO_SCENE_PARAM into one object.
 * Its public, non-final fields are all set together by the constructor.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.bean.Raw;
import selsaria.espressif.wicom.bean.SMVM_MLO_SCENE_PARAM;

public class WicomPlantSceneEvent {

    public Raw.Head head;
    public WiComParseUtil.ByteReceive byteReceive;
    public SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param;

    public WicomPlantSceneEvent(Raw.Head head, WiComParseUtil.ByteReceive byteReceive, SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param) {
        this.head = head;
        this.byteReceive = byteReceive;
        this.smvm_mlo_scene_param = smvm_mlo_scene_param;
    }
}
