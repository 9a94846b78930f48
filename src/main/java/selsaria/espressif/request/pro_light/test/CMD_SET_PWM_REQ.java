package selsaria.espressif.request.pro_light.test;

import selsaria.espressif.request.pro_light.BaseReqMode;

/*
 * lamp sets the PWM output value for testing
 * R: Red value (0-255)
 * G: Green value (0-255)
 * B: Blue value (0-255)
 * W: White value (0-255)
 * C: Cool value (0-255)
 */
public class CMD_SET_PWM_REQ extends BaseReqMode {

    /**
     * Channel values default to 0. The int type accepts any value, so callers keep each one within
     * 0-255 as the class comment gives.
     */
    public int R = 0;
    public int G = 0;
    public int B = 0;
    public int C = 0;
    public int W = 0;

    public CMD_SET_PWM_REQ() {
        super();
        reqCmd = "A9";
        // Assigned after super(), so these values replace whatever the base constructor set.
        dev_rolling_code = "FFFFFFFF";
    }

    @Override
    public String toString() {
        return "CMD_SET_PWM_REQ{" +
                "R=" + R +
                ", G=" + G +
                ", B=" + B +
                ", C=" + C +
                ", W=" + W +
                ", reqCmd='" + reqCmd + '\'' +
                ", dev_rolling_code='" + dev_rolling_code + '\'' +
                '}';
    }
}
