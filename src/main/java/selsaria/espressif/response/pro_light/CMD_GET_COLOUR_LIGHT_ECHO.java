/*
 * Reply giving a colour light's current state: a sub count, a list of RGB entries and an on/off
 * flag. Each entry pairs an int colour with a brightness. RGB is an inner class, so entries are
 * created through an enclosing reply. rgbs stays null until assigned.
 */
package selsaria.espressif.response.pro_light;

import java.util.List;

public class CMD_GET_COLOUR_LIGHT_ECHO extends BaseRespMode {
    public int subNum;
    public List<RGB> rgbs;
    public boolean isOn;

    @Override
    public String toString() {
        return "CMD_GET_COLOUR_LIGHT_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", length_num='" + length_num + '\'' +
                ", total_packet='" + total_packet + '\'' +
                ", current_packet='" + current_packet + '\'' +
                ", subNum=" + subNum +
                ", rgbs=" + rgbs +
                ", isOn=" + isOn +
                '}';
    }

    public class RGB {
        public int rgb;
        public int lum;

        @Override
        public String toString() {
            return "RGB{" +
                    "rgb=" + rgb +
                    ", lum=" + lum +
                    '}';
        }
    }
}
