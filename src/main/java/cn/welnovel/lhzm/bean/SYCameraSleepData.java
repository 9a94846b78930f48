/*
 * Holds a sleep configuration of a mode, a start time and an end time as three ints, set at
 * construction and changeable through setters. clone copies all three values into a new object
 * with no shared state, since every field is primitive. It returns Object, so callers must cast
 * the result back.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

/**
 * iCSee 睡眠配置数据
 */
public class SYCameraSleepData implements Serializable,Cloneable{
    private int mode;
    private int startTime;
    private int endTime;

    /**
     * Stores the values as given, with no check that relates startTime to endTime.
     */
    public SYCameraSleepData(int mode, int startTime, int endTime){
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getMode() {
        return mode;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    @Override
    public Object clone() {
        SYCameraSleepData sleepData = null;
        try{
            sleepData = (SYCameraSleepData)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return sleepData;
    }

    @Override
    public String toString() {
        return "SYCameraSleepData{" +
                "mode=" + mode +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
