/*
 * Mini-sensor request carrying an int show value. The constructor applies setMiniSensorType and
 * sets command "C4". show starts at 0 until a caller sets it.
 */
package selsaria.espressif.response.mini_sensor;

import selsaria.espressif.request.pro_light.BaseReqMode;

public class MINI_SENSOR_LAMP_TIP_CFG extends BaseReqMode {
    public int show;

    public MINI_SENSOR_LAMP_TIP_CFG() {
        super();
        setMiniSensorType();
        this.reqCmd = "C4";
    }

    @Override
    public String toString() {
        return "MINI_SENSOR_LAMP_TIP_CFG{" +
                "reqCmd='" + reqCmd + '\'' +
                ", address='" + address + '\'' +
                ", show=" + show +
                '}';
    }
}
