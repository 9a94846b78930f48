/*
 * Timing request that pairs a group id with an RGBTimer_t, whose own toString is embedded in this
 * one.
 */
package selsaria.espressif.request.pro_light;

import selsaria.espressif.response.pro_light.RGBTimer_t;

public class CMD_SET_DEV_TIMING_REQ extends BaseReqMode {
    public String group_id = "0000";
    /**
     * Created up front, so callers can set timer fields at once without a null check.
     */
    public RGBTimer_t mRGBTimer_t = new RGBTimer_t();

    @Override
    public String toString() {
        return "CMD_SET_DEV_TIMING_REQ{" +
                "dev_rolling_code='" + dev_rolling_code + '\'' +
                ", group_id='" + group_id + '\'' +
                ", mRGBTimer_t=" + mRGBTimer_t +
                ", reqCmd='" + reqCmd + '\'' +
                '}';
    }
}
