/*
 * Describes one record with a device code and model, four int flags, a time-zone offset and three
 * text time fields (date, time, hour), each with a getter and setter, and a toString that lists
 * all ten fields.
 */
package cn.welnovel.lhzm.products.inductor_lamp.been;

public class SubDate4Page {
    /**
     * onlyCode and deviceModel are null until set, and toString then prints them as 'null' inside
     * quotes.
     */
    String onlyCode;
    String deviceModel;
    /**
     * The four flags are plain ints with no range check; a record never given a value reads 0.
     */
    int personFlag;
    int lightFlag;
    int alarmFlag;
    int isRead;
    /**
     * zoneRawOffset is stored as given; nothing here converts between it and the date, time or
     * hour strings.
     */
    int zoneRawOffset;
    /**
     * date, time and hour are independent strings, so nothing keeps them consistent with each
     * other.
     */
    String date;
    String time;
    String hour;

    @Override
    public String toString() {
        return "SubDate4Page{" +
                "onlyCode='" + onlyCode + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", personFlag=" + personFlag +
                ", lightFlag=" + lightFlag +
                ", alarmFlag=" + alarmFlag +
                ", isRead=" + isRead +
                ", zoneRawOffset=" + zoneRawOffset +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", hour='" + hour + '\'' +
                '}';
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getPersonFlag() {
        return personFlag;
    }

    public void setPersonFlag(int personFlag) {
        this.personFlag = personFlag;
    }

    public int getLightFlag() {
        return lightFlag;
    }

    public void setLightFlag(int lightFlag) {
        this.lightFlag = lightFlag;
    }

    public int getAlarmFlag() {
        return alarmFlag;
    }

    public void setAlarmFlag(int alarmFlag) {
        this.alarmFlag = alarmFlag;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getZoneRawOffset() {
        return zoneRawOffset;
    }

    public void setZoneRawOffset(int zoneRawOffset) {
        this.zoneRawOffset = zoneRawOffset;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }
}
