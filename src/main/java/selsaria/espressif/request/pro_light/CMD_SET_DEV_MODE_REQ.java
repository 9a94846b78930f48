/*
 * Request objects for a light-mode command, built on BaseReqMode. The main object holds the mode
 * fields and an ordered set of follow-up package objects. Each package object carries two more RGB
 * strings and sorts by its package index. getExtraScenceList builds a list of extra scenes from a
 * string-array resource on its first call and keeps it for later calls.
 */
package selsaria.espressif.request.pro_light;

import android.content.Context;

import selsaria.espressif.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class CMD_SET_DEV_MODE_REQ extends BaseReqMode {
    public String group_id = "0000";
    public String scene_id = "00";
    public String mode_id = "00";
    public int RGB_brightness;
    public int RGB_speed;
    public String RGB_sw_mode = "00";
    public boolean append_flag;
    public String RGB_value0 = "000000";
    public String extra_scene_id = "00";

    /**
     * A TreeSet keeps these entries in ascending curr_package_index order, through compareTo. Two
     * entries with the same index count as equal, so adding a second one with that index leaves
     * the set unchanged.
     */
    public TreeSet<CMD_SET_DEV_MODE_APPEND_REQ> mCMD_get_dev_mode_append_echoArra = new TreeSet<>();

    @Override
    public String toString() {
        return "CMD_SET_DEV_MODE_REQ{" +
                "group_id='" + group_id + '\'' +
                ", scene_id='" + scene_id + '\'' +
                ", mode_id='" + mode_id + '\'' +
                ", RGB_brightness=" + RGB_brightness +
                ", RGB_speed=" + RGB_speed +
                ", RGB_sw_mode='" + RGB_sw_mode + '\'' +
                ", append_flag=" + append_flag +
                ", RGB_value0='" + RGB_value0 + '\'' +
                ", extra_scene_id='" + extra_scene_id + '\'' +
                ", mCMD_get_dev_mode_append_echoArra=" + mCMD_get_dev_mode_append_echoArra +
                ", mExtraScences=" + mExtraScences +
                ", reqCmd='" + reqCmd + '\'' +
                ", dev_rolling_code='" + dev_rolling_code + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    /**
     * Package-private cache, filled on the first call to getExtraScenceList and null until then.
     */
    ArrayList<ExtraScence> mExtraScences;

    // Each entry of the resource array is "name,colorType,switchMode"
    public ArrayList<ExtraScence> getExtraScenceList(Context context) {
        // The list is built only once per instance, so a later call with a different Context gets
        // the same cached list back.
        if (mExtraScences == null) {
            mExtraScences = new ArrayList<>();
            String[] strings = context.getResources().getStringArray(R.array.extraScence);
            for (String string : strings) {
                // Every entry must have at least three comma-separated parts, or split[2] throws
                // ArrayIndexOutOfBoundsException; any parts after the third are ignored.
                String[] split = string.split(",");
                ExtraScence extraScence = new ExtraScence();
                extraScence.name = split[0];
                extraScence.colorType = split[1];
                extraScence.switchMode = split[2];
                mExtraScences.add(extraScence);
            }
        }
        return mExtraScences;
    }

    /**
     * Static nested, so it can be created without an outer instance; its ordering is what the
     * outer TreeSet relies on.
     */
    public static class CMD_SET_DEV_MODE_APPEND_REQ extends BaseReqMode implements Comparable<CMD_SET_DEV_MODE_APPEND_REQ> {
        public String group_id = "0000";
        public int total_package;
        public int curr_package_index;
        public String RGB_value1 = "000000";
        public String RGB_value2 = "000000";

        @Override
        public int compareTo(CMD_SET_DEV_MODE_APPEND_REQ o) {
            // Only the index is compared and the RGB values play no part. For example, indexes 3
            // and 1 return 1, so the entry with index 1 sorts first.
            if (curr_package_index > o.curr_package_index) {
                return 1;
            } else if (curr_package_index < o.curr_package_index) {
                return -1;
            } else {
                return 0;
            }
        }

        @Override
        public String toString() {
            return "CMD_SET_DEV_MODE_APPEND_REQ{" +
                    "dev_rolling_code='" + dev_rolling_code + '\'' +
                    ", group_id='" + group_id + '\'' +
                    ", total_package=" + total_package +
                    ", curr_package_index=" + curr_package_index +
                    ", RGB_value1='" + RGB_value1 + '\'' +
                    ", RGB_value2='" + RGB_value2 + '\'' +
                    ", reqCmd='" + reqCmd + '\'' +
                    '}';
        }
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing CMD_SET_DEV_MODE_REQ.
     */
    class ExtraScence {
        public String name;
        public String colorType;
        public String switchMode;
    }
}
