/*
 * Reply to the sens configuration, holding the returned sens value. toString prints it under the
 * key show with a TIP_CFG_ACK label.
 */
package selsaria.espressif.response.mini_sensor;

import selsaria.espressif.response.pro_light.BaseRespMode;

public class MINI_SENSOR_LAMP_SENS_CFG_ACK extends BaseRespMode {
    public int sens;

    @Override
    public String toString() {
        return "MINI_SENSOR_LAMP_TIP_CFG_ACK{" +
                "show=" + sens +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", macAddress='" + macAddress + '\'' +
                '}';
    }
}
