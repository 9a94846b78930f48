/*
 * Mutable address holder: latitude and longitude as strings together with the address line,
 * country, province, city and region. Each field has a plain getter and setter with no parsing or
 * checks, so coordinates stay text and any value, null included, is stored as given.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class FamilyAddressInfo implements Serializable {

    /**
     * Coordinates are strings; code that needs numbers must parse them and handle text that does
     * not parse.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String country;
    private String province;
    private String city;
    private String region;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
