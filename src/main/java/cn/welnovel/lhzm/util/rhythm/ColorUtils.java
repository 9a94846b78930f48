package cn.welnovel.lhzm.util.rhythm;

import android.graphics.Color;
import android.widget.TextView;

/**
 * Colour values for the lamps: RGB packing, colour lists for remotes and music rhythm, slider
 * gradients.
 */
public class ColorUtils {

    /** The seven colours a remote's colour key steps through. */
    public static final int[] COLOR_LIST = {0xFFFF0000, 0xFFFF7F00, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFF8B00FF};

    /** 100 fully saturated colours around the hue circle, for random rhythm colours. */
    public static final int[] COLOR_LIST_100 = new int[100];

    /** Ten colour temperature percents, 5 to 95, for random rhythm whites. */
    public static final int[] CCT_LIST_5 = {5, 15, 25, 35, 45, 55, 65, 75, 85, 95};

    static {
        for (int i = 0; i < 100; i++) COLOR_LIST_100[i] = Color.HSVToColor(new float[]{i * 3.6f, 1f, 1f});
    }

    /** Opaque colour of r, g, b. */
    public static int getRgbToColor(int red, int green, int blue) {
        return 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    /** r, g, b with the alpha byte left 0 (as frames carry colours). */
    public static int getRgbToColorHighZero(int red, int green, int blue) {
        return (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    /** "RRGGBB". */
    public static String getColorHex(int color) {
        return String.format("%06X", color & 0xFFFFFF);
    }

    /** The colour at its full strength: channels scaled so the strongest is 255 (black stays black). */
    public static int getTransformColor(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b));
        if (max == 0) return getRgbToColor(0, 0, 0);
        return getRgbToColor(r * 255 / max, g * 255 / max, b * 255 / max);
    }

    /** Shows the values the lamp receives for that colour. */
    public static void setTransformColorValue(TextView textView, int color) {
        int c = getTransformColor(color);
        textView.setText("R:" + Color.red(c) + " G:" + Color.green(c) + " B:" + Color.blue(c));
    }

    /** The colour at progress/max along the stops (two or more), evenly spaced. */
    public static int getColorByProgressToInterval(int progress, int max, int... colors) {
        if (colors.length == 1 || max <= 0) return colors[0];
        float position = Math.max(0, Math.min(1, progress / (float) max)) * (colors.length - 1);
        int index = Math.min((int) position, colors.length - 2);
        float ratio = position - index;
        int from = colors[index], to = colors[index + 1];
        return Color.argb(255, (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio));
    }
}
