package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonRhythmDetailsActivity;
import standin.ble.TelinkLamp;
import standin.cloud.CloudServer;

/**
 * The rhythm tab of a Telink RGB ceiling light's screen puts the lamp in the phone's music mode, and a lamp of
 * the family chosen in the rhythm details screen follows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class})
public class TelinkRhythmTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void phoneRhythmReachesTheLampAndAChosenLampFollows() throws Exception {
        TelinkLamp first = BleLamps.attach(new TelinkLamp("A4:C1:38:10:00:51", "A4C138100051", "telink_mesh1", "123", 0, "V1.0"));
        TelinkLamp second = BleLamps.attach(new TelinkLamp("A4:C1:38:10:00:53", "A4C138100053", "telink_mesh1", "123", 0, "V1.0"));
        cloud.addProduct(first.serialNumber, first.serialNumber, "Ceiling light", 2, 2, 2);
        cloud.addProduct(second.serialNumber, second.serialNumber, "Ceiling light", 2, 2, 2);
        AppHost host = Mesh.owner(cloud, "telink-rhythm@example.com");
        Mesh.add(host, "Desk lamp");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        host.command("tap Desk lamp");
        Mesh.until(host, 5000, () -> host.top() instanceof TopLightTelinkActivity && host.find("rl_rhythm") != null);
        // the lamp follows the light (the cloud lists it): its colourful page's dynamic tab offers the follow-light style
        host.command("tap Dynamic");
        Mesh.until(host, 3000, () -> host.find("tv_follow") != null);
        assertTrue(host.find("tv_follow") != null);
        Mesh.until(host, 3000, () -> host.find("tv_follow") != null && AppHost.reach(host.find("tv_follow")) == null);
        AppHost.reachable(host.find("tv_follow"));   // with room on the tab's page
        host.command("tap rl_rhythm");
        host.command("tap rl_phone");
        Mesh.until(host, 5000, () -> first.music || second.music);
        TelinkLamp shown = first.music ? first : second, other = shown == first ? second : first;
        assertTrue(shown.music);
        assertTrue(host.find("sensitivity_seekbar").getParent() == host.find("layout_sensitivity"));
        // the music source's radio rows, their words with them, show for the player mode alone
        assertTrue(host.find("tv_radio_microphone") == null && host.find("tv_radio_musicfile") == null);
        // so do the player's keys and song list
        assertTrue(noPlayerKeys(host));
        // a finger on an effect's name picks that effect: Breathe, the second key
        host.command("tap Breathe");
        assertTrue(host.find("menu_two").isSelected() && !host.find("menu_one").isSelected());

        // one view opens the details, the sync bar the binding clicks, and it says so
        assertTrue(host.find("Details").getParent() == host.find("syncRhythmView") && host.find("tv_rhythmic_details") == null);
        host.command("tap syncRhythmView");
        Mesh.until(host, 5000, () -> host.top() instanceof CommonRhythmDetailsActivity && host.find("rc_rhythm") != null);
        assertTrue(host.find("tv_synch_start") == null);   // the sync bar shows only while lamps are picked
        assertFalse(other.music);
        // the list: its title, the room, then the family's other lamp there, which follows once tapped
        host.command("row rc_rhythm 2 tv_rhythm_state");
        Mesh.until(host, 3000, () -> other.music);
        assertTrue(other.music);

        // the lamp takes the controller's microphone and the music player (the cloud lists them): the controller's mode runs the
        // lamp's own rhythm; the player's leaves it, and with the controller's microphone as the player's source runs it again
        host.command("back");
        host.command("tap rl_controller");
        Mesh.until(host, 5000, () -> shown.sceneId == 249 && !shown.music);
        assertTrue(shown.sceneId == 249 && !shown.music && noPlayerKeys(host));
        host.command("tap rl_player");
        Mesh.until(host, 5000, () -> shown.sceneId != 249);
        assertTrue(shown.sceneId != 249 && host.find("import_musics_bt") != null);
        host.command("tap radio_microphone_view");
        Mesh.until(host, 5000, () -> shown.sceneId == 249);
        assertTrue(shown.sceneId == 249);
    }

    /** No key of the music player (nor its song list) shows. */
    private static boolean noPlayerKeys(AppHost host) {
        for (String key : new String[]{"play_bt", "play_mode", "previous_bt", "next_bt", "play_more", "import_musics_bt", "music_recycleView"})
            if (host.find(key) != null) return false;
        return true;
    }
}
