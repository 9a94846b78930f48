/*
 * Exercises the room and group rename screen, with groups stored locally through DBHelper and a
 * local CloudServer behind Http. rename() opens the screen with the group in its Intent, types the
 * name, taps save and waits; the tests then check the toast, whether the screen closed and the
 * name left in the database.
 */
package cn.welnovel.lhzm.jobs.subjobs;

import static cn.welnovel.lhzm.jobs.subjobs.Screens.start;
import static cn.welnovel.lhzm.jobs.subjobs.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightModifyRoomNameActivity;
import standin.cloud.CloudServer;

/** Rename a room or group. */
@RunWith(RobolectricTestRunner.class)
public class RoomRenameTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Screens.online();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static FamilyRoomInfo group(String code, String name) {
        FamilyRoomInfo g = new FamilyRoomInfo();
        g.setId(code);
        g.setCode(code);
        g.setName(name);
        // Every group made here has upCode "R1", so groups built in one test are siblings under
        // one parent, which is what the duplicate-name check compares against.
        g.setGrade(3);
        g.setUpCode("R1");
        // Stored before the screen opens, so the database already holds the group and any siblings
        // it is compared with.
        DBHelper.getInstance().insertFamilyRoomInfo(g);
        return g;
    }

    private static MeshLightModifyRoomNameActivity rename(FamilyRoomInfo info, String name) {
        MeshLightModifyRoomNameActivity a = start(MeshLightModifyRoomNameActivity.class, new Intent().putExtra("family_room_info", info));
        ((EditText) a.findViewById(R.id.edit_group_rename)).setText(name);
        tap(a, R.id.toolbar_right);
        // 30 rounds of 50 ms, about 1.5 s, for a cloud reply and its main-looper callback.
        for (int i = 0; i < 30; i++) {
            Screens.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return a;
    }

    @Test
    public void groupNameOfASiblingIsRefused() {
        group("G2", "Desk");
        // G2 has to be inserted first; renaming G1 to its name is then refused.
        MeshLightModifyRoomNameActivity a = rename(group("G1", "Hall"), "Desk");
        assertEquals(a.getString(R.string.common_group_052), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("Hall", DBHelper.getInstance().getGroupInfo("G1").getName());
    }

    @Test
    public void unchangedNameClosesWithoutAsking() {
        // Surrounding spaces are trimmed before the comparison, so " Hall " counts as the current
        // name and the screen closes straight away.
        MeshLightModifyRoomNameActivity a = rename(group("G1", "Hall"), " Hall ");
        assertTrue(a.isFinishing());
    }

    @Test
    public void cloudRefusalKeepsTheOldName() {
        // The cloud stand-in knows no group G1.
        MeshLightModifyRoomNameActivity a = rename(group("G1", "Hall"), "Porch");
        // With the server refusing, the screen stays open for another try and the database still
        // holds the old name.
        assertFalse(a.isFinishing());
        assertEquals("Hall", DBHelper.getInstance().getGroupInfo("G1").getName());
    }
}
