/*
 * Holds the "0A" request's group, scene, brightness, speed, mode and colour fields. toString
 * renders RGB_value element by element.
 */
package selsaria.espressif.request.pro_light;

import java.util.Arrays;

//写入律动模式（0x0A）
public class CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ extends BaseReqMode{
    public CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ() {
        reqCmd = "0A";
    }

    /**
     * A short holds -32768 to 32767, so group ids above 32767 are stored as their 16-bit pattern.
     * For example, 65535 becomes -1, and toString prints the signed value.
     */
    public short group_id;//组号 0~65535，广播为0，7层3灯为组别，绿灯组；
    public byte scene_mode_id;//模式ID范围0-75，   APP本地模式72-75
    public byte RGB_brightness;//LED灯条 白暖灯亮度 0~100 0时关灯，LED色温灯：高8bit即白灯；低8bit为暖灯亮度。
    /**
     * A short, so the range of 0 to 300 fits without wrapping.
     */
    public short RGB_speed;//次数 0~300  0~255：音乐律动动态用255， 其余用160，300为跟随深浅色速度
    public byte RGB_sw_mode;//模式ID   0-27 用户自定义模式（测试上行数据）
    public byte append_flag;//是否追加： 0不追加，1追加
    /**
     * The array is allocated with three bytes, so a four-byte value needs a new array assigned
     * here.
     */
    public byte[] RGB_value = new byte[3];//颜色RBG数据 如0x005170  CT灯3个字节， RGB灯4个字节，白/青/红/绿/蓝/
    public byte extra_scene_id;//扩展场景模式ID：  目前只有律动模式retro, REUNION, PASS TIME,VALP,REBOOT,STOMP。

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ{");
        sb.append("reqCmd='").append(reqCmd).append('\'');
        sb.append(", dev_rolling_code='").append(dev_rolling_code).append('\'');
        sb.append(", group_id=").append(group_id);
        sb.append(", scene_mode_id=").append(scene_mode_id);
        sb.append(", RGB_brightness=").append(RGB_brightness);
        sb.append(", RGB_speed=").append(RGB_speed);
        sb.append(", RGB_sw_mode=").append(RGB_sw_mode);
        sb.append(", append_flag=").append(append_flag);
        sb.append(", RGB_value=").append(Arrays.toString(RGB_value));
        sb.append(", extra_scene_id=").append(extra_scene_id);
        sb.append('}');
        return sb.toString();
    }
}
