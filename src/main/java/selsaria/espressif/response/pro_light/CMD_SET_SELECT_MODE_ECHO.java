/*
 * Marks the device's acknowledgement after a mode is selected. With no fields of its own, its
 * outcome is the inherited command, identity, packet counters and success flag, which toString
 * prints.
 */
package selsaria.espressif.response.pro_light;

/**
 * 设置模式的响应状态回包
 */
public class CMD_SET_SELECT_MODE_ECHO extends BaseRespMode {

    public CMD_SET_SELECT_MODE_ECHO(){
    }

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
