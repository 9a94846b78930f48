/*
 * Wraps a list of AddDeviceResult; toString relies on the list's own toString, which prints each
 * element or null.
 */
package cn.welnovel.lhzm.bean;

import java.util.List;

public class AddWicomDevice {

    public List<AddDeviceResult> getList() {
        return list;
    }

    public void setList(List<AddDeviceResult> list) {
        this.list = list;
    }

    private List<AddDeviceResult> list;

    @Override
    public String toString() {
        return "AddWicomDevice{" +
                "list=" + list +
                '}';
    }
}
