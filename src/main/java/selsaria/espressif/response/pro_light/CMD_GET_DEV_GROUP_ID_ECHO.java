/*
 * Reply carrying a device's group id, a four-character string for two bytes that starts at "0000"
 * before parsing fills it.
 */
package selsaria.espressif.response.pro_light;

public class CMD_GET_DEV_GROUP_ID_ECHO extends BaseRespMode {
    public String group_id = "0000";//2个字节
    @Override
    public String toString() {
        return "CMD_GET_DEV_GROUP_ID_ECHO{" +
                "group_id='" + group_id + '\'' +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
