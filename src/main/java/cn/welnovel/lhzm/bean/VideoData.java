/*
 * Holds one frame's data as three byte arrays named y, u and v, together with width, height, frame
 * number and size set through setters.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class VideoData implements Serializable {

    private int frameNumber;
    private int width;
    private int height;
    private int size;
    /**
     * The setters keep the array reference passed in rather than a copy, and the getters return
     * that same array. A write through any holder of the array therefore shows up for all the
     * others.
     */
    private byte[] yVideoData;
    private byte[] uVideoData;
    private byte[] vVideoData;

    public void setFrameNumber(int frameNumber) {
        this.frameNumber = frameNumber;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public byte[] getyVideoData() {
        return yVideoData;
    }
    
    public void setyVideoData(byte[] yVideoData) {
        this.yVideoData = yVideoData;
    }
    
    public byte[] getuVideoData() {
        return uVideoData;
    }
    
    public void setuVideoData(byte[] uVideoData) {
        this.uVideoData = uVideoData;
    }
    
    public byte[] getvVideoData() {
        return vVideoData;
    }
    
    public void setvVideoData(byte[] vVideoData) {
        this.vVideoData = vVideoData;
    }
}
