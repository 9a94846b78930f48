/*
 * Holds the FC request's scalar settings and an ordered list of Color entries. toString prints all
 * of them after the command code and the rolling code.
 */
package selsaria.espressif.request.pro_light;

import java.util.ArrayList;
import java.util.List;

//写入音乐DIY 律动模式（0xFC）
public class CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ extends BaseReqMode {
    public CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ() {
        reqCmd = "FC";
    }


    public byte cmd_ack;
    public short gap;
    /**
     * This lum belongs to the request itself and is separate from the lum inside each Color.
     */
    public byte lum;
    public byte mode;
    public byte run_mode;
    public byte landing_status;
    public byte pnt;
    /**
     * The list starts empty and non-null. Its entries must be this class's own Color, which is a
     * different type from the Color in CMD_PACKUP_MUSIC_DIY_MODE_REQ even though the fields are
     * identical.
     */
    public List<Color> colors = new ArrayList<>();

    /**
     * As a non-static inner class, Color can only be created from a request instance, for example
     * request.new Color().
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
        final StringBuilder sb = new StringBuilder("CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", cmd_ack=").append(cmd_ack);
        sb.append(", gap=").append(gap);
        sb.append(", lum=").append(lum);
        sb.append(", mode=").append(mode);
        sb.append(", run_mode=").append(run_mode);
        sb.append(", landing_status=").append(landing_status);
        sb.append(", pnt=").append(pnt);
        sb.append(", colors=").append(colors);
        sb.append('}');
        return sb.toString();
    }
}
