/*
 * Holds a group id for a request that assigns no command code. reqCmd therefore keeps the
 * inherited null until a caller sets it, and toString prints null until then.
 */
package selsaria.espressif.request.pro_light;

public class CMD_DISSOLVE_DEV_GROUP_REQ extends BaseReqMode {
    public String group_id = "0000";

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_DISSOLVE_DEV_GROUP_REQ{");
        sb.append("dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", group_id='").append(group_id).append('\'');
        sb.append(", reqCmd='").append(reqCmd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
