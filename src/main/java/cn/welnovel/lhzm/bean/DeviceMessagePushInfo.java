/*
 * Holds push settings: a switch value, an interval and a list of time windows, each window being
 * an UnPushIntervalInfo with a code and start and end strings. The class only stores what it is
 * given; unlike the neighbouring beans it does not implement Serializable.
 */
package cn.welnovel.lhzm.bean;

import java.util.List;

public class DeviceMessagePushInfo {

    private List<UnPushIntervalInfo> list;
    /**
     * Both ints read 0 when unset. Nothing here limits their range or gives the interval a unit.
     */
    private int pushSwitch;
    private int pushInterval;

    public List<UnPushIntervalInfo> getList() {
        return list;
    }

    public void setList(List<UnPushIntervalInfo> list) {
        this.list = list;
    }

    public int getPushSwitch() {
        return pushSwitch;
    }

    public void setPushSwitch(int pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    public int getPushInterval() {
        return pushInterval;
    }

    public void setPushInterval(int pushInterval) {
        this.pushInterval = pushInterval;
    }

    @Override
    public String toString() {
        // Wraps the two int values in single quotes, so a pushSwitch of 1 prints as
        // pushSwitch='1'. The list is printed through each element's toString.
        return "DeviceMessagePushInfo{" +
                "list=" + list +
                ", pushSwitch='" + pushSwitch + '\'' +
                ", pushInterval='" + pushInterval + '\'' +
                '}';
    }

    /**
     * Static nested class, so it is created without an outer instance. The start and end times
     * stay raw strings: they are neither parsed nor ordered, so a start later than the end is not
     * rejected.
     */
    public static class UnPushIntervalInfo {
        private String onlyCode;
        private String startTime;
        private String endTime;

        public String getOnlyCode() {
            return onlyCode;
        }

        public void setOnlyCode(String onlyCode) {
            this.onlyCode = onlyCode;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "UnPushIntervalInfo{" +
                    "onlyCode='" + onlyCode + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    '}';
        }
    }

}
