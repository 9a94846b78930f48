/*
 * Entity with a nullable Long key and five plain column fields, read and written through getters
 * and setters.
 */
package cn.welnovel.lhzm.db;

/**
 * A socket countdown as the device reports it: one row per device and countdown id, so a countdown sent again replaces its row.
 */
public class CountdownTask {
    /**
     * Null until the row is inserted; the DAO then writes the assigned row id back here.
     */
    private Long id;
    private String deviceCode;
    private int countdownId;
    private int port;
    private long start;
    private int pow;

    /**
     * Takes every column in table order; a null id marks a row not yet inserted.
     */
    public CountdownTask(Long id, String deviceCode, int countdownId, int port, long start, int pow) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.countdownId = countdownId;
        this.port = port;
        this.start = start;
        this.pow = pow;
    }

    /**
     * Leaves id and deviceCode null and every numeric field 0.
     */
    public CountdownTask() {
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

    public int getCountdownId() {
        return countdownId;
    }

    public void setCountdownId(int countdownId) {
        this.countdownId = countdownId;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public int getPow() {
        return pow;
    }

    public void setPow(int pow) {
        this.pow = pow;
    }
}
