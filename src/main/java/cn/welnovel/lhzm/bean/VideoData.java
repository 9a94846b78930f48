package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class VideoData implements Serializable {

    private int frameNumber;
    private int width;
    private int height;
    private int size;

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
}
