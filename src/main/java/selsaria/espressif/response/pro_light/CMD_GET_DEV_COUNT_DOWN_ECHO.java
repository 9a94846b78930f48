/*
 * Reply carrying a device countdown in an RGBCount_down_t object. The object is created at
 * construction, so the field is never null at first. toString prints it with the command, device
 * code and raw text.
 */
package selsaria.espressif.response.pro_light;

public class CMD_GET_DEV_COUNT_DOWN_ECHO extends BaseRespMode {

    public RGBCount_down_t mRGBCount_down_t = new RGBCount_down_t();
    @Override
    public String toString() {
        return "CMD_GET_DEV_COUNT_DOWN_ECHO{" +
                "mRGBCount_down_t=" + mRGBCount_down_t +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
