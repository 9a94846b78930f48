/*
 * Mini-sensor request carrying an int sens value. The constructor applies setMiniSensorType and
 * sets command "C6". toString prints sens under the key show with the label
 * MINI_SENSOR_LAMP_TIP_CFG.
 */
package selsaria.espressif.response.mini_sensor;

import selsaria.espressif.request.pro_light.BaseReqMode;

/**
 * 传感器距离配置
 */
public class MINI_SENSOR_LAMP_SENS_CFG extends BaseReqMode {
    public int sens;

    public MINI_SENSOR_LAMP_SENS_CFG() {
        super();
        setMiniSensorType();
        this.reqCmd = "C6";
    }

    @Override
    public String toString() {
        return "MINI_SENSOR_LAMP_TIP_CFG{" +
                "reqCmd='" + reqCmd + '\'' +
                ", address='" + address + '\'' +
                ", show=" + sens +
                '}';
    }
}
