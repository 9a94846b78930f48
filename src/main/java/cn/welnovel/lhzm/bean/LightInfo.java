/*
 * Plain holder of thirteen int settings for one light, with no logic or range checks, so every
 * value starts at 0 and any int is accepted. The fields are package-private rather than private,
 * so code in the same package can read and write them directly without going through the setters.
 * Accessor names repeat the field names exactly, underscores included.
 */
package cn.welnovel.lhzm.bean;

public class LightInfo {

    /**
     * Package-private access means a write from inside the package bypasses the setters, so do not
     * put checks in a setter and assume they always run.
     */
    int onff;
    int brightness;
    int mode;
    int lux;
    int pir_time;
    int pir_len;
    int pir_alarm;
    int auto_start;
    int auto_end;
    int shimmer_start;
    int shimmer_end;
    int timing_start;
    int timing_end;

    /**
     * Prints all thirteen fields in declaration order, so a new field has to be added here by hand
     * to show up in logs.
     */
    @Override
    public String toString() {
        return "LightInfo{" +
                "onff=" + onff +
                ", brightness=" + brightness +
                ", mode=" + mode +
                ", lux=" + lux +
                ", pir_time=" + pir_time +
                ", pir_len=" + pir_len +
                ", pir_alarm=" + pir_alarm +
                ", auto_start=" + auto_start +
                ", auto_end=" + auto_end +
                ", shimmer_start=" + shimmer_start +
                ", shimmer_end=" + shimmer_end +
                ", timing_start=" + timing_start +
                ", timing_end=" + timing_end +
                '}';
    }

    public int getOnff() {
        return onff;
    }

    public void setOnff(int onff) {
        this.onff = onff;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLux() {
        return lux;
    }

    public void setLux(int lux) {
        this.lux = lux;
    }

    /**
     * Accessor names keep the underscore in the field name (getPir_time for pir_time), so renaming
     * a field means renaming its getter and setter too.
     */
    public int getPir_time() {
        return pir_time;
    }

    public void setPir_time(int pir_time) {
        this.pir_time = pir_time;
    }

    public int getPir_len() {
        return pir_len;
    }

    public void setPir_len(int pir_len) {
        this.pir_len = pir_len;
    }

    public int getPir_alarm() {
        return pir_alarm;
    }

    public void setPir_alarm(int pir_alarm) {
        this.pir_alarm = pir_alarm;
    }

    public int getAuto_start() {
        return auto_start;
    }

    public void setAuto_start(int auto_start) {
        this.auto_start = auto_start;
    }

    public int getAuto_end() {
        return auto_end;
    }

    public void setAuto_end(int auto_end) {
        this.auto_end = auto_end;
    }

    public int getShimmer_start() {
        return shimmer_start;
    }

    public void setShimmer_start(int shimmer_start) {
        this.shimmer_start = shimmer_start;
    }

    public int getShimmer_end() {
        return shimmer_end;
    }

    public void setShimmer_end(int shimmer_end) {
        this.shimmer_end = shimmer_end;
    }

    public int getTiming_start() {
        return timing_start;
    }

    public void setTiming_start(int timing_start) {
        this.timing_start = timing_start;
    }

    public int getTiming_end() {
        return timing_end;
    }

    public void setTiming_end(int timing_end) {
        this.timing_end = timing_end;
    }
}
