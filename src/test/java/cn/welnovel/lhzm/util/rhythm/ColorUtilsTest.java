/*
 * Checks ColorUtils conversions between RGB channels, packed colours and slider progress.
 */
package cn.welnovel.lhzm.util.rhythm;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Colours as frames carry them and as sliders show them. */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void frameColourHasNoAlphaByte() {
        // The channels are the same either way; only the alpha byte differs, 0 in the first result
        // and 0xFF in the second.
        assertEquals(0x00FF8000, ColorUtils.getRgbToColorHighZero(255, 128, 0));
        assertEquals(0xFFFF8000, ColorUtils.getRgbToColor(255, 128, 0));
    }

    @Test
    public void lampColourIsScaledToFullStrength() {
        // The strongest channel is raised to 255 and the others are scaled alike: 0x80 (128)
        // becomes 255, and 0x40 (64) becomes 64 * 255 / 128 = 127.5, kept as 127 (0x7F).
        assertEquals(0xFFFF7F00, ColorUtils.getTransformColor(0xFF804000));
    }

    @Test
    public void sliderColourIsBetweenItsStops() {
        // With a maximum of 100, progress 0, 50 and 100 land exactly on the first, second and
        // third stop.
        assertEquals(0xFF000000, ColorUtils.getColorByProgressToInterval(0, 100, 0xFF000000, 0xFFFFFFFF, 0xFF0000FF));
        assertEquals(0xFFFFFFFF, ColorUtils.getColorByProgressToInterval(50, 100, 0xFF000000, 0xFFFFFFFF, 0xFF0000FF));
        assertEquals(0xFF0000FF, ColorUtils.getColorByProgressToInterval(100, 100, 0xFF000000, 0xFFFFFFFF, 0xFF0000FF));
    }

    @Test
    public void rhythmListsCoverTheirIndexRanges() {
        assertEquals(100, ColorUtils.COLOR_LIST_100.length);
        assertEquals(10, ColorUtils.CCT_LIST_5.length);
    }
}
