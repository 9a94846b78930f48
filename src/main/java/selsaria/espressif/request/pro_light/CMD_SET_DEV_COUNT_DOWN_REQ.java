/*
 * Holds a group id and an RGBCount_down_t block that the constructor creates, so the block is
 * non-null unless a caller replaces it. toString prints the block through its own toString.
 */
package selsaria.espressif.request.pro_light;

import selsaria.espressif.response.pro_light.RGBCount_down_t;

public class CMD_SET_DEV_COUNT_DOWN_REQ extends BaseReqMode {
    public String group_id = "0000";

    public RGBCount_down_t mRGBCount_down_t;

    /**
     * The constructor sets no reqCmd, so it stays null until it is assigned.
     */
    public CMD_SET_DEV_COUNT_DOWN_REQ() {
        mRGBCount_down_t = new RGBCount_down_t();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_SET_DEV_COUNT_DOWN_REQ{");
        sb.append("dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", group_id='").append(group_id).append('\'');
        sb.append(", mRGBCount_down_t=").append(mRGBCount_down_t);
        sb.append(", reqCmd='").append(reqCmd).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
