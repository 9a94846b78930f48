/*
 * Pairs a byte array with a readSize count. The constructor stores the array reference without
 * copying, so later writes to the caller's array show through getReadBuffer.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class FrameData implements Serializable {

    private byte[] readBuffer;
    private int readSize;

    public FrameData(byte[] readBuffer, int readSize) {
        this.readBuffer = readBuffer;
        this.readSize = readSize;
    }

    public byte[] getReadBuffer() {
        return readBuffer;
    }

    public int getReadSize() {
        return readSize;
    }
}
