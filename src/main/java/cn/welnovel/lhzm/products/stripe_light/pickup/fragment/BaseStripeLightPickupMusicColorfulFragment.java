/*
 * Builds the tabbed colour-control screen of a strip light from a comma-separated list of function
 * codes that is cached per device in the database, and turns each code into a child page and a tab
 * title. init or a reload leads to initFunctionPage, which refreshes the cached record through
 * isCacheNotEmpty, swaps the plain dynamic code for the DIY one when DIY is supported, and
 * rebuilds the shared page and title lists. initViewPage then hands those lists to the pager
 * adapter. Page selection updates the host activity's bottom buttons, and outside state updates
 * are forwarded to whichever child pages exist.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import selsaria.espressif.response.pro_light.CMD_SET_DIY_DYNAMIC_RESP;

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
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.BaseStripeLightPickupMusicActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.widget.SwitchTabLayout;

import com.library.activity.BaseFragment;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses supply the layout, create the child page for each function code and choose the
 * starting page once the pager is ready; the host activity must be a
 * BaseStripeLightPickupMusicActivity, because it is cast to that type without a check.
 */
public abstract class BaseStripeLightPickupMusicColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SwitchTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    /**
     * Pages and their title string ids are filled in parallel by getFragments, so index i of each
     * list describes the same tab; the adapter keeps these same list objects.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    private SwitchPageAdapter mSwitchPageAdapter;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public RequestApi mRequestApi;
    //是否包含跟随功能
    public boolean isContainFollowLight;

    /**
     * Child pages are created once and kept in these fields, so a rebuild reuses the existing
     * instances instead of making new ones.
     */
    public StripeLightPickupMusicDynamicFragment dynamicFragment;
    public StripeLightPickupMusicCCTFragment cctFragment;
    public StripeLightPickupMusicRGBFragment rgbFragment;
    public StripeLightPickupMusicWhiteLightFragment whiteLightFragment;
    public StripeLightPickupMusicCustomDynamicFragment dynamicCustomFragment;
    private CommonLightInfo commonLightInfo;
    private String mFunctionalPageCode;

    public BaseStripeLightPickupMusicColorfulFragment() {
        mRequestApi = Http.http.createApi(RequestApi.class);
    }

    protected abstract BaseFragment getTabFragment(int functionCode);

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no current device the method returns before any page is built, and the pager never
        // gets an adapter.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        initImpl();
        // If a cached page list already exists, it is shown at once, before any network result
        // arrives.
        if (isCacheNotEmpty()) {
            initFunctionPage();
        }

        // setFailPageState(false) shows the failure page only when no page code was loaded, so a
        // device with a cached page list keeps its pages while offline.
        if (!NetUtils.isNetworkConnected()) {
            //没有网络时显示失败页
            setFailPageState(false);
        }
    }

    protected abstract void switchChoosePage();

    public abstract void initImpl();

    /**
     * 初始化功能页
     */
    public synchronized void initFunctionPage() {
        // This call also reloads commonLightInfo from the database, which handleDiyPage and
        // getFragments below read; synchronized keeps two rebuilds on this instance from clearing
        // and filling the lists at the same time.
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
        // Pieces are parsed as integers later, so padded codes such as "1, 2" would make parseInt
        // throw; empty pieces are skipped.
        String[] pageFunctionalSplit = mFunctionalPageCode.split(",");
        List<String> datas = new ArrayList<>(Arrays.asList(pageFunctionalSplit));

        // Example: codes "1,2,3" on a device that supports DIY with a non-empty DIY list become
        // [2,3,21], giving the tabs CCT, RGB and DIY in that order.
        handleDiyPage(datas);

        for (String str : datas) {
            getFragments(str);
        }

        //菜单只有一项也不显示
        tabTitle.setVisibility(mFragments.size() > 1 ? View.VISIBLE : View.GONE);
        //设置动态页风格
        setColorfulPageStyle(datas);
        initViewPage();
    }

    public boolean isCacheNotEmpty() {
        // The device code is looked up on every call, so the result follows the latest database
        // record rather than an earlier read.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        return commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode());
    }

    //是否支持DIY灯效
    public void handleDiyPage(List<String> datas) {
        String diyList = commonLightInfo.getDiyList();
        // The String form is needed because List.remove(Object) removes the matching element,
        // while an int argument would remove by index; only the first match is removed, and 21 is
        // appended only if it is not already present.
        if (commonLightInfo.getIsSupportDIY() && !StringUtil.isEmpty(diyList)) {
            //有DIY且不为空,表示支持DIY动态页
            if (datas.contains(String.valueOf(1))) {
                //动态页要换成DIY动态页
                datas.remove(String.valueOf(1));
            }
            if (!datas.contains(String.valueOf(21))) {
                datas.add(String.valueOf(21));
            }
        }
    }

    private void setColorfulPageStyle(List<String> datas) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(datas);
        //设置Activity的动态页风格,底部菜单
        ((BaseStripeLightPickupMusicActivity) getActivity()).setPageStyle(pageStyle);
        //设置Fragment的动态页风格
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }

    private void initViewPage() {
        // The adapter is created only once; later rebuilds change the same lists and only notify
        // it, so the offscreen limit stays at the page count from the first build.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }

        // Called after every build or refresh, so a subclass can select its starting page once the
        // adapter holds the current pages.
        switchChoosePage();
    }

    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.reload) {
            // The flag passed as true asks the activity for a fresh device function fetch;
            // logged-in and guest users use different fetch methods.
            showLoading(10000L);
            if (HomeUtil.isLogin()) {
                ((BaseStripeLightPickupMusicActivity) getActivity()).getDeviceFunctional(true);
            } else {
                ((BaseStripeLightPickupMusicActivity) getActivity()).getToristDeviceFunctional(true);
            }
        }
    }

    //设置失败页状态
    private void setFailPageState(boolean isSuccess) {
        // The failure page appears only when isSuccess is false and no page code has been loaded;
        // any non-empty code keeps the function pages visible.
        boolean isEmpty = StringUtil.isEmpty(mFunctionalPageCode);

        llFunctionalPage.setVisibility((isSuccess || !isEmpty) ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility((isSuccess || !isEmpty) ? View.GONE : View.VISIBLE);
    }

    private void getFragments(String functionCodeStr) {
        if (StringUtil.isEmpty(functionCodeStr)) {
            return;
        }

        // Unknown codes add nothing. When a page cannot be created, the method returns before
        // adding either the page or its title, so the two lists stay aligned.
        int functionCode = Integer.parseInt(functionCodeStr);
        switch (functionCode) {
            case 21:
                //DIY动态
                if (dynamicCustomFragment == null) {
                    dynamicCustomFragment = (StripeLightPickupMusicCustomDynamicFragment) getTabFragment(functionCode);
                }
                mFragments.add(dynamicCustomFragment);
                //传给DIY页面
                dynamicCustomFragment.setCommonLightInfo(commonLightInfo);
                mTabNames.add(R.string.switch004);
                break;
            case 1:
                //动态
                if (dynamicFragment == null) {
                    dynamicFragment = (StripeLightPickupMusicDynamicFragment) getTabFragment(functionCode);
                }
                if (dynamicFragment == null) {
                    return;
                }
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                //色温
                if (cctFragment == null) {
                    cctFragment = (StripeLightPickupMusicCCTFragment) getTabFragment(functionCode);
                }
                if (cctFragment == null) {
                    return;
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                //RGB
                if (rgbFragment == null) {
                    rgbFragment = (StripeLightPickupMusicRGBFragment) getTabFragment(functionCode);
                }
                if (rgbFragment == null) {
                    return;
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                //白光
                if (whiteLightFragment == null) {
                    whiteLightFragment = (StripeLightPickupMusicWhiteLightFragment) getTabFragment(functionCode);
                }
                if (whiteLightFragment == null) {
                    return;
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setBottomButtonState(position);
    }

    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());

        // The position is looked up in the adapter, which reads from mFragments, so it must lie
        // inside the current page list.
        Fragment item = mSwitchPageAdapter.getItem(position);
        if (item != null) {
            // The DIY type is tested first, so a DIY page always takes this branch even if it
            // would also pass the dynamic-page test below.
            if (item instanceof StripeLightPickupMusicCustomDynamicFragment) {
                ((BaseStripeLightPickupMusicActivity) getActivity()).setButtonState(false);
            } else if (item instanceof BaseStripeLightPickupMusicDynamicFragment) {
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);
                ((BaseStripeLightPickupMusicActivity) getActivity()).setDynamicPageButUI();
            } else {
                // Leaving the dynamic page marks it hidden, so the dynamic page's state is tracked
                // as the user switches tabs.
                if (dynamicFragment != null) {
                    dynamicFragment.setVisible(false);
                }
                ((BaseStripeLightPickupMusicActivity) getActivity()).setButtonState(true);
                ((BaseStripeLightPickupMusicActivity) getActivity()).setCommonPageButUI();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //判断有灯效的页面是否是动态页
    public void chooseDynamicPage() {
        //这个方法交由具体的fragment实现
    }

    /**
     * 判断显示的是动态页还是其他页面
     *
     * @return 动态页true，其他页false
     */
    public boolean isCheckDynamicPage() {
        boolean isDynamic = false;
        // Returns false before the pager has an adapter; the same guard is used in isCheckDiyPage.
        if (viewPage != null && mSwitchPageAdapter != null) {
            int i = viewPage.getCurrentItem();
            Fragment item = mSwitchPageAdapter.getItem(i);
            if (item != null) {
                if (item instanceof BaseStripeLightPickupMusicDynamicFragment) {
                    isDynamic = true;
                }
            }
        }
        return isDynamic;
    }

    /**
     * 判断显示的是不是DIY页面
     *
     * @return DIY页true，其他页false
     */
    public boolean isCheckDiyPage() {
        boolean isDiyPage = false;
        if (viewPage != null && mSwitchPageAdapter != null) {
            int i = viewPage.getCurrentItem();
            Fragment item = mSwitchPageAdapter.getItem(i);
            if (item != null) {
                if (item instanceof StripeLightPickupMusicCustomDynamicFragment) {
                    isDiyPage = true;
                }
            }
        }
        return isDiyPage;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is handled here; the dynamic page is marked visible again when it is
        // selected in setBottomButtonState.
        if (hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    /**
     * 设置动态页面是否是显示状态
     *
     * @param visibleToUser 是否显示
     */
    public void setDynamicFragmentIsVisible(boolean visibleToUser) {
        if (dynamicFragment != null) {
            dynamicFragment.isVisibleToUser = visibleToUser;
        }
    }

    /**
     * 设置灯的状态
     *
     * @param position RGB页的状态值
     * @param tws      色温页和白光页的状态值
     * @param isOn     是否开灯
     */
    public void setLightState(int position, int tws, boolean isOn) {
        // The position value goes to the RGB page and tws goes to both the CCT and the white-light
        // pages; pages that were never built are skipped.
        if (rgbFragment != null) {
            rgbFragment.setLightState(position, isOn);
        }
        if (cctFragment != null) {
            cctFragment.setLightState(tws, isOn);
        }
        if (whiteLightFragment != null) {
            whiteLightFragment.setLightState(tws, isOn);
        }
    }

    public void setDiyRespInfo(CMD_SET_DIY_DYNAMIC_RESP info) {
        if (dynamicCustomFragment != null) {
            dynamicCustomFragment.setDiyRespInfo(info);
        }
    }

    public void applyDynamic() {
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }
}
