/*
 * Carries the decoded reply to the grouping request and mirrors its option fields. It has no
 * constructor of its own, and its toString adds the inherited cmdResponse and deviceCode.
 */
package selsaria.espressif.request.pro_light;

import selsaria.espressif.response.pro_light.BaseRespMode;

import java.util.Arrays;

public class BICYCLE_CONFIG_PARAM_GROUP_RESP extends BaseRespMode {
    public byte cmd_ack;
    public byte auto_team;
    public byte secret_team;//自由分组 1 激活 0不激活
    /**
     * Both arrays stay null until they are filled. In that case Arrays.toString prints the text
     * null rather than throwing.
     */
    public byte[] secret_arr;
    public byte[] secret_mac;
    public byte read_member;
    public byte device_identify;


    @Override
    public String toString() {
        return "BICYCLE_CONFIG_PARAM_GROUP_RESP{" +
                "cmd_ack=" + cmd_ack +
                ", auto_team=" + auto_team +
                ", secret_team=" + secret_team +
                ", secret_arr=" + Arrays.toString(secret_arr) +
                ", secret_mac=" + Arrays.toString(secret_mac) +
                ", read_member=" + read_member +
                ", device_identify=" + device_identify +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                '}';
    }
}
