/*
 * Holds the F6 request with two int fields, cmd and value, which start at 0. toString prints them
 * after the inherited routing and packet fields.
 */
package selsaria.espressif.request.pro_light;

//听声辨位 (0xF6)
public class CMD_RHYTHM_SENSITIV_REQ extends BaseReqMode {
    public CMD_RHYTHM_SENSITIV_REQ() {
        reqCmd = "F6";
    }

    public int cmd;
    public int value;

    @Override
    public String toString() {
        // Nothing here limits cmd or value to a byte range. Any value an int can hold is accepted
        // and printed as is.
        final StringBuilder sb = new StringBuilder("CMD_RHYTHM_SENSITIV_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", length_num=").append(length_num);
        sb.append(", total_packet=").append(total_packet);
        sb.append(", current_packet=").append(current_packet);
        sb.append(", cmd=").append(cmd);
        sb.append(", value=").append(value);
        sb.append('}');
        return sb.toString();
    }
}
