/*
 * Bundles a Raw.Head, a WiComParseUtil.ByteReceive and an SMVM_MLO_PLTALARM_PARAM into one object.
 * Its public fields are all set together by the constructor.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.bean.Raw;

public class WicomPlantTimerEvent {

    public Raw.Head head;
    public WiComParseUtil.ByteReceive byteReceive;
    public SMVM_MLO_PLTALARM_PARAM smvm_mlo_alarm_param;

    public WicomPlantTimerEvent(Raw.Head head, WiComParseUtil.ByteReceive byteReceive, SMVM_MLO_PLTALARM_PARAM smvm_mlo_alarm_param) {
        this.head = head;
        this.byteReceive = byteReceive;
        this.smvm_mlo_alarm_param = smvm_mlo_alarm_param;
    }
}
