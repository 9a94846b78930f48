/*
 * Checks each custom view's styleable against the raw indexes the view reads. Each test builds an
 * AttributeSet by attr id and resolves it through the view's R.styleable array. It then reads
 * values back by position, so a reordered or inserted attr moves a value off its index and the
 * assertion fails.
 */
package cn.welnovel.lhzm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom views read their attributes by raw index; each attr must sit where its view reads it. */
@RunWith(RobolectricTestRunner.class)
public class StyleableOrderTest {

    /**
     * obtainStyledAttributes returns values in the order of the styleable array, so index i here
     * is the i-th attr of that array, the same position a view reads.
     */
    private static TypedArray read(int[] styleable, AttributeSet attrs) {
        return RuntimeEnvironment.getApplication().obtainStyledAttributes(attrs, styleable);
    }

    /** TitleView: 0 right image flag, 1 right text flag, 3 right text, 4 title. */
    @Test
    public void titleView() {
        // Index 1, the right text flag, is not set here, so this test does not check its position.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "Lamps").addAttribute(R.attr.right_text, "Edit")
                .addAttribute(R.attr.is_right_img, "true").build();
        TypedArray ta = read(R.styleable.TitleView, attrs);
        assertEquals("Lamps", ta.getString(4));
        assertEquals("Edit", ta.getString(3));
        // The default is false, so this passes only if index 0 really holds is_right_img's "true".
        assertTrue(ta.getBoolean(0, false));
    }

    /** SeekBarCommonView: 5 progress, 7 title, 8 show-progress flag, 9 suffix. */
    @Test
    public void seekBarCommonView() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.commonTitle, "Speed").addAttribute(R.attr.suffix, "s")
                .addAttribute(R.attr.commonProgress, "40").addAttribute(R.attr.showProgress, "true").build();
        TypedArray ta = read(R.styleable.SeekBarCommonView, attrs);
        assertEquals("Speed", ta.getString(7));
        assertEquals("s", ta.getString(9));
        // The default of 100 differs from the set value of 40, so a wrong index falls back to 100
        // and fails rather than passing by chance.
        assertEquals(40, ta.getInteger(5, 100));
        assertTrue(ta.getBoolean(8, false));
    }

    /** LampNumberView: 0 title, 4 columns, 5 block size in dp. */
    @Test
    public void lampNumberView() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleCount, "4 lamps").addAttribute(R.attr.lampSpanCount, "4")
                .addAttribute(R.attr.viewSizeDp, "30").build();
        TypedArray ta = read(R.styleable.LampNumberView, attrs);
        assertEquals("4 lamps", ta.getString(0));
        // The defaults 6 and 35 differ from the set values 4 and 30, so each assertion tells the
        // indexes apart.
        assertEquals(4, ta.getInt(4, 6));
        assertEquals(30, ta.getInt(5, 35));
    }

    /** CustomSeekbarView4 shares seekbar_min/seekbar_type with CustomSeekbarView3: 0 min, 1 type, 2 title. */
    @Test
    public void customSeekbarView4() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.seekbar_min, "5").addAttribute(R.attr.seekbar_type, "2")
                .addAttribute(R.attr.title_name, "Group").build();
        TypedArray ta = read(R.styleable.CustomSeekbarView4, attrs);
        assertEquals(5, ta.getInt(0, 0));
        assertEquals(2, ta.getInt(1, 0));
        assertEquals("Group", ta.getString(2));
        // The same attrs read through CustomSeekbarView3 must also give seekbar_type at index 1,
        // because both views share that attr.
        assertEquals(2, read(R.styleable.CustomSeekbarView3, attrs).getInt(1, 0));
    }
}
