/*
 * Shared base for the colourful-mode container of a Wi-Fi top light. It reads a comma-separated
 * list of page codes for the current device from the database cache and turns it into ViewPager
 * tabs, one child fragment per code (1 dynamic, 2 colour temperature, 3 colour, 4 white). Page
 * fragments are created through the subclass hook getTabFragment on first use and reused on later
 * rebuilds. mFragments and mTabNames are cleared and refilled in code order each time.
 * isCacheNotEmpty must run before a build because it loads commonLightInfo, which initFunctionPage
 * then reads.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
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

public abstract class BaseTopLightWifiColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public BaseTopLightWifiDynamicFragment dynamicFragment;//动态页面
    public BaseTopLightWifiCCTFragment cctFragment;//变色页面
    public BaseTopLightWifiRGBFragment rgbFragment;//彩光页面
    public BaseTopLightWifiWhiteLightFragment whiteLightFragment;//白光页面
    /**
     * Parallel to mTabNames, so entry i of both lists belongs to the same tab; both lists go to
     * the adapter once and are then cleared and refilled in place.
     */
    public List<Fragment> mFragments;//显示的页面
    public boolean isContainFollowLight;//是否支持跟音乐律动
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public List<Integer> mTabNames;
    private SwitchPageAdapter mSwitchPageAdapter;
    /**
     * Also decides, in setFailPageState, whether the failure page may be shown.
     */
    private String mFunctionalPageCode;//功能页面code
    private CommonLightInfo commonLightInfo;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // Pages are built only when the database already holds page codes for this device.
        if (isCacheNotEmpty()) {
            initFunctionPage();
        }

        // When offline, setFailPageState(false) shows the failure page only if no page code has
        // been loaded.
        if (!NetUtils.isNetworkConnected()) {
            setFailPageState(false);
        }
    }

    /**
     * synchronized so that two rebuilds cannot interleave the clearing and refilling of the shared
     * lists.
     */
    public synchronized void initFunctionPage() {
        // This check also reloads commonLightInfo from the database, so the values read below are
        // current.
        if (!isCacheNotEmpty()) {
            return;
        }

        setFailPageState(true);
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
        // Codes keep their order, so "2,3" gives the colour-temperature tab first and the colour
        // tab second.
        List<String> functionPageCodes = Arrays.asList(mFunctionalPageCode.split(","));
        if (functionPageCodes == null) {
            return;
        }

        // A single page needs no tab strip; INVISIBLE keeps the strip's space in the layout.
        if (functionPageCodes.size() <= 1) {
            tabTitle.setVisibility(View.INVISIBLE);
        }
        for (String pageCode : functionPageCodes) {
            getFragments(pageCode);
        }
        // The style derived from the code list goes to the activity and, when it exists, to the
        // dynamic page.
        setColorfulPageStyle(functionPageCodes);
        initViewPage();
    }

    public boolean isCacheNotEmpty() {
        String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCodeByDeviceInfo);
        return commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode());
    }

    private void setColorfulPageStyle(List<String> functionPageCodes) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(functionPageCodes);
        ((BaseTopLightWifiActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }

    private void initViewPage() {
        // The first build wires the adapter, the tab strip and the page listener once, and an
        // offscreen limit equal to the page count keeps every page alive while switching. Later
        // builds reuse the adapter and only notify it that the lists changed.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        // This subclass hook runs after every build, once the adapter holds the new pages.
        switchChoosePage();
    }

    protected abstract void switchChoosePage();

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

    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reload:
                showLoading(10 * 1000L);
                ((BaseTopLightWifiActivity) getActivity()).getDeviceFunctional(true);
                break;
            default:
                break;
        }
    }

    //设置加载失败页面的状态
    private void setFailPageState(boolean result) {
        // Worked cases: result true always shows the pages; result false with a stored code still
        // shows the pages; only result false with an empty code shows the failure layout.
        boolean isDisplayServer = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(result || !isDisplayServer ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility(result || !isDisplayServer ? View.GONE : View.VISIBLE);
    }

    /**
     * 1动态 2变色 3 彩光 4白光
     *
     * @param functionCode
     */
    private void getFragments(String functionCode) {
        // Empty pieces, such as the middle of "1,,3", are skipped; a non-numeric piece makes
        // parseInt throw NumberFormatException, and codes outside 1–4 add nothing.
        if (StringUtil.isEmpty(functionCode)) {
            return;
        }
        int lightStyle = Integer.parseInt(functionCode);
        switch (lightStyle) {
            case 1:
                // Each page fragment is created once and then reused; if getTabFragment yields
                // null, the code is skipped and no tab is added.
                if (dynamicFragment == null) {
                    dynamicFragment = (BaseTopLightWifiDynamicFragment) getTabFragment(lightStyle);
                }
                if (dynamicFragment == null) {
                    return;
                }
                // The follow-music flag is refreshed from the cache on every rebuild, also for a
                // reused fragment.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (cctFragment == null) {
                    cctFragment = (BaseTopLightWifiCCTFragment) getTabFragment(lightStyle);
                }
                if (cctFragment == null) {
                    return;
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = (BaseTopLightWifiRGBFragment) getTabFragment(lightStyle);
                }
                if (rgbFragment == null) {
                    return;
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (whiteLightFragment == null) {
                    whiteLightFragment = (BaseTopLightWifiWhiteLightFragment) getTabFragment(lightStyle);
                }
                if (whiteLightFragment == null) {
                    return;
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
            default:
                break;
        }
    }

    //更新底部按钮状态
    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        // The adapter's item at position decides which button set the activity shows. A
        // dynamic-page item can only be dynamicFragment, the only entry of that type in
        // mFragments, so it is non-null in that branch.
        Fragment currentFragment = mSwitchPageAdapter.getItem(position);
        if (currentFragment != null) {
            if (currentFragment instanceof BaseTopLightWifiDynamicFragment) {
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);
                ((BaseTopLightWifiActivity) getActivity()).setDynamicPageButUI();
            } else {
                if (dynamicFragment != null) {
                    dynamicFragment.setVisible(false);
                }
                ((BaseTopLightWifiActivity) getActivity()).setCommonPageButUI();
            }
        }
    }

    public boolean isCheckDynamicPage() {
        // false is also returned before the pager and the adapter exist.
        boolean isCheckDynamicPage = false;//当前有没有选择动态页面
        if (viewPage != null && mSwitchPageAdapter != null) {
            int index = viewPage.getCurrentItem();//获取选中的页面
            Fragment currentFragment = mSwitchPageAdapter.getItem(index);
            if (currentFragment != null && currentFragment instanceof BaseTopLightWifiDynamicFragment) {//当前有选择动态页面
                isCheckDynamicPage = true;
            } else {
                isCheckDynamicPage = false;
            }
        }
        return isCheckDynamicPage;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is forwarded here; the dynamic page is marked visible again only when
        // setBottomButtonState selects it.
        if (hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean isVisibleToUser) {
        if (dynamicFragment != null) {
            dynamicFragment.isVisibleToUser = isVisibleToUser;
        }
    }

    public abstract void initImpl();

    /**
     * type is one of the page codes 1–4, and returning null leaves that page out.
     */
    protected abstract BaseFragment getTabFragment(int type);

    protected abstract int getLayout();

    public void chooseDynamicPage() {
    }


    //1设置选择白光的开关状态
    public void setLightState(boolean isOn) {
        // Does nothing until a build has created the white-light page.
        if (whiteLightFragment != null) {
            whiteLightFragment.setLightState(isOn);
        }
    }

    //应用选择的动态分类
    public void applyDynamic() {
        // Does nothing until a build has created the dynamic page.
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }
}
