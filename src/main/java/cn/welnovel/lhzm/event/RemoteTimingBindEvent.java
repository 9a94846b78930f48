/*
 * Reports the outcome of binding a lamp at a mesh address, whether its timing is the 15-second
 * variant, and the lamp's brightness, temperature and countdown. The fields are public and also
 * have getters and setters, so callers may use either. The constructor takes all six values in
 * declaration order.
 */
package cn.welnovel.lhzm.event;

public class RemoteTimingBindEvent {
    /**
     * true:绑定灯具成功
     * false:绑定灯具失败
     */
    public boolean bind;
    /**
     * 灯具地址
     */
    public int meshAddress;
    /**
     * 定时时间是否为15s
     */
    public boolean timing15;

    public int brightness;

    public int temperature;

    public int countdown;

    public RemoteTimingBindEvent(boolean bind, int meshAddress, boolean timing15, int brightness,int temperature,int countdown) {
        this.bind = bind;
        this.meshAddress = meshAddress;
        this.timing15 = timing15;
        this.brightness = brightness;
        this.temperature = temperature;
        this.countdown = countdown;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public boolean isTiming15() {
        return timing15;
    }

    public void setTiming15(boolean timing15) {
        this.timing15 = timing15;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    /**
     * Returns the int countdown widened to long. The setter still takes an int, so the value never
     * leaves int range.
     */
    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    /**
     * Prints only bind, meshAddress and timing15. Brightness, temperature and countdown have to be
     * read through their getters.
     */
    @Override
    public String toString() {
        return "RemoteTimingBindEvent{" +
                "bind=" + bind +
                ", meshAddress=" + meshAddress +
                ", timing15=" + timing15 +
                '}';
    }
}
