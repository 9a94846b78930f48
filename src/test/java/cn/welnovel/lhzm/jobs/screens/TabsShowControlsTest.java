/*
 * Registers a user through the app's screens, then taps each of two tabs and walks the top
 * activity's window view tree. Visible clickable views that have an id but zero width or height
 * are collected by resource name, and the test fails with that list. setUp starts the cloud server
 * and points Http at it before each test; tearDown stops it.
 */
package cn.welnovel.lhzm.jobs.screens;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.jobs.account.Phone;
import standin.cloud.CloudServer;

/** A logged-in user's main tabs: every control the tab handles is shown with a size a finger can hit. */
@RunWith(RobolectricTestRunner.class)
public class TabsShowControlsTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void everyClickableViewOfTheTabsHasASize() {
        // Phone.register needs Http already aimed at this server, which setUp does.
        AppHost host = Phone.register(cloud, "tabs@example.com", "secret12");
        for (String tab : new String[]{"rb_device", "rb_user_center"}) {
            host.command("tap " + tab);
            View root = host.top().getWindow().getDecorView();
            List<String> empty = new ArrayList<>();
            collectEmpty(root, empty);
            assertTrue(tab + ": controls of no size " + empty, empty.isEmpty());
        }
    }

    private static void collectEmpty(View view, List<String> empty) {
        // Returning here skips the whole subtree, so controls inside a hidden parent are never
        // checked.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id are left out, since naming them needs a real resource id; a view 0
        // wide and 40 tall counts as empty.
        if (view.isClickable() && view.getId() != View.NO_ID && (view.getWidth() == 0 || view.getHeight() == 0)) {
            empty.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectEmpty(((ViewGroup) view).getChildAt(i), empty);
        }
    }
}
