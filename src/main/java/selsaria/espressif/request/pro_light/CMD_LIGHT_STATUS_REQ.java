/*
 * An "AA" request with no fields of its own, which inherits the base toString.
 */
package selsaria.espressif.request.pro_light;

public class CMD_LIGHT_STATUS_REQ extends BaseReqMode {
    public CMD_LIGHT_STATUS_REQ() {
        reqCmd = "AA";
    }
}
