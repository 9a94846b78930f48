/*
 * Supplies the state every request shares: a command code, a rolling code, a target address,
 * packet numbering, MTU and a light-type flag. Many subclasses set reqCmd in their constructors,
 * while others leave it to the caller. equals and hashCode use only reqCmd, dev_rolling_code and
 * address.
 */
package selsaria.espressif.request.pro_light;

import java.util.Objects;

abstract public class BaseReqMode {

    public static final String header = "FBFBFB";

    public String reqCmd;
    public int length_num;
    public String dev_rolling_code = "00000000";
    public String address;
    /**
     * Both default to 1, which describes a single packet until a caller changes them.
     */
    public int total_packet = 1;
    public int current_packet = 1;
    public int lightType;
    public int mtu;

    /**
     * lightType starts at 0, so isMiniSensorLamp returns false until this method runs.
     */
    public void setMiniSensorType() {
        lightType = 1;
    }

    public boolean isMiniSensorLamp() {
        return lightType == 1;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseReqMode{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", length_num=").append(length_num);
        sb.append(", total_packet=").append(total_packet);
        sb.append(", current_packet=").append(current_packet);
        sb.append(", mtu=").append(mtu);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Checking getClass makes objects of different subclasses unequal even when their codes
        // match. Two CMD_GET_COEXIST_REQ objects that differ only in group_id are equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseReqMode baseReqMode = (BaseReqMode) obj;
        return Objects.equals(reqCmd, baseReqMode.reqCmd) && Objects.equals(dev_rolling_code,
                baseReqMode.dev_rolling_code) && Objects.equals(address, baseReqMode.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reqCmd, dev_rolling_code, address);
    }
}
