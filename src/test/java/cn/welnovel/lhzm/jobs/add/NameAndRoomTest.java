/*
 * Opens the add-device screens ModifyDeviceNameActivity and ChooseRoomActivity directly, with an
 * add_success_list extra built by Owner.added, which adds products made on the per-test
 * CloudServer to a user registered in setUp. Tests type into the first row's name field and press
 * buttons, then check the started activity, the latest toast, the name the server stores and the
 * number of list rows or pictures. await pumps the main looper between checks so work queued for
 * the UI runs, and GroupManageTest reuses it.
 */
package cn.welnovel.lhzm.jobs.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.ui.activity.family.ChooseRoomActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ModifyDeviceNameActivity;
import cn.welnovel.lhzm.host.AppHost;
import standin.cloud.CloudServer;

/** Name the new devices before choosing their room. */
@RunWith(RobolectricTestRunner.class)
public class NameAndRoomTest {
    private CloudServer cloud;
    /**
     * Product code returned by the server for the bulb made in setUp; nameOnCloud reads its stored
     * name.
     */
    private String code;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Owner.login(cloud, "add@example.com");
        code = cloud.addProduct("SN-ADD-1", "Bulb", 1, 3, 3);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Builds the activity through Robolectric's setup, which takes it to a resumed, visible state,
     * with the added devices as a serializable extra the way the add flow passes them.
     */
    private static <T extends Activity> T open(Class<T> cls, ArrayList<DevicelightInfo.ResultBean> added) {
        Bundle b = new Bundle();
        b.putSerializable("add_success_list", added);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(b);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Each round idles the main looper by 100 ms of virtual time before testing the condition, so
     * queued work always runs at least once; after about 5 s of real time it returns false instead
     * of throwing, and an interrupt also ends it with false.
     */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * Asks the server directly, not the screen, for the first result's stored name, so a test sees
     * what the next button saved.
     */
    private String nameOnCloud() throws Exception {
        return Http.http.createApi(DeviceApi.class).returnDeviceInfo(null, 3, code, Http.getUserCode()).execute().body().model
                .getResult().get(0).getDeviceInfo().getName();
    }

    private EditText nameField(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_device_list);
        // Measured and laid out by hand at 1080x1920 because Robolectric draws nothing, and a
        // RecyclerView that was never laid out has no child rows to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(0).findViewById(R.id.eidt_device_name);
    }

    @Test
    public void typedNameIsSavedAndRoomChoiceOpens() throws Exception {
        ModifyDeviceNameActivity a = open(ModifyDeviceNameActivity.class, Owner.added(code));
        nameField(a).setText("Desk lamp");
        AppHost.reachable(a.findViewById(R.id.next)).performClick();
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it for the class check.
        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(ChooseRoomActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Polled with await, since a single read straight after the click could come before the
        // save reaches the server.
        assertTrue(await(() -> {
            try {
                return "Desk lamp".equals(nameOnCloud());
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void blankNameIsRefused() throws Exception {
        ModifyDeviceNameActivity a = open(ModifyDeviceNameActivity.class, Owner.added(code));
        // A name of only spaces counts as blank: the toast must be common_mix_097, no screen may
        // start, and the server must keep the product's own name.
        nameField(a).setText("   ");
        AppHost.reachable(a.findViewById(R.id.next)).performClick();
        // A never-true condition makes await run the looper for its full 5 s, letting any pending
        // toast or request finish before the checks.
        await(() -> false);
        assertEquals(a.getString(R.string.common_mix_097), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Bulb", nameOnCloud());
    }

    /** Lamps of two products show the room chooser's strip of their two pictures, and its arrows move along it. */
    @Test
    public void twoProductsShowTwoPicturesTheArrowsMoveAlong() throws Exception {
        MyApplication.getApp().initSdk(); // as the splash does once the privacy policy is accepted (Fresco for the pictures)
        ChooseRoomActivity a = open(ChooseRoomActivity.class, Owner.added(cloud.addProduct("A4:C1:38:00:00:03", "Downlight", 2, 20, 7),
                cloud.addProduct("A4:C1:38:00:00:04", "Light strip", 2, 25, 7)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_icons).getVisibility());
        RecyclerView icons = a.findViewById(R.id.rv_icons);
        LinearLayoutManager strip = (LinearLayoutManager) icons.getLayoutManager();
        assertEquals(2, icons.getAdapter().getItemCount());
        assertTrue(await(() -> strip.findLastVisibleItemPosition() == 0));   // the strip shown, one picture across
        // Each arrow moves the strip by one picture: right makes position 1 the first visible,
        // left brings it back to 0.
        AppHost.reachable(a.findViewById(R.id.move_right)).performClick();
        assertTrue(await(() -> strip.findFirstVisibleItemPosition() == 1));
        AppHost.reachable(a.findViewById(R.id.move_left)).performClick();
        assertTrue(await(() -> strip.findFirstVisibleItemPosition() == 0));
    }

    @Test
    public void wicomLampsAddedTwiceUnderOneMacGetOneRow() throws Exception {
        String first = cloud.addProduct("A4:C1:38:00:00:01", "Downlight", 2, 20, 7);
        String again = cloud.addProduct("A4:C1:38:00:00:01", "Downlight", 2, 20, 7);
        ArrayList<DevicelightInfo.ResultBean> added = Owner.added(first, again);
        added.addAll(Owner.added(cloud.addProduct("A4:C1:38:00:00:02", "Downlight", 2, 20, 7)));
        // The same MAC added twice yields two entries, plus one for a second MAC, three in all,
        // yet the naming list merges the same-MAC pair and shows two rows.
        assertEquals(3, added.size());
        ModifyDeviceNameActivity a = open(ModifyDeviceNameActivity.class, added);
        RecyclerView rv = a.findViewById(R.id.rv_device_list);
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
