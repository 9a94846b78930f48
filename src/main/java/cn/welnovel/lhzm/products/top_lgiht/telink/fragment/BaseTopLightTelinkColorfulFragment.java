/*
 * Hosts the colour-mode tabs of a light in a ViewPager. The tab set comes from a comma-separated
 * page code stored in the local database for the device; codes 1 to 4 each map to a fragment
 * obtained once from getTabFragment and reused on later rebuilds. init builds the pages only when
 * that stored row has a code, and shows a reload panel when the network is down and no code is
 * known. Page selection tells the activity which bottom-button layout to show and updates the
 * visibility flags of the dynamic page.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.BaseTopLightTelinkActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.activity.BaseFragment;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseTopLightTelinkColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    /**
     * Parallel lists: a fragment and its tab title share an index.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    public BaseTopLightTelinkWhiteLightFragment whiteLightFragment;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public BaseTopLightTelinkDynamicFragment dynamicFragment;
    public BaseTopLightTelinkCCTFragment cctFragment;
    public BaseTopLightTelinkRGBFragment rgbFragment;
    private SwitchPageAdapter mSwitchPageAdapter;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    // 功能页状态，进入页面时数据库是否有值来判断当前灯是否支持彩色灯功能
    private String mFunctionalPageCode;
    /**
     * Filled by every isCacheNotEmpty call; initFunctionPage reads it right after that call.
     */
    private CommonLightInfo commonLightInfo;
    // 是否包含彩灯跟随灯功能
    public boolean isContainFollowLight;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initImpl();
        // The pages are built before the network check, so a code stored earlier keeps the pages
        // visible offline.
        if (isCacheNotEmpty()) {
            initFunctionPage();
        }
        if (!NetUtils.isNetworkConnected()) {
            setFailPageState(false);
        }
    }

    public abstract void initImpl();

    protected abstract void switchChoosePage();

    /**
     * 初始化功能展示页(分别获取到所展示的 fragment，添加 fragment 集合和 tab name 集合)
     */
    public synchronized void initFunctionPage() {
        // 数据库没有信息直接返回
        if (!isCacheNotEmpty()) {
            return;
        }
        // Reaching this point means a code exists, so the functional pages are shown and the
        // failure panel hidden.
        setFailPageState(true);
        // The lists are cleared rather than replaced because the adapter holds these same
        // instances; refilling them and calling notifyDataSetChanged updates it.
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

        isContainFollowLight = commonLightInfo.getIsFollowLight();
        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();
        List<String> strings = Arrays.asList(mFunctionalPageCode.split(","));
        if (strings == null) {
            return;
        }
        // A single code such as "2" hides the tab strip; INVISIBLE keeps its space in the layout.
        // Codes such as "1,2" show two tabs in that order.
        if (strings.size() <= 1) {
            tabTitle.setVisibility(View.INVISIBLE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
        }

        for (String strPageType : strings) {
            getFragments(strPageType);
        }

        setColorfulPageStyle(strings);

        initViewPage();
    }

    public boolean isCacheNotEmpty() {
        // Looks up the row by the device code, so each device keeps its own page code.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        return commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode());
    }

    /**
     * 获取彩灯页风格
     *
     * @param colorfulPageCodes 彩灯页功能码集合
     */
    private void setColorfulPageStyle(List<String> colorfulPageCodes) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulPageCodes);
        ((BaseTopLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }


    /**
     * 初始化 viewpager
     */
    private void initViewPage() {
        if (mSwitchPageAdapter == null) {
            // The off-screen limit is set once, from the page count at first build, so every page
            // stays alive while swiping.
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        // Runs after every build or rebuild so the subclass can pick the starting page.
        switchChoosePage();     // 子类实现
    }

    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.reload) {
            // The loading indicator is shown for up to ten seconds while the activity fetches the
            // device functions again.
            showLoading(10 * 1000L);
            ((BaseTopLightTelinkActivity) getActivity()).getDeviceFunctional(true);
        }
    }

    /**
     * 设置成功或者失败的页面样式
     *
     * @param isSucc 成功或者失败
     */
    private void setFailPageState(boolean isSucc) {
        // The failure panel shows only when the load failed and no page code is known; in all
        // other cases the functional pages stay visible.
        boolean isEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility((!isSucc && isEmpty) ? View.GONE : View.VISIBLE);
        llLoadFail.setVisibility((!isSucc && isEmpty) ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示哪几个Tab
     * 1：颜色，2:cct 3:RGB 4:白光
     *
     * @param strColorfulPage 功能码
     */
    private void getFragments(String strColorfulPage) {
        if (StringUtil.isEmpty(strColorfulPage)) return;
        // A non-numeric code throws NumberFormatException here; numbers outside 1..4 fall through
        // the switch and add no tab.
        int colorfulPage = Integer.parseInt(strColorfulPage);
        switch (colorfulPage) {
            case 2:
                if (cctFragment == null) {
                    // If the subclass returns null for a code, that tab is skipped and the title
                    // list stays matched.
                    cctFragment = (BaseTopLightTelinkCCTFragment) getTabFragment(colorfulPage);
                }
                if (cctFragment == null) return;
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);   // cct
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = (BaseTopLightTelinkRGBFragment) getTabFragment(colorfulPage);
                }
                if (rgbFragment == null) return;
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);   // RGB
                break;
            case 4:
                if (whiteLightFragment == null) {
                    whiteLightFragment = (BaseTopLightTelinkWhiteLightFragment) getTabFragment(colorfulPage);
                }
                if (whiteLightFragment == null) return;
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);  // 白光
                break;
            case 1:
                if (dynamicFragment == null) {
                    dynamicFragment = (BaseTopLightTelinkDynamicFragment) getTabFragment(colorfulPage);
                }
                if (dynamicFragment == null) return;
                // The follow-light flag is passed again on each rebuild, since it may change in
                // the stored row.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);   // 颜色
                break;
        }
    }

    protected abstract BaseFragment getTabFragment(int colorfulPage);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setBottomButtonState(position);
    }

    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        Fragment item = mSwitchPageAdapter.getItem(position);
        if (item != null) {
            if (item instanceof BaseTopLightTelinkDynamicFragment) {
                // The dynamic page is created only through dynamicFragment, so the instance found
                // here is that same field.
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);
                ((BaseTopLightTelinkActivity) getActivity()).setDynamicPageButUI();
            } else {
                if (dynamicFragment != null) {
                    dynamicFragment.setVisible(false);
                }
                ((BaseTopLightTelinkActivity) getActivity()).setCommonPageButUI();
            }
        }
    }

    /**
     * 判断是否选中动态页面
     */
    public boolean isCheckDynamicPage() {
        // Returns false until the pager and adapter exist.
        boolean selected = false;
        if (viewPage != null && mSwitchPageAdapter != null) {
            int currentItem = viewPage.getCurrentItem();
            Fragment item = mSwitchPageAdapter.getItem(currentItem);
            if (item != null) {
                if (item instanceof BaseTopLightTelinkDynamicFragment) {
                    selected = true;
                }
            }
        }
        return selected;
    }

    public void chooseDynamicPage() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding only clears the dynamic flag; it is set again when the dynamic tab is selected.
        if (hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    /**
     * 设置动态 fragment 是否可见
     */
    public void setDynamicFragmentIsVisible(boolean isVisibleToUser) {
        if (dynamicFragment != null) {
            dynamicFragment.isVisibleToUser = isVisibleToUser;
        }
    }

    /**
     * 设置白光页的灯状态
     * true表示开灯
     * false 表示关灯
     */
    public void setLightState(boolean isOn) {
        // Each forwarder does nothing when its page was never created for this device.
        if (whiteLightFragment != null) {
            whiteLightFragment.setLightState(isOn);
        }
    }

    public void applyDynamic() {
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }
}
