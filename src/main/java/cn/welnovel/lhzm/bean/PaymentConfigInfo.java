/*
 * Holds two application id strings, one per payment channel, as a serializable bean that is read
 * and written through plain getters and setters, with toString printing both values in single
 * quotes for logging.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class PaymentConfigInfo implements Serializable {
    public String zfb_appid;// "支付宝应用id",
    public String wx_appid;// "微信应用id",

    public String getZfb_appid() {
        return zfb_appid;
    }

    public void setZfb_appid(String zfb_appid) {
        this.zfb_appid = zfb_appid;
    }

    public String getWx_appid() {
        return wx_appid;
    }

    public void setWx_appid(String wx_appid) {
        this.wx_appid = wx_appid;
    }

    @Override
    public String toString() {
        return "PaymentConfigInfo{" +
                "zfb_appid='" + zfb_appid + '\'' +
                ", wx_appid='" + wx_appid + '\'' +
                '}';
    }
}
