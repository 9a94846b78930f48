/*
 * Serializable holder for an address string, an int position and two further strings, tvSigle and
 * selectSigle. All four fields are public, so direct access and the getters and setters are
 * interchangeable.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String address;
    public String tvSigle;
    /**
     * Defaults to 0 when never set.
     */
    public int position;
    public String selectSigle;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTvSigle() {
        return tvSigle;
    }

    public void setTvSigle(String tvSigle) {
        this.tvSigle = tvSigle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSelectSigle() {
        return selectSigle;
    }

    public void setSelectSigle(String selectSigle) {
        this.selectSigle = selectSigle;
    }
}
