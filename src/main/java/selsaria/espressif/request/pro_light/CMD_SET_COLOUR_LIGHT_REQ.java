/*
 * Holds the B3 request's group, colour, brightness and on/off settings. toString prints each of
 * them after the inherited routing and packet fields.
 */
package selsaria.espressif.request.pro_light;

//开关呼吸灯（0xB3）
public class CMD_SET_COLOUR_LIGHT_REQ extends BaseReqMode {
    public CMD_SET_COLOUR_LIGHT_REQ() {
        reqCmd = "B3";
    }

    public String group_id = "0000";
    public int colorIndex;
    /**
     * rgb is a string with no default, so it is null until it is set, and its format is up to the
     * caller.
     */
    public String rgb;
    public int lum;
    /**
     * lum and onOff are ints with no range check here, so any int passes through to toString
     * unchanged.
     */
    public int onOff;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_SET_COLOUR_LIGHT_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", length_num=").append(length_num);
        sb.append(", total_packet=").append(total_packet);
        sb.append(", current_packet=").append(current_packet);
        sb.append(", group_id='").append(group_id).append('\'');
        sb.append(", colorIndex=").append(colorIndex);
        sb.append(", rgb='").append(rgb).append('\'');
        sb.append(", lum=").append(lum);
        sb.append(", onOff=").append(onOff);
        sb.append('}');
        return sb.toString();
    }
}
