/*
 * Reply to dissolving a device group. group_id is a four-character string for two bytes, starting
 * at "0000". The boolean result is kept apart from the inherited isSuccess.
 */
package selsaria.espressif.response.pro_light;

public class CMD_DISSOLVE_DEV_GROUP_ECHO extends BaseRespMode {
    public String group_id = "0000";//2个字节
    public boolean result;
    @Override
    public String toString() {
        return "CMD_DISSOLVE_DEV_GROUP_ECHO{" +
                "group_id='" + group_id + '\'' +
                ", result=" + result +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
