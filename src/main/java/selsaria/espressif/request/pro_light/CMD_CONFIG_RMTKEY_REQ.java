/*
 * Describes the F8 request that carries a remote key item, with cmd and ack held as strings.
 * toString prints the inherited routing and packet fields followed by these three.
 */
package selsaria.espressif.request.pro_light;

import selsaria.espressif.response.pro_light.REMOTE_KEY_ITEM_T_PRO;

public class CMD_CONFIG_RMTKEY_REQ extends BaseReqMode {
    public CMD_CONFIG_RMTKEY_REQ() {
        reqCmd = "F8";
    }

    public String cmd;
    public String ack;
    public REMOTE_KEY_ITEM_T_PRO rmtkey;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_CONFIG_RMTKEY_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", length_num=").append(length_num);
        sb.append(", total_packet=").append(total_packet);
        sb.append(", current_packet=").append(current_packet);
        sb.append(", cmd=").append(cmd);
        sb.append(", ack=").append(ack);
        // rmtkey is appended through its own toString, or as null when no item has been assigned.
        sb.append(", rmtkey=").append(rmtkey);
        sb.append('}');
        return sb.toString();
    }
}
