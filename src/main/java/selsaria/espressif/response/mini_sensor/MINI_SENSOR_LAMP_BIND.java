/*
 * Bind request for a mini sensor. The constructor first marks the message as the mini-sensor type
 * through setMiniSensorType, then sets request command "C0".
 */
package selsaria.espressif.response.mini_sensor;

import selsaria.espressif.request.pro_light.BaseReqMode;

public class MINI_SENSOR_LAMP_BIND extends BaseReqMode {

    public MINI_SENSOR_LAMP_BIND() {
        super();
        setMiniSensorType();
        this.reqCmd = "C0";
    }

    @Override
    public String toString() {
        return "MINI_SENSOR_LAMP_BIND{" +
                "reqCmd='" + reqCmd + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
