package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.BaseDownLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.BaseFloodLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.BasePanelLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.BaseStringLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.BaseStripeLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.BaseTopLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.BaseWallpackTelinkCCTFragment;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.ArcSeekBar;

/**
 * Each Telink family's control screen, opened from the device list (SwitchPageUtil): the CCT dial and the
 * bottom switch reach the stand-in lamp over the family's mesh.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TelinkControlTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "productType {0}")
    public static Collection<Object[]> families() {
        return Arrays.asList(new Object[][]{
                {4, BaseDownLightTelinkCCTFragment.class},
                {2, BaseTopLightTelinkCCTFragment.class},
                {11, BaseWallpackTelinkCCTFragment.class},
                {18, BaseBulbLightTelinkCCTFragment.class},
                {8, BaseStripeLightTelinkCCTFragment.class},
                {9, BaseFloodLightTelinkCCTFragment.class},
                {19, BasePanelLightTelinkCCTFragment.class},
                {20, BaseStringLightTelinkCCTFragment.class},
        });
    }

    private final int productType;
    private final Class<? extends Fragment> cctPage;
    private final Mesh mesh = new Mesh();
    private AppHost host;

    public TelinkControlTest(int productType, Class<? extends Fragment> cctPage) {
        this.productType = productType;
        this.cctPage = cctPage;
    }

    @Before
    public void setUp() {
        mesh.setUp();
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    @Test
    public void cctDialAndSwitchReachTheLamp() {
        // The colour pages (CCT, RGB) the cloud listed for this lamp when it was last opened, as the app caches them.
        DBHelper.getInstance().updateColorfulPages(Mesh.SERIAL, "2,3");
        DBHelper.getInstance().updateTemperatureRange(Mesh.SERIAL, 2700, 6500);
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.device(productType, 0));
        host.settle(600);
        Mesh.tap(host, "rl_colorful");
        host.settle(300);

        Fragment cct = Mesh.fragment((FragmentActivity) host.top(), cctPage);
        ArcSeekBar dial = Mesh.find(cct.getView(), ArcSeekBar.class);
        dial.setProgress(30);
        ((ArcSeekBar.OnProgressChangeListener) cct).onStopTrackingTouch(dial);
        mesh.await(host, () -> mesh.lamp.temperature == 30);
        assertEquals(30, mesh.lamp.temperature);

        Mesh.tap(host, "but_switch_loading");
        mesh.await(host, () -> !mesh.lamp.on);
        assertFalse(mesh.lamp.on);
    }
}
