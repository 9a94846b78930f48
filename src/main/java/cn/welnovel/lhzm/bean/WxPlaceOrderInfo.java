/*
 * Holds seven string fields for an order request. Six of them are private and read through
 * getters.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class WxPlaceOrderInfo implements Serializable {

    /**
     * Public and without a getter, unlike the private fields below, so callers read it directly.
     */
    public String packageValue;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
