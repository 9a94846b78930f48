/*
 * Adds no fields to the base request. reqCmd stays null until it is assigned, and toString prints
 * just the rolling code and the command code.
 */
package selsaria.espressif.request.pro_light;

public class CMD_GET_DEV_GROUP_ID_REQ extends BaseReqMode {
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_GET_DEV_GROUP_ID_REQ{");
        sb.append("dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", reqCmd='").append(reqCmd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
