/*
 * Covers BarnLampMesh as a timer list uses it: ordering by start time, equality by timer id, and a
 * Parcelable round trip through a Bundle under the key the editor reads.
 */
package cn.welnovel.lhzm.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** Mining and high-bay lamp timers: listed by start time, known by id, handed on to the timer editor. */
@RunWith(RobolectricTestRunner.class)
public class BarnLampMeshTest {

    /**
     * Sets only the id and the start time, so end time, brightness and colour temperature keep
     * their defaults.
     */
    private static BarnLampMesh timer(int id, int startHour, int startMin) {
        BarnLampMesh m = new BarnLampMesh();
        m.setTimerId(id);
        m.setStartHour(startHour);
        m.setStartMin(startMin);
        return m;
    }

    @Test
    public void listSortsByStartTime() {
        ArrayList<BarnLampMesh> list = new ArrayList<>();
        list.add(timer(1, 18, 30));
        list.add(timer(2, 6, 45));
        list.add(timer(3, 18, 5));
        // Start times 18:30, 6:45 and 18:05 sort as 6:45, 18:05, 18:30, giving ids 2, 3, 1.
        // Putting 18:05 before 18:30 shows that minutes break a tie in hours.
        Collections.sort(list);
        assertEquals(2, list.get(0).getTimerId());
        assertEquals(3, list.get(1).getTimerId());
        assertEquals(1, list.get(2).getTimerId());
    }

    @Test
    public void replyForListedIdMatchesItsRow() {
        ArrayList<BarnLampMesh> list = new ArrayList<>();
        list.add(timer(4, 8, 0));
        // Id 4 with other start times still matches, and id 5 with the listed times does not, so
        // matching ignores the start time.
        assertTrue(list.contains(timer(4, 22, 15)));
        assertEquals(-1, list.indexOf(timer(5, 8, 0)));
    }

    @Test
    public void listSurvivesBundleToEditor() {
        BarnLampMesh m = timer(7, 20, 10);
        m.setEndHour(23);
        m.setEndMin(50);
        m.setBrightness(80);
        m.setColorTemp(35);
        ArrayList<BarnLampMesh> list = new ArrayList<>();
        list.add(m);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("barn_lamp_timer_list", list);
        android.os.Parcel p = android.os.Parcel.obtain();
        // Writes the bundle to a parcel and reads it back, as the receiving screen would see it.
        bundle.writeToParcel(p, 0);
        // The parcel must be rewound to 0 first, or the read starts past the written data.
        p.setDataPosition(0);
        // The class loader lets the bundle find BarnLampMesh's creator when it unpacks the list.
        Bundle read = p.readBundle(BarnLampMesh.class.getClassLoader());
        p.recycle();
        BarnLampMesh back = read.<BarnLampMesh>getParcelableArrayList("barn_lamp_timer_list").get(0);
        assertEquals(7, back.getTimerId());
        assertEquals(20, back.getStartHour());
        assertEquals(10, back.getStartMin());
        assertEquals(23, back.getEndHour());
        assertEquals(50, back.getEndMin());
        assertEquals(80, back.getBrightness());
        assertEquals(35, back.getColorTemp());
    }
}
