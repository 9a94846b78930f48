/*
 * Groups an AlarmInfo with the mesh address and gateway flag; callers set the fields directly.
 */
package cn.welnovel.lhzm.api.wicom.downlight.event;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.AlarmInfo;

public class WiComMeshLightAlarmInfoEvent {
    public AlarmInfo alarmInfo; //报警信息
    public int meshAddress; //设备的mesh地址
    public boolean isGateway; //是否是网关
}
