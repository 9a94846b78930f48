/*
 * Listener contract used by WiComClient: getType selects which device frames reach
 * devicesResponse, and psrser supplies a parser for a given mac.
 */
package cn.welnovel.lhzm.api.wicom;

import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.bean.Raw;

public interface WiComCallback {

    int PANEL = 0x02; // 面板
    int CONTROL = 0x04;
    int PIR = 0x05;
    byte DOWNLIGHT = 0x01;
    void devicesResponse(Raw channel);

    byte getType();

    WiComParseUtil.CustomParser psrser(String data);
}
