/*
 * Reply to the mini-sensor bind. It adds the device's mac, sn and ver strings to the base reply
 * fields. Its toString reuses the request's label, MINI_SENSOR_LAMP_BIND.
 */
package selsaria.espressif.response.mini_sensor;

import selsaria.espressif.response.pro_light.BaseRespMode;

public class MINI_SENSOR_LAMP_BIND_ACK extends BaseRespMode {
    public String mac;
    public String sn;
    public String ver;

    @Override
    public String toString() {
        return "MINI_SENSOR_LAMP_BIND{" +
                "mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", ver='" + ver + '\'' +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", macAddress='" + macAddress + '\'' +
                '}';
    }
}
