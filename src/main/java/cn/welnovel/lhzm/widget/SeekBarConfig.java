/*
 * Holds one static seek bar width, shared process-wide and 0 until set.
 */
package cn.welnovel.lhzm.widget;

public class SeekBarConfig {
    private static int width;

    public static int getWidth() {
        return width;
    }

    public static void setWidth(int width) {
        SeekBarConfig.width = width;
    }
}
