/*
 * Mode-selection request with int mode, cycle, brightness, speed and on/off fields, and command
 * code "B9".
 */
package selsaria.espressif.request.pro_light;

public class CMD_SET_SELECT_MODE_REQ extends BaseReqMode {
    public String group_id = "0000";
    public int mode_data;
    public int cycle_data;
    public int lum;
    public int speed;
    public int onOff;

    public CMD_SET_SELECT_MODE_REQ() {
        reqCmd = "B9";
    }

    /**
     * Only the fields declared here are printed; the inherited reqCmd and dev_rolling_code are
     * left out.
     */
    @Override
    public String toString() {
        return "CMD_SET_SELECT_MODE_REQ{" +
                "group_id='" + group_id + '\'' +
                ", mode_data=" + mode_data +
                ", cycle_data=" + cycle_data +
                ", lum=" + lum +
                ", speed=" + speed +
                ", onOff=" + onOff +
                '}';
    }
}
