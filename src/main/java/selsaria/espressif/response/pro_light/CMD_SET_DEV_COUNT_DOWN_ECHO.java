/*
 * Holds the reply to setting or reading a countdown: a success flag plus an RGBCount_down_t
 * carrying the on/off action and the time.
 */
package selsaria.espressif.response.pro_light;

/**
 * 设置倒计时和获取倒计时的回包
 */
public class CMD_SET_DEV_COUNT_DOWN_ECHO extends BaseRespMode {
    /**
     * Starts non-null, so a parser can set action and time directly on it.
     */
    public RGBCount_down_t mRGBCount_down_t = new RGBCount_down_t() ;
    public boolean result ;

    @Override
    public String toString() {
        return "CMD_SET_DEV_COUNT_DOWN_ECHO{" +
                "mRGBCount_down_t=" + mRGBCount_down_t +
                ", result=" + result +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
