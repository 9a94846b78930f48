/*
 * Holds nine request parameters as strings, among them a signature, its sign type, a notify URL
 * and a timestamp, exposed only through getters. With no setter or constructor of its own, the
 * fields get values only through deserialization.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class AliPaySignInfo implements Serializable {

    /**
     * Getters hand back the stored strings unchanged and nothing is checked, so any of them may be
     * null.
     */
    private String sign;
    private String app_id;
    private String biz_content;
    private String charset;
    private String method;
    private String notify_url;
    private String sign_type;
    private String timestamp;
    private String version;

    public String getSign() {
        return sign;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public String getCharset() {
        return charset;
    }

    public String getMethod() {
        return method;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }
}
