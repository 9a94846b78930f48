/*
 * Reply to a remote-key set or delete, holding a command byte, an ack byte and the affected key
 * item. Its toString prints every base field, including isSuccess, before these three, so one log
 * line shows the whole reply.
 */
package selsaria.espressif.response.pro_light;

/**
 * 白光灯,遥控器设置与删除,合并返回
 */
public class CMD_CONFIG_RMTKEY_ECHO_SET extends BaseRespMode {
    public byte cmd;
    public byte ack;
    public REMOTE_KEY_ITEM_T_PRO rmtkey;

    @Override
    public String toString() {
        return "CMD_CONFIG_RMTKEY_ECHO_SET{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", length_num=" + length_num +
                ", total_packet=" + total_packet +
                ", current_packet=" + current_packet +
                ", isSuccess=" + isSuccess +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", rmtkey=" + rmtkey +
                '}';
    }
}
