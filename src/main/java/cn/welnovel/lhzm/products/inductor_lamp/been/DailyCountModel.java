/*
 * Holds a list of SubDailyModel entries behind a getter and setter; the list starts null until it
 * is set.
 */
package cn.welnovel.lhzm.products.inductor_lamp.been;

import java.util.List;

public class DailyCountModel {
    List<SubDailyModel>list=null;

    public List<SubDailyModel> getList() {
        return list;
    }

    public void setList(List<SubDailyModel> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "DailyCountModel{" +
                "list=" + list +
                '}';
    }
}
