/*
 * Carries the device's reply to a bind request: a DRC/NRC flag kept as text and whether the
 * setting took. toString prints both with the inherited identity fields.
 */
package selsaria.espressif.response.pro_light;

public class CMD_SET_BIND_ECHO extends BaseRespMode {
    public String drc ;     // 1:DRC  0:NRC
    /**
     * Defaults to false, so a reply that is never parsed reports failure.
     */
    public boolean result ; // true:设置成功   false:设置失败  长度0x05

    public CMD_SET_BIND_ECHO(){

    }

    @Override
    public String toString() {
        return "CMD_SET_BIND_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", drc='" + drc + '\'' +
                ", result=" + result +
                '}';
    }
}
