/*
 * A plain, serializable holder for one TIMED_TASK row. TimedTaskDao fills it from the table's
 * columns in the order that the full constructor takes them.
 */
package cn.welnovel.lhzm.db;

import java.io.Serializable;

/**
 * A socket timer as the device reports it: one row per device and timer id, so a timer sent again replaces its row.
 */
public class TimedTask implements Serializable {
    /**
     * The row id. It is null until TimedTaskDao inserts the entity and writes the generated rowid
     * back through setId.
     */
    private Long id;
    private String deviceCode;
    /**
     * Together with deviceCode, this is unique in the table through the composite index that
     * TimedTaskDao creates.
     */
    private int timerId;
    private int port;
    private int active;
    /**
     * startTime and endTime are longs stored as INTEGER columns; this class sets no unit for them.
     */
    private long startTime;
    private long endTime;
    private int repeat;
    private int pow;
    private String name;

    /**
     * The arguments follow columns 0 to 9, and TimedTaskDao.readEntity relies on that order.
     */
    public TimedTask(Long id, String deviceCode, int timerId, int port, int active, long startTime, long endTime, int repeat, int pow, String name) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.timerId = timerId;
        this.port = port;
        this.active = active;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeat = repeat;
        this.pow = pow;
        this.name = name;
    }

    /**
     * The no-arg constructor leaves every int and long field at 0, and id, deviceCode and name at
     * null.
     */
    public TimedTask() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getTimerId() {
        return timerId;
    }

    public void setTimerId(int timerId) {
        this.timerId = timerId;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getPow() {
        return pow;
    }

    public void setPow(int pow) {
        this.pow = pow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
