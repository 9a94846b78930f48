/*
 * Carries the device's yes/no reply after a group id is set, printed beside the inherited command,
 * device code and raw text.
 */
package selsaria.espressif.response.pro_light;

/**
 * 设置id
 */
public class CMD_SET_DEV_GROUP_ID_ECHO extends BaseRespMode {
    /**
     * Defaults to false until a parser sets it.
     */
    public boolean result ;

    @Override
    public String toString() {
        return "CMD_SET_DEV_GROUP_ID_ECHO{" +
                "result=" + result +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
