/*
 * Holds the device's answer when its custom music rhythm is queried. It carries pacing, the
 * selected rhythm number, loop order, group and point counts, and a list of colour points. Each
 * point is an inner Color of four bytes, and toString prints the header fields and the list.
 */
package selsaria.espressif.response.pro_light;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询自定义律动返回  查询马达音乐自定义律动回包
 */
public class CMD_PACKUP_MUSIC_DIY_MODE_ECHO extends BaseRespMode {
    public byte append_flag ;
    public byte cmd_ack ;
    public short gap ;      //上报间隔
    public byte id ;        //当前所选律动编号
    public byte mode ;      //当前每组包含多少个点(目前是 4个点) | 客户端可省略
    public byte run_mode ;  //当前循环模式：0:顺序循环 1:逆序循环 2:交替循环
    public byte group_len ; //当前共有多少组
    public byte pnt ;       //当前点数
    /**
     * Starts empty and non-null, so a parser can append one Color per point; nothing here ties its
     * size to pnt or group_len.
     */
    public List<Color> colors = new ArrayList<>() ;

    @Override
    public String toString() {
        return "CMD_PACKUP_MUSIC_DIY_MODE_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", append_flag=" + append_flag +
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
     * A non-static inner class, so each Color is created through an enclosing reply, as in
     * echo.new Color().
     */
    public class Color{
        /**
         * Signed byte: a device value of 0xFF reads as -1, so mask it with 0xFF to get 0-255.
         */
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
