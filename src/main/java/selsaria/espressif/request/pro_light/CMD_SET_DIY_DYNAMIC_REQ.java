/*
 * DIY dynamic-effect request made of byte-sized settings, a gap value and a list of Color entries.
 * Its constructor fixes the command code.
 */
package selsaria.espressif.request.pro_light;

import java.util.ArrayList;
import java.util.List;

public class CMD_SET_DIY_DYNAMIC_REQ extends BaseReqMode {
    public byte cmd_ack;
    public short gap;
    public byte id;
    public byte mode;
    public byte run_mode;
    public byte group_len;
    public byte pnt;
    public List<Color> colors = new ArrayList<>();

   /**
    * Every instance starts with reqCmd "F8".
    */
   public CMD_SET_DIY_DYNAMIC_REQ(){
        reqCmd = "F8";
   }

    /**
     * Stays null unless set, and toString leaves it out.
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
                ", run_mode=" + run_mode +
                ", group_len=" + group_len +
                ", pnt=" + pnt +
                ", colors=" + colors +
                '}';
    }

    /**
     * Inner class, so a Color is made through an existing request, as in req.new Color(). Its
     * fields are signed bytes, so a value such as 200 cast to byte is stored as -56.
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
