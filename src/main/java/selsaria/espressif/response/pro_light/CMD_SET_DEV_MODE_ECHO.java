/*
 * Carries the device's yes/no reply after the light's mode is set, printed beside the inherited
 * command, device code and raw text.
 */
package selsaria.espressif.response.pro_light;

/**
 * 灯的模式
 */
public class CMD_SET_DEV_MODE_ECHO extends BaseRespMode {
    /**
     * Defaults to false until a parser sets it.
     */
    public boolean result ;

    @Override
    public String toString() {
        return "CMD_SET_DEV_MODE_ECHO{" +
                "result=" + result +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
