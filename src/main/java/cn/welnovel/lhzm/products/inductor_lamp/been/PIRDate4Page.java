/*
 * Wraps a list of SubDate4Page records; getList returns null until setList is called.
 */
package cn.welnovel.lhzm.products.inductor_lamp.been;

import java.util.List;

public class PIRDate4Page {
    List<SubDate4Page> list = null;

    public List<SubDate4Page> getList() {
        return list;
    }

    public void setList(List<SubDate4Page> list) {
        this.list = list;
    }

}
