/*
 * Gathers the packets of a timing reply in a TreeSet sorted by packet index, next to a list of
 * RGBTimer_t tasks. The getter and setter expose the set itself rather than a copy, so outside
 * code and this object share one set.
 */
package selsaria.espressif.response.pro_light;

import java.util.ArrayList;
import java.util.TreeSet;

public class CMD_GET_DEV_TIMING_ECHO_SET extends BaseRespMode {


    /**
     * Sorted through CMD_GET_DEV_TIMING_ECHO.compareTo, so a packet whose index is already present
     * is not added again.
     */
    private TreeSet<CMD_GET_DEV_TIMING_ECHO> mCMD_get_dev_timing_echos = new TreeSet<CMD_GET_DEV_TIMING_ECHO>();
    public ArrayList<RGBTimer_t> mRGBTimer_ts = new ArrayList<>();

    public TreeSet<CMD_GET_DEV_TIMING_ECHO> getCMD_get_dev_timing_echos() {
        return mCMD_get_dev_timing_echos;
    }

    /**
     * Stores the caller's set reference as it is, so later changes made by either side show in
     * both.
     */
    public void setCMD_get_dev_timing_echos(TreeSet<CMD_GET_DEV_TIMING_ECHO> mCMD_get_dev_timing_echos) {
        this.mCMD_get_dev_timing_echos = mCMD_get_dev_timing_echos;

    }

    @Override
    public String toString() {
        return "CMD_GET_DEV_TIMING_ECHO_SET{" +
                "mCMD_get_dev_timing_echos=" + mCMD_get_dev_timing_echos +
                ", mRGBTimer_ts=" + mRGBTimer_ts +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
