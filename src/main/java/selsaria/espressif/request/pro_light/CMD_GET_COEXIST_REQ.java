/*
 * Holds a short group id, starting at 0, for the "22" request. toString prints only the command
 * code and the rolling code.
 */
package selsaria.espressif.request.pro_light;

public class CMD_GET_COEXIST_REQ extends BaseReqMode {
    public short group_id;

    public CMD_GET_COEXIST_REQ() {
        reqCmd = "22";
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_GET_COEXIST_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
