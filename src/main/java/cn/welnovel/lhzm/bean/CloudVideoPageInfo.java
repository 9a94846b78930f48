package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class CloudVideoPageInfo implements Serializable {

    private String pageNum;

    public String getPageNum() {
        return pageNum;
    }
}
