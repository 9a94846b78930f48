/*
 * Time-sync request holding a group id and an int time, next to the command fields inherited from
 * BaseReqMode.
 */
package selsaria.espressif.request.pro_light;

public class CMD_SET_DEV_TIME_REQ extends BaseReqMode {//时间同步
    public String group_id = "0000";
    /**
     * Starts at 0 and is not range-checked here.
     */
    public int time;

    @Override
    public String toString() {
        return "CMD_SET_DEV_TIME_REQ{" +
                "group_id='" + group_id + '\'' +
                ", time=" + time +
                ", reqCmd='" + reqCmd + '\'' +
                ", dev_rolling_code='" + dev_rolling_code + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
