// Replacement of the EaseUI module for this app: an address found near a map point, and whether it is the checked one.
package com.hyphenate.easeui.model;

public class EaseAddressDto {
    private String address;
    private String lat;
    private String lng;
    private boolean check;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
