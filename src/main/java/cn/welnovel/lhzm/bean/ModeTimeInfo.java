package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class ModeTimeInfo implements Serializable {

    private String id;
    private String desc;
    private String value;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }
}
