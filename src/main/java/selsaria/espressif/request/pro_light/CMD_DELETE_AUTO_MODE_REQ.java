/*
 * Holds the BF request's group id, which defaults to "0000", and a cycle id that starts at 0.
 */
package selsaria.espressif.request.pro_light;

public class CMD_DELETE_AUTO_MODE_REQ extends BaseReqMode {
    public CMD_DELETE_AUTO_MODE_REQ() {
        reqCmd = "BF";
    }

    public String group_id = "0000";
    public int cycle_id;
}
