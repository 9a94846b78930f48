/*
 * Holds the "1A" request: a magic string, for which the class offers three eight-character
 * constants, and an nrc string with an eight-character default. toString prints both along with
 * the routing fields.
 */
package selsaria.espressif.request.pro_light;

public class CMD_SET_BIND_REQ extends BaseReqMode {
    public static final String MAGIC_BIND = "434D7521";   //松耦合 绑定
    public static final String MAGIC_UNBIND = "65387925";   //松耦合 解绑
    public static final String DVC_BIND = "FFFFFFFF";   //不带加密绑定
    /**
     * magic has no default, so it is null until one of the constants or another value is assigned.
     */
    public String magic;
    public String nrc = "00000000";

    public CMD_SET_BIND_REQ() {
        reqCmd = "1A";
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_SET_BIND_REQ{");
        sb.append("magic='").append(magic).append('\'');
        sb.append(", nrc='").append(nrc).append('\'');
        sb.append(", reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
