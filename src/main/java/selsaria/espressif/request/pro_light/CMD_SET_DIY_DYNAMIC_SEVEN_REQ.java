/*
 * Variant of the DIY dynamic request without run_mode and group_len, built on the same "F8"
 * command code. It uses its own Color type, which cannot be swapped with the other class's Color.
 */
package selsaria.espressif.request.pro_light;

import java.util.ArrayList;
import java.util.List;

public class CMD_SET_DIY_DYNAMIC_SEVEN_REQ extends BaseReqMode {
    public byte cmd_ack;
    public short gap;
    public byte id;
    public byte mode;
    public byte pnt;
    public List<Color> colors = new ArrayList<>();

    /**
     * Sets the same reqCmd, "F8", as CMD_SET_DIY_DYNAMIC_REQ.
     */
    public CMD_SET_DIY_DYNAMIC_SEVEN_REQ() {
        reqCmd = "F8";
    }

    /**
     * Null unless assigned, and not printed by toString.
     */
    public Color bgColor;

    @Override
    public String toString() {
        return "CMD_SET_DIY_DYNAMIC_REQ{" +
                "reqCmd='" + reqCmd + '\'' +
                ", dev_rolling_code='" + dev_rolling_code + '\'' +
                ", cmd_ack=" + cmd_ack +
                ", gap=" + gap +
                ", id=" + id +
                ", mode=" + mode +
                ", pnt=" + pnt +
                ", colors=" + colors +
                '}';
    }

    /**
     * Inner class created through an enclosing request; it holds signed byte channel values from
     * -128 to 127.
     */
    public class Color {
        public byte lum;
        public byte red_lum;
        public byte green_ct;
        public byte blue;

        @Override
        public String toString() {
            return "Color{" +
                    "lum=" + lum +
                    ", red_lum=" + red_lum +
                    ", green_ct=" + green_ct +
                    ", blue=" + blue +
                    '}';
        }
    }
}
