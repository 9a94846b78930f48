/*
 * Flat Serializable record of eighteen int settings for a linear lamp plus an isCacheInfo flag,
 * with no logic or range checks. The no-argument constructor leaves every value at 0, and the full
 * constructor fills the eighteen ints in declaration order but never the flag. The same type
 * serves as the manual, auto and timing entries in LinearLampCacheInfo, so which fields matter
 * depends on how the caller uses the instance.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class LinearLampMesh implements Serializable {
    /**
     * All eighteen settings are plain ints with no range checks, so out-of-range values pass
     * straight through to whoever reads them.
     */
    private int function;
    private int mode;
    private int status;
    private int lum;
    private int ct;
    private int lux;
    private int lumFull;
    private int lumMicro;
    private int delayFull;
    private int delayMicro;
    private int ctMode;
    private int timingId;
    private int sh;
    private int sm;
    private int eh;
    private int em;
    private int timingState;
    private int timingRepeat;

    /**
     * Not part of either constructor; it is false unless setCacheInfo(true) is called, and it lets
     * callers mark an instance as restored from the cache rather than freshly built.
     */
    private boolean isCacheInfo;

    /**
     * Leaves all eighteen ints at 0 and the flag false, for callers that fill values through
     * setters.
     */
    public LinearLampMesh() {
    }

    /**
     * All eighteen parameters are ints in declaration order, so swapping two of them (for example
     * sh and sm, or eh and em) compiles without error and silently stores the wrong values; match
     * the order exactly when calling it.
     */
    public LinearLampMesh(int function, int mode, int status, int lum, int ct, int lux, int lumFull, int lumMicro, int delayFull, int delayMicro, int ctMode, int timingId, int sh, int sm, int eh, int em, int timingState, int timingRepeat) {
        this.function = function;
        this.mode = mode;
        this.status = status;
        this.lum = lum;
        this.ct = ct;
        this.lux = lux;
        this.lumFull = lumFull;
        this.lumMicro = lumMicro;
        this.delayFull = delayFull;
        this.delayMicro = delayMicro;
        this.ctMode = ctMode;
        this.timingId = timingId;
        this.sh = sh;
        this.sm = sm;
        this.eh = eh;
        this.em = em;
        this.timingState = timingState;
        this.timingRepeat = timingRepeat;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLum() {
        return lum;
    }

    public void setLum(int lum) {
        this.lum = lum;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getLux() {
        return lux;
    }

    public void setLux(int lux) {
        this.lux = lux;
    }

    public int getLumFull() {
        return lumFull;
    }

    public void setLumFull(int lumFull) {
        this.lumFull = lumFull;
    }

    public int getLumMicro() {
        return lumMicro;
    }

    public void setLumMicro(int lumMicro) {
        this.lumMicro = lumMicro;
    }

    public int getDelayFull() {
        return delayFull;
    }

    public void setDelayFull(int delayFull) {
        this.delayFull = delayFull;
    }

    public int getDelayMicro() {
        return delayMicro;
    }

    public void setDelayMicro(int delayMicro) {
        this.delayMicro = delayMicro;
    }

    public int getCtMode() {
        return ctMode;
    }

    public void setCtMode(int ctMode) {
        this.ctMode = ctMode;
    }

    public int getTimingId() {
        return timingId;
    }

    public void setTimingId(int timingId) {
        this.timingId = timingId;
    }

    public int getSh() {
        return sh;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public int getSm() {
        return sm;
    }

    public void setSm(int sm) {
        this.sm = sm;
    }

    public int getEh() {
        return eh;
    }

    public void setEh(int eh) {
        this.eh = eh;
    }

    public int getEm() {
        return em;
    }

    public void setEm(int em) {
        this.em = em;
    }

    public int getTimingState() {
        return timingState;
    }

    public void setTimingState(int timingState) {
        this.timingState = timingState;
    }

    public int getTimingRepeat() {
        return timingRepeat;
    }

    public void setTimingRepeat(int timingRepeat) {
        this.timingRepeat = timingRepeat;
    }

    /**
     * Reports only the marker set through setCacheInfo; it is not derived from any of the int
     * fields.
     */
    public boolean isCacheInfo() {
        return isCacheInfo;
    }

    public void setCacheInfo(boolean cacheInfo) {
        isCacheInfo = cacheInfo;
    }

    /**
     * Prints every field including isCacheInfo, in declaration order, so a new field has to be
     * added here by hand to show up in logs.
     */
    @Override
    public String toString() {
        return "LinearLampMesh{" +
                "function=" + function +
                ", mode=" + mode +
                ", status=" + status +
                ", lum=" + lum +
                ", ct=" + ct +
                ", lux=" + lux +
                ", lumFull=" + lumFull +
                ", lumMicro=" + lumMicro +
                ", delayFull=" + delayFull +
                ", delayMicro=" + delayMicro +
                ", ctMode=" + ctMode +
                ", timingId=" + timingId +
                ", sh=" + sh +
                ", sm=" + sm +
                ", eh=" + eh +
                ", em=" + em +
                ", timingState=" + timingState +
                ", timingRepeat=" + timingRepeat +
                ", isCacheInfo=" + isCacheInfo +
                '}';
    }
}
