/*
 * Holds a group id that defaults to "0000". The empty constructor assigns no command code, so
 * reqCmd stays null until it is set, and toString prints it as null.
 */
package selsaria.espressif.request.pro_light;

public class CMD_SET_DEV_GROUP_ID_REQ extends BaseReqMode {

    public String group_id = "0000";

    public CMD_SET_DEV_GROUP_ID_REQ() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_SET_DEV_GROUP_ID_REQ{");
        sb.append("dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", group_id='").append(group_id).append('\'');
        sb.append(", reqCmd='").append(reqCmd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
