/*
 * Holds the device's reply when the custom rhythm is queried: ack, report interval, landing
 * status, brightness, loop settings and a list of colour points. It declares no toString of its
 * own, so printing it uses the inherited one.
 */
package selsaria.espressif.response.pro_light;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询节律自定义返回数据
 */
public class CMD_PACKUP_MUSIC_DIY_RHYTHM_ECHO extends BaseRespMode {
    public byte cmd_ack ;
    /**
     * Per its note, a stored 50 means 500 milliseconds.
     */
    public short gap ;      //上报间隔| 乘10是毫秒
    public short landing_status ;
    public short lum ;
    public short mode ;     //当前每组包含多少个点(目前是 4个点)
    public short run_mode ; //当前循环模式：0:顺序循环 1:逆序循环 2:交替循环
    public short pnt ;      //当前点数
    /**
     * Starts empty and non-null so points can be appended directly.
     */
    public List<Color> colors = new ArrayList<>() ;

    /**
     * Non-static, so each Color needs an enclosing reply to be created.
     */
    public class Color {
        public byte lum ;
        public byte red_lum ;
        public byte green_ct ;
        public byte blue ;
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
