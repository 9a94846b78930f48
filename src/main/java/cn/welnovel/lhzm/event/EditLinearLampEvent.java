/*
 * Carries lamp settings in public mutable fields, filled by one of two constructors.
 */
package cn.welnovel.lhzm.event;

public class EditLinearLampEvent {

    public boolean isAutoMode;
    public int lux;
    public int lumFull;
    public int delayFull;
    public int lumMicro;
    public int delayMicro;
    public int lum;

    /**
     * Fills lux and the full and micro lum and delay values; lum stays zero.
     */
    public EditLinearLampEvent(boolean isAutoMode, int lux, int lumFull, int delayFull, int lumMicro, int delayMicro) {
        this.isAutoMode = isAutoMode;
        this.lux = lux;
        this.lumFull = lumFull;
        this.delayFull = delayFull;
        this.lumMicro = lumMicro;
        this.delayMicro = delayMicro;
    }

    /**
     * Fills only isAutoMode and lum. Lux and the four full and micro values stay zero, so readers
     * cannot tell an unset value from a real zero.
     */
    public EditLinearLampEvent(boolean isAutoMode, int lum) {
        this.isAutoMode = isAutoMode;
        this.lum = lum;
    }
}
