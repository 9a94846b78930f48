/*
 * Keeps a major and minor version pair, both starting at 0, and formats it as text such as "V1.2";
 * setVersionValues replaces both values at once.
 */
package selsaria.espressif.response.wifi_light;

import java.util.Locale;

public class SelsariaVersionResponse {
    private int[] mVersionValues = new int[]{0, 0};

    public void setVersionValues(int majorValue, int minorValue) {
        mVersionValues[0] = majorValue;
        mVersionValues[1] = minorValue;
    }

    public String getVersionString() {

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.ENGLISH, "V%d.%d", mVersionValues[0], mVersionValues[1]);
    }
}
