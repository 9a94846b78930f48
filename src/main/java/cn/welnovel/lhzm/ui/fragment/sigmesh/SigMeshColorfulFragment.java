/*
 * Builds the tabbed colour-control screen of a mesh light from a comma-separated page code stored
 * in the database for the current device. init reads the current device and loads its stored
 * configuration. initFunctionPage then turns each code into one of four child fragments plus a tab
 * title and hands both lists to a ViewPager adapter. The child fragments are created once and
 * reused across rebuilds. Light-state events, colour picks and dynamic-apply requests are
 * forwarded to whichever children exist. The host activity must be a SigMeshActivity, because page
 * style and the apply button are pushed to it through a cast.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SigMeshColorfulFragment extends SigMeshBaseFragment {

    public DevicelistInfo.DeviceInfo mDeviceDto;
    private CommonLightInfo mCommonLightInfo;

    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;

    private SwitchPageAdapter mSwitchPageAdapter;
    private String mFunctionalPageCode;

    public boolean isContainFollowLight;//是否包含跟随灯

    /**
     * These two lists are parallel: entry i of each belongs to the same tab. The adapter is built
     * over these same list objects, which is why they are refilled in place rather than replaced.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;

    public SigMeshCctFragment cctFragment;
    public SigMeshRgbFragment rgbFragment;
    public SigMeshWhiteFragment whiteLightFragment;
    public SigMeshDynamicFragment dynamicFragment;

    @Override
    protected int getViewId() {
        return R.layout.fragment_common_colorful;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        getPageConfigureInfo();
    }

    /**
     * 同一物模型配置信息的都是从数据库中取出
     * */
    public void getPageConfigureInfo() {
        // The configuration is keyed by a device code derived from the device info. If nothing is
        // stored, no page is built and mCommonLightInfo stays null, so updateConfigure can try
        // again later.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo != null) {
            initFunctionPage();
        }
    }

    public void updateConfigure() {
        // Only retries while no configuration has been loaded. Once one is loaded, later calls do
        // nothing.
        if (mCommonLightInfo == null) {
            getPageConfigureInfo();
        }
    }


    /**
     * 功能页面显示初始化
     */
    public void initFunctionPage() {
        // The lists are kept across calls and cleared here, so each call lists the configured
        // pages once.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        if (mTabNames == null) {
            mTabNames = new ArrayList<>();
        } else {
            mTabNames.clear();
        }
        LogUtil.e("-initFunctionPage-" + mCommonLightInfo);
        // Without a page code, the load-fail layout is shown only when the network is down; when
        // online, both layouts are left as they are.
        if (mCommonLightInfo != null && !StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode())) {
            isContainFollowLight = mCommonLightInfo.getIsFollowLight();
            mFunctionalPageCode = mCommonLightInfo.getColorfulPageCode();
            // Example: "1,3" gives pages ["1","3"], so the dynamic tab comes first and the RGB tab
            // second. An empty entry, as in "1,,3", is skipped by getFragments.
            String[] load = mFunctionalPageCode.split(",");
            List<String> pages = Arrays.asList(load);
            if (pages == null) return;
            // A single page needs no tab strip. INVISIBLE hides the strip but still reserves its
            // space.
            if (pages.size() <= 1) {
                tabTitle.setVisibility(View.INVISIBLE);
            }
            for (String code : pages) {
                getFragments(code);
            }
            setColorfulPageStyle(pages);
            initViewPage();
        } else {
            if (!NetUtils.isNetworkConnected()) {
                showRequestFunctionalResult(false);
            }
        }
    }


    /**
     * 1 动态模板
     * 2 灯光调节
     * 3 RGB调节页面
     * 4 白光调节
     */
    public void getFragments(String code) {
        if (StringUtil.isEmpty(code)) {
            return;
        }
        // A non-numeric code such as " 2" makes parseInt throw. Numbers other than 1 to 4 add no
        // tab.
        int functionalIndex = Integer.parseInt(code);
        switch (functionalIndex) {
            case 1:
                if (dynamicFragment == null) {
                    dynamicFragment = new SigMeshDynamicFragment();
                }
                // The follow-light flag is pushed on every rebuild, so the reused dynamic page
                // picks up the latest stored value.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (cctFragment == null) {
                    cctFragment = new SigMeshCctFragment();
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = new SigMeshRgbFragment();
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (whiteLightFragment == null) {
                    whiteLightFragment = new SigMeshWhiteFragment();
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    /**
     * The style is derived from the whole list of codes, then applied to both the activity and the
     * dynamic page if that page exists.
     */
    public void setColorfulPageStyle(List<String> pages) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pages);
        ((SigMeshActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }


    /**
     * 加载viewpage
     */
    public void initViewPage() {
        // Only the first call creates the adapter and wires the tabs. Later calls just notify the
        // adapter of the refilled lists, so the offscreen limit keeps the page count from the
        // first build.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            // The page-change listener reports only later page switches, so the apply button is
            // set here for the page shown first.
            setBottomButtonState(viewPage.getCurrentItem());
            viewPage.addOnPageChangeListener(onPageChangeListener);
            // A limit equal to the page count keeps every page's fragment attached, so the pages
            // are not recreated when the user swipes away from them.
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
    }

    public void showRequestFunctionalResult(boolean show) {
        // Exactly one of the two layouts is visible. With show true, or with a page code present,
        // the functional page is shown; only show false together with an empty code shows the
        // load-fail layout.
        boolean isFuncitonPageEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(show || !isFuncitonPageEmpty ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility(show || !isFuncitonPageEmpty ? View.GONE : View.VISIBLE);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setBottomButtonState(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setBottomButtonState(int currentPosition) {
        LogUtil.e("-onPageSelected-" + currentPosition + "-" + mFragments.size());
        // This relies on mSwitchPageAdapter already existing. It is called from initViewPage after
        // the adapter is created and from the page listener that is attached there.
        Fragment fragment = mSwitchPageAdapter.getItem(currentPosition);
        if (fragment != null) {
            ((SigMeshActivity) getActivity()).setApplyBut(fragment instanceof SigMeshDynamicFragment);
        }
    }

    /**
     * True only when the current tab is the dynamic page. Before the pager is set up it returns
     * false.
     */
    public boolean isColorfulPage() {
        if (viewPage != null && mSwitchPageAdapter != null) {
            Fragment fragment = mSwitchPageAdapter.getItem(viewPage.getCurrentItem());
            if (fragment instanceof SigMeshDynamicFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * 应用动态(对于动态操作)
     */
    public void applyDynamic() {
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }

    public void onPickColor() {
        if (rgbFragment != null) {
            rgbFragment.onPickColor();
        }
    }

    /**
     * Each event goes to every child fragment that has ever been created, even one whose tab is
     * not in the current page list.
     */
    public void onStateChange(SigmeshLightStateEvent event) {
        if (dynamicFragment != null) {
            dynamicFragment.onStateChange(event);
        }
        if (rgbFragment != null) {
            rgbFragment.onStateChange(event);
        }
        if (cctFragment != null) {
            cctFragment.onStateChange(event);
        }
        if (whiteLightFragment != null) {
            whiteLightFragment.onStateChange(event);
        }
    }
}
