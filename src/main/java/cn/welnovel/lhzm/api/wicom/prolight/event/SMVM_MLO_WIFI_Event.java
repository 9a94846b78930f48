/*
 * Wraps an SMVM_MLO_WIFI reply, copying its source address into devAddr and its combined cmd_ack
 * value into cmd. No separate ack field is kept.
 */
package cn.welnovel.lhzm.api.wicom.prolight.event;

import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

public class SMVM_MLO_WIFI_Event {
    public int cmd;
    public String devAddr;
    public SMVM_MLO_WIFI smvm_mlo_wifi;

    public SMVM_MLO_WIFI_Event(SMVM_MLO_WIFI smvm_mlo_wifi){
        this.smvm_mlo_wifi=smvm_mlo_wifi;
        this.devAddr=smvm_mlo_wifi.src;
        this.cmd=smvm_mlo_wifi.cmd_ack;
    }

}
