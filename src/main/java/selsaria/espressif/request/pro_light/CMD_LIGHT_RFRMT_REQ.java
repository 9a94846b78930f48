/*
 * Holds the F4 request as four single-byte fields, all starting at 0. toString prints them after
 * the command code and the rolling code.
 */
package selsaria.espressif.request.pro_light;

public class CMD_LIGHT_RFRMT_REQ extends BaseReqMode {
    public byte cmd;
    public byte ack;
    public byte mode;
    /**
     * count is a byte, so values above 127 wrap: 200 is stored as -56 and is printed that way.
     */
    public byte count;

    public CMD_LIGHT_RFRMT_REQ() {
        reqCmd = "F4";
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_LIGHT_RFRMT_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", cmd=").append(cmd);
        sb.append(", ack=").append(ack);
        sb.append(", mode=").append(mode);
        sb.append(", count=").append(count);
        sb.append('}');
        return sb.toString();
    }
}
