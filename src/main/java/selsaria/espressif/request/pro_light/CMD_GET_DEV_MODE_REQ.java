/*
 * Adds a group id, defaulting to "0000", to the base request. No command code is set here, and
 * toString prints the group id, command code, rolling code and address.
 */
package selsaria.espressif.request.pro_light;

public class CMD_GET_DEV_MODE_REQ extends BaseReqMode {

    public String group_id = "0000";

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_GET_DEV_MODE_REQ{");
        sb.append("group_id='").append(group_id).append('\'');
        sb.append(", reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
