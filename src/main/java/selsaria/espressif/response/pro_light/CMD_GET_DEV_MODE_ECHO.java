/*
 * Reply describing a device's current scene mode: scene and mode ids, RGB brightness, speed and
 * switch mode, a first RGB value, an on/off flag and an append flag. Extra RGB data that arrives
 * in later packets is held as CMD_GET_DEV_MODE_APPEND_ECHO entries in a TreeSet, which sorts them
 * by packet index.
 */
package selsaria.espressif.response.pro_light;

import java.util.Objects;
import java.util.TreeSet;

public class CMD_GET_DEV_MODE_ECHO  extends BaseRespMode {

    public String scene_id;//2字节
    public String mode_id;//2字节
    public int RGB_brightness;
    public int RGB_speed;
    public String RGB_sw_mode;//指代模式
    public boolean append_flag;
    public String RGB_value0;
    public boolean open_or_close;
    /**
     * A TreeSet uses compareTo, not equals, so two packets with the same curr_package_index count
     * as one: add() keeps the first and ignores the second even when their RGB values differ.
     * Iteration is ascending, so packets added with indexes 2, 0, 1 come out as 0, 1, 2.
     */
    public TreeSet<CMD_GET_DEV_MODE_APPEND_ECHO> mCMD_get_dev_mode_append_echoArra = new TreeSet<CMD_GET_DEV_MODE_APPEND_ECHO>();

    @Override
    public String toString() {
        return "CMD_GET_DEV_MODE_ECHO{" +
                "  scene_id='" + scene_id + '\'' +
                ", mode_id='" + mode_id + '\'' +
                ", RGB_brightness=" + RGB_brightness +
                ", RGB_speed=" + RGB_speed +
                ", RGB_sw_mode='" + RGB_sw_mode + '\'' +
                ", append_flag=" + append_flag +
                ", RGB_value0=" + RGB_value0 +
                ", open_or_close=" + open_or_close +
                ", mCMD_get_dev_mode_append_echoArra=" + mCMD_get_dev_mode_append_echoArra +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer reply. Each appended packet is
     * itself a full reply with the base fields.
     */
    public static class CMD_GET_DEV_MODE_APPEND_ECHO extends BaseRespMode implements Comparable<CMD_GET_DEV_MODE_APPEND_ECHO>{
        public String group_id = "0000";//2个字节
        public int curr_package_index;
        public int total_package;
        public String RGB_value1;
        public String RGB_value2;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CMD_GET_DEV_MODE_APPEND_ECHO that = (CMD_GET_DEV_MODE_APPEND_ECHO) o;
            // Two packets are equal only when group id, total count, index and both RGB values all
            // match. Objects.equals boxes the ints and compares their values.
            return Objects.equals(group_id, that.group_id) && Objects.equals(total_package, that.total_package) && Objects.equals(curr_package_index, that.curr_package_index) && Objects.equals(RGB_value1, that.RGB_value1) && Objects.equals(RGB_value2, that.RGB_value2);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields equals compares, so equal packets give equal hashes in
            // hash-based collections.
            return Objects.hash(group_id, total_package, curr_package_index, RGB_value1, RGB_value2);
        }

        /**
         * Orders by curr_package_index alone, returning 1, -1 or 0; the other fields play no part
         * here, unlike in equals.
         */
        @Override
        public int compareTo(CMD_GET_DEV_MODE_APPEND_ECHO o) {
            if(this.curr_package_index>o.curr_package_index){
                return 1;
            }else if(this.curr_package_index<o.curr_package_index){
                return -1;
            }else{
                return 0;
            }
        }

        @Override
        public String toString() {
            return "CMD_GET_DEV_MODE_APPEND_ECHO{" +
                    "group_id='" + group_id + '\'' +
                    ", total_package=" + total_package +
                    ", curr_package_index=" + curr_package_index +
                    ", RGB_value1='" + RGB_value1 + '\'' +
                    ", RGB_value2='" + RGB_value2 + '\'' +
                    ", cmdResponse='" + cmdResponse + '\'' +
                    ", deviceCode='" + deviceCode + '\'' +
                    ", raw='" + raw + '\'' +
                    '}';
        }
    }
}
