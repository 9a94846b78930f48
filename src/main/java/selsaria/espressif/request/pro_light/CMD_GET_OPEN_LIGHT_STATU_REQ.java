/*
 * Adds a group id that defaults to "0000". The class sets no command code, so reqCmd stays null
 * until it is assigned. toString prints the group id, command code and rolling code.
 */
package selsaria.espressif.request.pro_light;

public class CMD_GET_OPEN_LIGHT_STATU_REQ extends BaseReqMode {
    public String group_id = "0000";

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_GET_OPEN_LIGHT_STATU_REQ{");
        sb.append("group_id='").append(group_id).append('\'');
        sb.append(", reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
