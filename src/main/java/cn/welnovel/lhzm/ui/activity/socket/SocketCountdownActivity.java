/*
 * Shows a countdown-timer screen made of a sliding tab strip over a ViewPager. init reads the
 * current device from the application, builds a title list and a matching fragment list, passes
 * both to the adapter, and links the tab strip to the pager. Devices whose series category is 5
 * get only the socket countdown page. Any other device, or no device at all, also gets a USB
 * countdown page. Both the hardware back key and the toolbar back button go through onBackPressed.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.socket.SocketCountdownAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.fragment.SocketCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.USBCountdownFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：定时
 */
public class SocketCountdownActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.tab_title)
    SlidingTabLayout tabTitle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private SocketCountdownAdapter countdownAdapter;
    private DevicelistInfo.DeviceInfo deviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_socket_countdown;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // deviceInfo must be set before the two list builders run, because both of them branch on
        // it; it may be null.
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        // Titles and fragments come from parallel branches so that they match in count and order:
        // index 0 is always the socket page, and index 1 is the USB page when one exists.
        countdownAdapter = new SocketCountdownAdapter(getSupportFragmentManager(), getTabTitleList(), getFragmentList());
        viewpager.setAdapter(countdownAdapter);
        tabTitle.setViewPager(viewpager);
        tabTitle.setOnTabSelectListener(this);
    }

    private List<String> getTabTitleList() {
        List<String> list = new ArrayList<>();
        // Example: category 5 gives only socket001; category 3 or a null device gives socket001
        // and then common_mix_372.
        if(deviceInfo != null && deviceInfo.getSeriesCategory() == 5) {
            list.add(getString(R.string.socket001));
        }else {
            list.add(getString(R.string.socket001));
            list.add(getString(R.string.common_mix_372));
        }
        return list;
    }

    private List<BaseFragment> getFragmentList() {
        List<BaseFragment> list = new ArrayList<>();
        // This condition must stay identical to the one in getTabTitleList, or the adapter
        // receives titles and pages that differ in number.
        if(deviceInfo != null && deviceInfo.getSeriesCategory() == 5) {
            list.add(new SocketCountdownFragment());
        }else {
            list.add(new SocketCountdownFragment());
            list.add(new USBCountdownFragment());
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // The activity is passed to AppManager.finishActivity before the default back handling
        // runs.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick(R.id.toolbar_back)
    public void UIClick(View v) {
        switch (v.getId()) {
            // The toolbar button reuses onBackPressed so both ways out take the same AppManager
            // path.
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The tab callbacks are empty, so selecting a tab does nothing beyond what setViewPager
     * already links.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageSelect(int position) {

    }
}
