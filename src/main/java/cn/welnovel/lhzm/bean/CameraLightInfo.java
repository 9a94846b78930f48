/*
 * Holds the settings of a light as plain ints in four groups (auto, manual, lunar and timing),
 * plus a mode, a series category and raw bytes in lightInfo. The auto and lunar groups each carry
 * an open time, close time, brightness, CCT and delay; timing has the same fields without delay;
 * manual has only brightness and CCT. No range is checked and no group is tied to mode, so any int
 * can be stored in any field. clone gives a shallow copy, and toString prints every field except
 * seriesCategory, with lightInfo shown as hex.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.util.ByteUtil;

/**
 * Implementing Cloneable is what lets Object.clone succeed inside clone() instead of throwing
 * CloneNotSupportedException.
 */
public class CameraLightInfo implements Cloneable {

    /**
     * 设备系列类别
     */
    private int seriesCategory;


    public int getSeriesCategory() {
        return seriesCategory;
    }

    public void setSeriesCategory(int seriesCategory) {
        this.seriesCategory = seriesCategory;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A plain int with no checked values; changing it leaves every settings group below untouched.
     */
    private int mode;

    private int auto_open_time;

    private int auto_close_time;

    private int auto_brightness;

    private int auto_CCT;

    private int auto_delay_time;

    private int manual_brightness;

    private int manual_CCT;


    /**
     * The lunar fields mirror the auto group one for one, and toString lists them in the same
     * order.
     */
    private int lunar_open_time;
    private int lunar_close_time;
    private int lunar_brightness;
    private int lunar_CCT;
    private int lunar_delay_time;


    private int timing_open_time;
    private int timing_close_time;
    private int timing_brightness;
    private int timing_CCT;

    /**
     * Stored and returned by reference: the setter keeps the caller's array and the getter hands
     * back that same array, so edits made through either side show up in this object.
     */
    private byte[] lightInfo;


    /**
     * Leaves every int at 0 and lightInfo null.
     */
    public CameraLightInfo() {
    }

    public int getAuto_open_time() {
        return auto_open_time;
    }

    public void setAuto_open_time(int auto_open_time) {
        this.auto_open_time = auto_open_time;
    }

    public int getAuto_close_time() {
        return auto_close_time;
    }

    public void setAuto_close_time(int auto_close_time) {
        this.auto_close_time = auto_close_time;
    }

    public int getAuto_brightness() {
        return auto_brightness;
    }

    public void setAuto_brightness(int auto_brightness) {
        this.auto_brightness = auto_brightness;
    }

    public int getAuto_CCT() {
        return auto_CCT;
    }

    public void setAuto_CCT(int auto_CCT) {
        this.auto_CCT = auto_CCT;
    }

    public int getAuto_delay_time() {
        return auto_delay_time;
    }

    public void setAuto_delay_time(int auto_delay_time) {
        this.auto_delay_time = auto_delay_time;
    }

    public int getManual_brightness() {
        return manual_brightness;
    }

    public void setManual_brightness(int manual_brightness) {
        this.manual_brightness = manual_brightness;
    }

    public int getManual_CCT() {
        return manual_CCT;
    }

    public void setManual_CCT(int manual_CCT) {
        this.manual_CCT = manual_CCT;
    }

    public int getLunar_open_time() {
        return lunar_open_time;
    }

    public void setLunar_open_time(int lunar_open_time) {
        this.lunar_open_time = lunar_open_time;
    }

    public int getLunar_close_time() {
        return lunar_close_time;
    }

    public void setLunar_close_time(int lunar_close_time) {
        this.lunar_close_time = lunar_close_time;
    }

    public int getLunar_brightness() {
        return lunar_brightness;
    }

    public void setLunar_brightness(int lunar_brightness) {
        this.lunar_brightness = lunar_brightness;
    }

    public int getLunar_CCT() {
        return lunar_CCT;
    }

    public void setLunar_CCT(int lunar_CCT) {
        this.lunar_CCT = lunar_CCT;
    }

    public int getLunar_delay_time() {
        return lunar_delay_time;
    }

    public void setLunar_delay_time(int lunar_delay_time) {
        this.lunar_delay_time = lunar_delay_time;
    }

    public int getTiming_open_time() {
        return timing_open_time;
    }

    public void setTiming_open_time(int timing_open_time) {
        this.timing_open_time = timing_open_time;
    }

    public int getTiming_close_time() {
        return timing_close_time;
    }

    public void setTiming_close_time(int timing_close_time) {
        this.timing_close_time = timing_close_time;
    }

    public int getTiming_brightness() {
        return timing_brightness;
    }

    public void setTiming_brightness(int timing_brightness) {
        this.timing_brightness = timing_brightness;
    }

    public int getTiming_CCT() {
        return timing_CCT;
    }

    public void setTiming_CCT(int timing_CCT) {
        this.timing_CCT = timing_CCT;
    }

    public byte[] getLightInfo() {
        return lightInfo;
    }

    public void setLightInfo(byte[] lightInfo) {
        this.lightInfo = lightInfo;
    }

    /**
     * Object.clone copies each int field, but it copies lightInfo only as a reference, so the
     * clone and the original share one byte array; changing its bytes through one changes the
     * other.
     */
    @Override
    public Object clone() {
        CameraLightInfo temp =null;
        try {
             // The class implements Cloneable, so super.clone does not throw here; if the catch
             // branch ran, temp would stay null and null would be returned.
             temp = (CameraLightInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    public String toString() {
        // seriesCategory is left out, and lightInfo goes through ByteUtil.bytes2HexString instead
        // of the array's default identity string.
        return "CameraLightInfo{" +
                "mode=" + mode +
                ", auto_open_time=" + auto_open_time +
                ", auto_close_time=" + auto_close_time +
                ", auto_brightness=" + auto_brightness +
                ", auto_CCT=" + auto_CCT +
                ", auto_delay_time=" + auto_delay_time +
                ", manual_brightness=" + manual_brightness +
                ", manual_CCT=" + manual_CCT +
                ", lunar_open_time=" + lunar_open_time +
                ", lunar_close_time=" + lunar_close_time +
                ", lunar_brightness=" + lunar_brightness +
                ", lunar_CCT=" + lunar_CCT +
                ", lunar_delay_time=" + lunar_delay_time +
                ", timing_open_time=" + timing_open_time +
                ", timing_close_time=" + timing_close_time +
                ", timing_brightness=" + timing_brightness +
                ", timing_CCT=" + timing_CCT +
                ", lightInfo=" + ByteUtil.bytes2HexString(lightInfo) +
                '}';
    }
}
