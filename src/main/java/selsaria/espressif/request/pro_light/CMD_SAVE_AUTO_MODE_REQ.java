/*
 * Holds the B7 request's group id, its cycle id and a CycleData block that stays null until it is
 * set. Because toString is not overridden, only the base fields are printed.
 */
package selsaria.espressif.request.pro_light;

// 多DTM模式-保存循环模式(0xB7)
public class CMD_SAVE_AUTO_MODE_REQ extends BaseReqMode {
    public String group_id = "0000";
    public int cycle_id;

    public CycleData cycle_data;

    public CMD_SAVE_AUTO_MODE_REQ() {
        reqCmd = "B7";
    }

    public class CycleData {
        public int switchTime;
        public int loopNum;
        public int[] modeIds;
    }
}
