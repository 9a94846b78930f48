package cn.welnovel.lhzm.dto;

import java.io.Serializable;

/**
 * 时区的对象类
 */

public class TimeZoneDto implements Serializable{
        private String cnCountry;
        private String enCountry;
        private String timezone;
        private String tzstr;
        private String timeZoneID;
        private boolean check;

    public String getCnCountry() {
        return cnCountry;
    }

    public void setCnCountry(String cnCountry) {
        this.cnCountry = cnCountry;
    }

    public String getEnCountry() {
        return enCountry;
    }

    public void setEnCountry(String enCountry) {
        this.enCountry = enCountry;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTimeZoneID() {
        return timeZoneID;
    }

    public void setTimeZoneID(String timeZoneID) {
        this.timeZoneID = timeZoneID;
    }

    public String getTzstr() {
        return tzstr;
    }

    public void setTzstr(String tzstr) {
        this.tzstr = tzstr;
    }

    @Override
    public String toString() {
        return "TimeZoneDto{" +
                "cnCountry='" + cnCountry + '\'' +
                ", enCountry='" + enCountry + '\'' +
                ", timezone='" + timezone + '\'' +
                ", tzstr='" + tzstr + '\'' +
                ", timeZoneID='" + timeZoneID + '\'' +
                '}';
    }
}
