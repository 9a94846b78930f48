/*
 * Holds the option flags of the F2 configuration request. Callers set the public byte fields, and
 * toString logs them with the command code.
 */
package selsaria.espressif.request.pro_light;

public class BICYCLE_CONFIG_PARAM_REQ extends BaseReqMode {
    public byte cmd_ack;
    /**
     * Each flag starts at -1 instead of the byte default of 0, so an untouched field differs from
     * an explicit 0.
     */
    public byte light_sensitive_enable = -1;
    public byte shake_enable = -1;
    public byte brake_enable = -1;
    public byte disyplay_charge_enable = -1;
    public byte shake_time_level = -1;
    public byte bicycle_type = -1;


    public BICYCLE_CONFIG_PARAM_REQ() {
        reqCmd = "F2";
    }

    @Override
    public String toString() {
        // The printed prefix is BICYCLE_CONFIG_PARAM, without the _REQ suffix, so log searches
        // must use that text.
        final StringBuilder sb = new StringBuilder("BICYCLE_CONFIG_PARAM{");
        sb.append("cmd_ack=").append(cmd_ack);
        sb.append(", light_sensitive_enable=").append(light_sensitive_enable);
        sb.append(", shake_enable=").append(shake_enable);
        sb.append(", brake_enable=").append(brake_enable);
        sb.append(", disyplay_charge_enable=").append(disyplay_charge_enable);
        sb.append(", shake_time_level=").append(shake_time_level);
        sb.append(", bicycle_type=").append(bicycle_type);
        sb.append(", reqCmd='").append(reqCmd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
