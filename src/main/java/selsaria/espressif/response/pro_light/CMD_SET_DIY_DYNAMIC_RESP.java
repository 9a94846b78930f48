/*
 * Holds the device's reply after a dynamic colour ring is set. It carries the ack byte, interval,
 * rhythm number, loop mode, group and point counts, a background colour and the list of colour
 * points. The background and each point use the inner Color of four bytes, and respData keeps
 * extra reply text. toString prints all of these, showing null for any that are unset.
 */
package selsaria.espressif.response.pro_light;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置动态色环回包
 */
public class CMD_SET_DIY_DYNAMIC_RESP extends BaseRespMode {
    public byte cmd_ack ;   //回包
    public short gap ;
    public byte id ;        //当前所选律动编号
    public byte mode ;      //当前每组包含多少个点(目前是 4个点) | 客户端可省略
    public byte run_mode ;  //当前循环模式：0:顺序循环 1:逆序循环 2:交替循环
    public byte group_len ; //当前共有多少组
    public byte pnt ;       //当前点数
    /**
     * Unlike colors, this starts null; a parser must create it with resp.new Color() before
     * setting its bytes.
     */
    public Color bgColor ;
    /**
     * Starts empty and non-null, so points can be appended without allocating the list.
     */
    public List<Color> colors = new ArrayList<>() ;

    public String respData ; //临时参数
    public CMD_SET_DIY_DYNAMIC_RESP() {
    }

    @Override
    public String toString() {
        return "CMD_SET_DIY_DYNAMIC_RESP{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", cmd_ack=" + cmd_ack +
                ", gap=" + gap +
                ", id=" + id +
                ", mode=" + mode +
                ", run_mode=" + run_mode +
                ", group_len=" + group_len +
                ", pnt=" + pnt +
                ", bgColor=" + bgColor +
                ", colors=" + colors +
                ", respData='" + respData + '\'' +
                '}';
    }

    /**
     * Non-static, so each Color holds a reference to its enclosing reply and can only be created
     * through one.
     */
    public class Color{
        /**
         * Signed byte: 0x80 reads as -128, so mask it with 0xFF before treating it as 0-255.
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
