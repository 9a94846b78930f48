/*
 * Represents the device's acknowledgement after a custom scene is saved. It declares no fields of
 * its own, so the outcome lives in the inherited command, identity, packet counters and success
 * flag, all of which toString prints.
 */
package selsaria.espressif.response.pro_light;

/**
 * 保存自定义场景的响应回包
 */
public class CMD_SAVE_AUTO_MODE_ECHO extends BaseRespMode {
    /**
     * Does nothing, so the inherited fields keep whatever defaults the superclass gives them.
     */
    public CMD_SAVE_AUTO_MODE_ECHO(){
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
