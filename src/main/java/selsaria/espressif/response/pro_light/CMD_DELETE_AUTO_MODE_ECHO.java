/*
 * Reply to deleting an auto mode. It adds no fields, only a toString over the base fields plus
 * isSuccess. Its log lines carry the label CMD_SET_COLOUR_LIGHT_ECHO rather than this class's
 * name.
 */
package selsaria.espressif.response.pro_light;

public class CMD_DELETE_AUTO_MODE_ECHO extends BaseRespMode {
    @Override
    public String toString() {
        return "CMD_SET_COLOUR_LIGHT_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", length_num='" + length_num + '\'' +
                ", total_packet='" + total_packet + '\'' +
                ", current_packet='" + current_packet + '\'' +
                ", isSuccess=" + isSuccess +
                '}';
    }
}
