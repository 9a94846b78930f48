/*
 * Snapshot of PIR state: an int pts count and seven byte fields, all zero until assigned.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom;

import selsaria.espressif.wicom.bean.Raw;

public class pir_state_t extends Raw {

    public int pts;              // PIR次数
    public byte mode;            // 照明模式0:关闭 1:自动 2:渐明 3:定时 4:LUX
    public byte pir;             // PIR状态0:无人1:有人
    public byte on;              // PIR开关0:关闭 1:开启
    public byte alarm;           // 告警开关
    public byte rsvd;
    /**
     * lum and ct are signed bytes, so a raw 200 reads back as -56; mask with 0xFF to get 0 to 255.
     */
    public byte lum;
    public byte ct;

    @Override
    public String toString() {
        return "pir_state_t{" +
                "pts=" + pts +
                ", mode=" + mode +
                ", pir=" + pir +
                ", on=" + on +
                ", alarm=" + alarm +
                ", rsvd=" + rsvd +
                ", lum=" + lum +
                ", ct=" + ct +
                '}';
    }
}
