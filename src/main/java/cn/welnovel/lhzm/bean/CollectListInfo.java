/*
 * Serializable wrapper for a list of CollectInfo entries. Its list field is public, so it can be
 * read or replaced directly as well as through getList and setList.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class CollectListInfo implements Serializable {

    public List<CollectInfo> list;

    public List<CollectInfo> getList() {
        return list;
    }

    public void setList(List<CollectInfo> list) {
        this.list = list;
    }


}
