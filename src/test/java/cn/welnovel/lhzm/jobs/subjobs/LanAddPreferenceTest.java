/*
 * Checks the LAN-add checkbox on the Wi-Fi lamp settings screen: it starts unticked, ticking it
 * turns the frame from JsonParser.packageAreaData from "lan":0 into "lan":1, and a screen opened
 * afterwards shows it ticked, so the choice is stored outside the screen.
 */
package cn.welnovel.lhzm.jobs.subjobs;

import static cn.welnovel.lhzm.jobs.subjobs.Screens.start;
import static cn.welnovel.lhzm.jobs.subjobs.Screens.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.ui.activity.user.WIFILampSetActivity;

/** The LAN-add preference of Wi-Fi lamps. */
@RunWith(RobolectricTestRunner.class)
public class LanAddPreferenceTest {

    @Test
    public void tickIsKeptAndShownNextTime() {
        WIFILampSetActivity a = start(WIFILampSetActivity.class, new Intent());
        assertFalse(((CheckBox) a.findViewById(R.id.cb_lan)).isChecked());
        // The three arguments are arbitrary; only the lan field of the frame is checked.
        assertTrue(JsonParser.packageAreaData("us", "h", "n").contains("\"lan\":0"));
        tap(a, R.id.cb_lan);
        // The area frame sent to a new Wi-Fi lamp now asks it to join over the LAN.
        assertTrue(JsonParser.packageAreaData("us", "h", "n").contains("\"lan\":1"));
        // A fresh screen instance reads the stored choice back.
        WIFILampSetActivity b = start(WIFILampSetActivity.class, new Intent());
        assertTrue(((CheckBox) b.findViewById(R.id.cb_lan)).isChecked());
    }
}
