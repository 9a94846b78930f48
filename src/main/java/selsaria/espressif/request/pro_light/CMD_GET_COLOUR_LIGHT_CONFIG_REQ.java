/*
 * Builds the B0 query request for one group, whose id defaults to "0000". toString lists the
 * inherited routing and packet fields before the group id.
 */
package selsaria.espressif.request.pro_light;

//开启呼吸灯-查询呼吸灯状态配置命令（0xB0）
public class CMD_GET_COLOUR_LIGHT_CONFIG_REQ extends BaseReqMode {
    public CMD_GET_COLOUR_LIGHT_CONFIG_REQ() {
        reqCmd = "B0";
    }

    /**
     * group_id is a string rather than a number, so its width and format are up to the caller. The
     * default is four characters.
     */
    public String group_id = "0000";

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_GET_COLOUR_LIGHT_CONFIG_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", length_num=").append(length_num);
        sb.append(", total_packet=").append(total_packet);
        sb.append(", current_packet=").append(current_packet);
        sb.append(", group_id='").append(group_id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
