/*
 * Holds the device's reply when the light's music-rhythm and rhythm state is read. It pairs a
 * success flag with a dev_open_light_statu_t snapshot, and toString prints both with the inherited
 * command, device code and raw text.
 */
package selsaria.espressif.response.pro_light;

import selsaria.espressif.request.pro_light.dev_open_light_statu_t;

/**
 * 获取设备状态   灯的 音乐律动 & 节律
 */
public class CMD_GET_OPEN_LIGHT_STATU_ECHO extends BaseRespMode {
    public boolean result ;
    /**
     * Starts non-null, so a parser can fill its fields in place without allocating it first.
     */
    public dev_open_light_statu_t mDev_open_light_statu_t = new dev_open_light_statu_t() ;

    @Override
    public String toString() {
        return "CMD_GET_OPEN_LIGHT_STATU_ECHO{" +
                "result=" + result +
                ", mDev_open_light_statu_t=" + mDev_open_light_statu_t +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
