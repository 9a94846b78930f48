package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class CloudInfo implements Serializable {

    private String cloudVideo;

    public String getCloudVideo() {
        return cloudVideo;
    }
}
