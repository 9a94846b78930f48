/*
 * Holds the F8 request's scalar settings and an ordered list of Color entries.
 * CMD_CONFIG_RMTKEY_REQ uses the same F8 code, so only the concrete class tells the two requests
 * apart.
 */
package selsaria.espressif.request.pro_light;

import java.util.ArrayList;
import java.util.List;

//写入音乐DIY模式（0xF8）
public class CMD_PACKUP_MUSIC_DIY_MODE_REQ extends BaseReqMode {
    public CMD_PACKUP_MUSIC_DIY_MODE_REQ() {
        reqCmd = "F8";
    }

    public byte append_flag;
    public byte cmd_ack;
    /**
     * gap is a short, so it holds -32768 to 32767. A value of 40000 would be stored as -25536.
     */
    public short gap;
    public byte id;
    public byte mode;
    public byte run_mode;
    public byte group_len;
    public byte pnt;

    /**
     * The list starts empty and non-null, so callers can add entries directly.
     */
    public List<Color> colors = new ArrayList<>();

    /**
     * Color is a non-static inner class, so each instance needs an enclosing request and is
     * created as request.new Color().
     */
    public class Color {
        public byte lum;
        public byte red_lum;
        public byte green_ct;
        public byte blue;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Color{");
            sb.append("lum=").append(lum);
            sb.append(", red_lum=").append(red_lum);
            sb.append(", green_ct=").append(green_ct);
            sb.append(", blue=").append(blue);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_PACKUP_MUSIC_DIY_MODE_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", append_flag=").append(append_flag);
        sb.append(", cmd_ack=").append(cmd_ack);
        sb.append(", gap=").append(gap);
        sb.append(", id=").append(id);
        sb.append(", mode=").append(mode);
        sb.append(", run_mode=").append(run_mode);
        sb.append(", group_len=").append(group_len);
        sb.append(", pnt=").append(pnt);
        sb.append(", colors=").append(colors);
        sb.append('}');
        return sb.toString();
    }
}
