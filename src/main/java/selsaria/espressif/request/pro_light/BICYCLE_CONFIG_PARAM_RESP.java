/*
 * Carries the reply fields that match the F2 configuration request. Every field starts at 0, since
 * none has an initializer.
 */
package selsaria.espressif.request.pro_light;

import selsaria.espressif.response.pro_light.BaseRespMode;

public class BICYCLE_CONFIG_PARAM_RESP extends BaseRespMode {
    public byte cmd_ack;
    public byte light_sensitive_enable;
    public byte shake_enable;
    public byte brake_enable;
    public byte disyplay_charge_enable;
    public byte shake_time_level;
    public byte bicycle_type;

    @Override
    public String toString() {
        // Prints only the seven byte fields declared in this class, in the same order and under
        // the same names as the request class, so the two log lines can be compared side by side.
        final StringBuilder sb = new StringBuilder("BICYCLE_CONFIG_PARAM_RESP{");
        sb.append("cmd_ack=").append(cmd_ack);
        sb.append(", light_sensitive_enable=").append(light_sensitive_enable);
        sb.append(", shake_enable=").append(shake_enable);
        sb.append(", brake_enable=").append(brake_enable);
        sb.append(", disyplay_charge_enable=").append(disyplay_charge_enable);
        sb.append(", shake_time_level=").append(shake_time_level);
        sb.append(", bicycle_type=").append(bicycle_type);
        sb.append('}');
        return sb.toString();
    }
}
