/*
 * Holds the "20" request's short group id and byte coexist flag, both starting at 0. toString
 * prints the command code, the rolling code and coexist, but not group_id.
 */
package selsaria.espressif.request.pro_light;

public class CMD_SET_COEXIST_REQ extends BaseReqMode {
    public short group_id; //组ID
    public byte coexist; //1关 2开

    public CMD_SET_COEXIST_REQ() {
        reqCmd = "20";
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_SET_COEXIST_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", coexist=").append(coexist);
        sb.append('}');
        return sb.toString();
    }
}
