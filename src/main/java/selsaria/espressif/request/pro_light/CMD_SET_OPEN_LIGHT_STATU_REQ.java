/*
 * Request that sets a group's power-on light state through a nested dev_open_light_statu_t, whose
 * toString is embedded here.
 */
package selsaria.espressif.request.pro_light;

public class CMD_SET_OPEN_LIGHT_STATU_REQ extends BaseReqMode {
    public String group_id = "0000";
    /**
     * Created up front so callers can fill mode and defaults directly; its mode stays null until
     * set.
     */
    public dev_open_light_statu_t mDev_open_light_statu_t = new dev_open_light_statu_t();

    @Override
    public String toString() {
        return "CMD_SET_OPEN_LIGHT_STATU_REQ{" +
                "dev_rolling_code='" + dev_rolling_code + '\'' +
                ", group_id='" + group_id + '\'' +
                ", mDev_open_light_statu_t=" + mDev_open_light_statu_t +
                ", reqCmd='" + reqCmd + '\'' +
                '}';
    }
}
