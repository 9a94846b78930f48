/*
 * Holds the "24" request, with a byte protocol selector and a short group id that both start at 0.
 * toString prints them after the command code and the rolling code.
 */
package selsaria.espressif.request.pro_light;

public class CMD_GET_MARQ_CAPS_REQ extends BaseReqMode {

    public byte protocol;//protocol =0绿灯协议，protocol =1红灯协议
    public short group_id;

    public CMD_GET_MARQ_CAPS_REQ() {
        reqCmd = "24";
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_GET_MARQ_CAPS_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", group_id=").append(group_id);
        sb.append(", protocol=").append(protocol);
        sb.append('}');
        return sb.toString();
    }
}
