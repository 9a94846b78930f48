/*
 * Singleton helper that converts dp to pixels for the waveform views.
 */
package cn.welnovel.lhzm.widget.music;

import android.content.Context;

/**
 * 波形条的尺寸换算
 */
public final class Utils {
    public static final Utils INSTANCE = new Utils();

    private Utils() {
    }

    public float dp(Context context, int dp) {
        // Example: at density 2.0, 10 dp is 20 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
