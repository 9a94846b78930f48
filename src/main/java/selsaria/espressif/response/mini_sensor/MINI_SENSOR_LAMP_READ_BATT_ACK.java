/*
 * Reply to the battery read, carrying an int state beside the base reply fields. toString wraps
 * the number in quotes and uses the request's label.
 */
package selsaria.espressif.response.mini_sensor;

import selsaria.espressif.response.pro_light.BaseRespMode;

public class MINI_SENSOR_LAMP_READ_BATT_ACK extends BaseRespMode {
    public int state;

    @Override
    public String toString() {
        return "MINI_SENSOR_LAMP_READ_BATT{" +
                "state='" + state + '\'' +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", macAddress='" + macAddress + '\'' +
                '}';
    }
}
