/*
 * Holds one hour label with a total count and a light count, all plain fields with getters and
 * setters.
 */
package cn.welnovel.lhzm.products.inductor_lamp.been;

public class StatisticsHourModel {
    /**
     * Kept as a String, so no range or format is checked when it is set, and it is null until
     * assigned.
     */
    String hour;
    int totalCount;
    int lightCount;

    @Override
    public String toString() {
        return "StatisticsHourModel{" +
                "hour='" + hour + '\'' +
                ", totalCount=" + totalCount +
                ", lightCount=" + lightCount +
                '}';
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getLightCount() {
        return lightCount;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }
}
