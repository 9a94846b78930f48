/*
 * Battery read request for a mini sensor. The constructor applies setMiniSensorType and sets
 * command "C2". The public int state starts at 0 and is printed by toString.
 */
package selsaria.espressif.response.mini_sensor;

import selsaria.espressif.request.pro_light.BaseReqMode;

public class MINI_SENSOR_LAMP_READ_BATT extends BaseReqMode {
    public int state;
    public MINI_SENSOR_LAMP_READ_BATT() {
        super();
        setMiniSensorType();
        this.reqCmd = "C2";
    }

    @Override
    public String toString() {
        return "MINI_SENSOR_LAMP_READ_BATT{" +
                "reqCmd='" + reqCmd + '\'' +
                ", address='" + address + '\'' +
                ", state=" + state +
                '}';
    }
}
