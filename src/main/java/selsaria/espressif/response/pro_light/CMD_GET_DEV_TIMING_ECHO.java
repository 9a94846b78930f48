/*
 * One packet of a timing-task reply: its index, the total packet count, and one RGBTimer_t that is
 * created at construction. Ordering uses cur_package_index alone, so in a TreeSet two packets with
 * the same index count as one element.
 */
package selsaria.espressif.response.pro_light;

public class CMD_GET_DEV_TIMING_ECHO extends BaseRespMode implements Comparable<CMD_GET_DEV_TIMING_ECHO>{
    public int cur_package_index;
    public int total_package;
	public RGBTimer_t timing_task = new RGBTimer_t();
    @Override
    public String toString() {
        return "CMD_GET_DEV_TIMING_ECHO{" +
                "total_package=" + total_package +
                ", cur_package_index=" + cur_package_index +
                ", timing_task='" + timing_task + '\'' +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }

    /**
     * The explicit comparisons return 1, -1 or 0 and never subtract, so large index values cannot
     * overflow into a wrong sign.
     */
    @Override
    public int compareTo(CMD_GET_DEV_TIMING_ECHO o) {
        if(this.cur_package_index>o.cur_package_index){
            return 1;
        }else if(this.cur_package_index<o.cur_package_index){
            return -1;
        }else{
            return 0;
        }
    }
}
