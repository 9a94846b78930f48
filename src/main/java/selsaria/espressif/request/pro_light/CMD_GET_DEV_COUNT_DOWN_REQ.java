/*
 * Holds only a group id, which defaults to "0000". reqCmd is not set here, so callers must assign
 * it before it carries a command code.
 */
package selsaria.espressif.request.pro_light;

public class CMD_GET_DEV_COUNT_DOWN_REQ extends BaseReqMode {
    public String group_id = "0000";

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_GET_DEV_COUNT_DOWN_REQ{");
        sb.append("dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", group_id='").append(group_id).append('\'');
        sb.append(", reqCmd='").append(reqCmd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
