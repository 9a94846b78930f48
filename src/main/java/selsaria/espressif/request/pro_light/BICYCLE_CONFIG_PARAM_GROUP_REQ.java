/*
 * Holds the fields of the F0 request that reads or sets grouping options. A caller fills the
 * public fields after construction, and toString prints them together with the inherited command
 * code and rolling code.
 */
package selsaria.espressif.request.pro_light;

import java.util.Arrays;

public class BICYCLE_CONFIG_PARAM_GROUP_REQ extends BaseReqMode {
    public byte cmd_ack;
    /**
     * Unset options start at -1 rather than the byte default of 0. cmd_ack has no initializer, so
     * it starts at 0.
     */
    public byte auto_team = -1;
    public byte secret_team = -1;//自由分组 1 激活 0不激活
    public byte[] secret_arr = new byte[]{-1, -1, -1, -1};
    public byte[] secret_mac = new byte[]{-1, -1, -1, -1, -1, -1};
    public byte read_member = -1;
    public byte device_identify = -1;

    public BICYCLE_CONFIG_PARAM_GROUP_REQ() {
        reqCmd = "F0";
    }

    @Override
    public String toString() {
        return "BICYCLE_CONFIG_PARAM_GROUP_REQ{" +
                "cmd_ack=" + cmd_ack +
                ", auto_team=" + auto_team +
                ", secret_team=" + secret_team +
                ", secret_arr=" + Arrays.toString(secret_arr) +
                ", secret_mac=" + Arrays.toString(secret_mac) +
                ", read_member=" + read_member +
                ", device_identify=" + device_identify +
                ", reqCmd='" + reqCmd + '\'' +
                ", dev_rolling_code='" + dev_rolling_code + '\'' +
                '}';
    }
}
