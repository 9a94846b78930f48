/*
 * Adds nothing to the base request and sets no command code. toString prints only reqCmd, which is
 * null until it is assigned.
 */
package selsaria.espressif.request.pro_light;

public class CMD_SCAN_DEV_REQ extends BaseReqMode {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_SCAN_DEV_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
