package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class GuidePageInfos implements Serializable {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
