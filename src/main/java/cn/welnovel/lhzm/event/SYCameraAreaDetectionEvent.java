/*
 * Rectangle given by a start corner and an end corner in int coordinates, with a getter and a
 * setter for each value so a receiver can adjust it.
 */
package cn.welnovel.lhzm.event;

import java.io.Serializable;

public class SYCameraAreaDetectionEvent implements Serializable, Cloneable {

    private int start_x;
    private int start_y;
    private int end_x;
    private int end_y;

    public SYCameraAreaDetectionEvent(int start_x, int start_y, int end_x, int end_y) {
        this.start_x = start_x;
        this.start_y = start_y;
        this.end_x = end_x;
        this.end_y = end_y;
    }

    /**
     * The no-argument constructor leaves all four coordinates at 0.
     */
    public SYCameraAreaDetectionEvent() {
    }

    public int getStart_x() {
        return start_x;
    }

    public void setStart_x(int start_x) {
        this.start_x = start_x;
    }

    public int getStart_y() {
        return start_y;
    }

    public void setStart_y(int start_y) {
        this.start_y = start_y;
    }

    public int getEnd_x() {
        return end_x;
    }

    public void setEnd_x(int end_x) {
        this.end_x = end_x;
    }

    public int getEnd_y() {
        return end_y;
    }

    public void setEnd_y(int end_y) {
        this.end_y = end_y;
    }

    /**
     * Shallow copy through Object.clone; because every field is an int, the copy shares nothing
     * with the original. It returns null only if cloning throws, which the Cloneable declaration
     * prevents.
     */
    @Override
    public Object clone() {
        SYCameraAreaDetectionEvent o = null;
        try {
            o = (SYCameraAreaDetectionEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
