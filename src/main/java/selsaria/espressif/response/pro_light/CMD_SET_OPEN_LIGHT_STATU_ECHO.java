/*
 * Carries the device's yes/no reply after the light's music-rhythm and rhythm state is set,
 * printed beside the inherited command, device code and raw text.
 */
package selsaria.espressif.response.pro_light;

public class CMD_SET_OPEN_LIGHT_STATU_ECHO extends BaseRespMode {
    public boolean result ;

    @Override
    public String toString() {
        return "CMD_SET_OPEN_LIGHT_STATU_ECHO{" +
                "result=" + result +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
