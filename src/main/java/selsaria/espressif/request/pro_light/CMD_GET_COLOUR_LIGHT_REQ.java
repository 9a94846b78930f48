/*
 * Builds the B5 request for one group, whose id defaults to "0000". The caller sets the routing
 * fields, and toString prints them.
 */
package selsaria.espressif.request.pro_light;

public class CMD_GET_COLOUR_LIGHT_REQ extends BaseReqMode {
    public CMD_GET_COLOUR_LIGHT_REQ() {
        reqCmd = "B5";
    }

    public String group_id = "0000";

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_GET_COLOUR_LIGHT_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", address='").append(address).append('\'');
        // The numeric fields are printed inside single quotes, unlike in the other toString
        // methods shown, so anything that parses these logs has to accept both forms.
        sb.append(", length_num='").append(length_num).append('\'');
        sb.append(", total_packet='").append(total_packet).append('\'');
        sb.append(", current_packet='").append(current_packet).append('\'');
        sb.append(", group_id='").append(group_id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
