/*
 * Hosts a Telink flood light's colour pages as tabs in a ViewPager, built from a comma-separated
 * list of page codes stored in the local database for the current device. isCacheNotEmpty loads
 * that record into commonLightInfo, which initFunctionPage then reads; initFunctionPage also calls
 * it first itself. Each code maps to one subclass-created fragment (1 dynamic, 2 CCT, 3 RGB, 4
 * white light), kept across rebuilds and added with its tab title to lists shared with the pager
 * adapter. With no cached code and no network, a reload page asks the activity to fetch the
 * functions again. Page selection switches the activity's bottom buttons between the dynamic and
 * common layouts.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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
import cn.welnovel.lhzm.products.flood_light.telink.activity.BaseFloodLightTelinkActivity;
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

public abstract class BaseFloodLightTelinkColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;//灯效选项
    @BindView(R.id.view_page)
    public ViewPager viewPage;//灯效
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    /**
     * Page fragments and their tab-title string resources, kept in the same order. They are handed
     * to the adapter when it is first created, and later rebuilds clear and refill these same list
     * objects before notifying it.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isContainFollowLight;//是否有音乐灯效

    private String mFunctionalPageCode;//色彩页面，用逗号隔开

    private SwitchPageAdapter mSwitchPageAdapter;
    /**
     * Database record for this device. It is reloaded by every isCacheNotEmpty call and may be
     * null.
     */
    private CommonLightInfo commonLightInfo;

    public FloodLightTelinkDynamicFragment dynamicFragment;
    public FloodLightTelinkRGBFragment rgbFragment;
    public FloodLightTelinkCCTFragment cctFragment;
    public FloodLightTelinkWhiteLightFragment whiteLightFragment;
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
        // Pages are built only when a page code is cached; otherwise the pager stays empty until
        // initFunctionPage is called later.
        if (isCacheNotEmpty()) {
            initFunctionPage();
        }
        // When offline, the reload page replaces the pages only if no page code was loaded above.
        if (!NetUtils.isNetworkConnected()) {
            setFailPageState(false);
        }

    }

    public abstract void initImpl();

    protected abstract int getLayout();

    protected abstract void switchChoosePage();

    protected abstract BaseFragment getTabFragment(int pageCode);

    /**
     * 根据缓存的功能信息初始化色彩页面
     */
    public synchronized void initFunctionPage() {
        // Reloads the record first and leaves the pages untouched if it still has no page code.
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
        // For example, "1,2,3" gives three tabs: dynamic, CCT and RGB. A single code hides the tab
        // strip but keeps its space (INVISIBLE).
        String[] pageArray = mFunctionalPageCode.split(",");
        List<String> functionalList = Arrays.asList(pageArray);
        if (functionalList == null) {
            return;
        }
        if (functionalList.size() <= 1) {
            tabTitle.setVisibility(View.INVISIBLE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
        }
        // Empty codes and codes outside 1–4 add nothing. A non-numeric code makes Integer.parseInt
        // throw.
        for (String functionCode : functionalList) {
            getFragments(functionCode);
        }
        setColorfulPageStyle(functionalList);
        initViewPage();
    }

    public boolean isCacheNotEmpty() {
        // The record is keyed by the device code derived from mDeviceDto, and the lookup result is
        // stored in commonLightInfo as a side effect.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        return !(commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode()));
    }

    private void setColorfulPageStyle(List<String> pages) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pages);
        ((BaseFloodLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null)
            dynamicFragment.setPageStyle(pageStyle);
    }

    private void initViewPage() {
        // The adapter, tab link and page listener are set up only once, and the offscreen limit is
        // fixed from the first page count. Later rebuilds only notify the adapter about the
        // refilled lists.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        switchChoosePage();
    }

    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.reload) {
            // Shows loading with a 10000 ms argument and asks the activity to request the device
            // functions again.
            showLoading(10000L);
            //重新请求数据，然后再更新ui
            ((BaseFloodLightTelinkActivity) getActivity()).getDeviceFunctional(true);
        }
    }

    /**
     * 设置加载页面的状态
     *
     * @param normalState 是否为正常色彩页
     */
    private void setFailPageState(boolean normalState) {
        // With normalState true the pages are always shown. With false, the reload page is shown
        // only when no page code is known; otherwise the pages stay visible.
        boolean codeIsEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility((normalState || !codeIsEmpty) ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility((!normalState && codeIsEmpty) ? View.VISIBLE : View.GONE);
    }

    private void getFragments(String code) {
        if (StringUtil.isEmpty(code)) {
            return;
        }
        int type = Integer.parseInt(code);
        switch (type) {
            case 1:
                if (dynamicFragment == null) {
                    dynamicFragment = (FloodLightTelinkDynamicFragment) getTabFragment(type);
                }
                // A null from getTabFragment skips this code, and the field stays null, so the
                // next rebuild asks the subclass again.
                if (dynamicFragment == null)
                    return;
                // The music-follow flag from the record is applied on every rebuild because the
                // fragment instance is reused.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (cctFragment == null) {
                    cctFragment = (FloodLightTelinkCCTFragment) getTabFragment(type);
                }
                if (cctFragment == null)
                    return;
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = (FloodLightTelinkRGBFragment) getTabFragment(type);
                }
                if (rgbFragment == null)
                    return;
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4://白光
                if (whiteLightFragment == null) {
                    whiteLightFragment = (FloodLightTelinkWhiteLightFragment) getTabFragment(type);
                }
                if (whiteLightFragment == null)
                    return;
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        setBottomButtonState(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置按钮显示和隐藏的状态
     *
     * @param position 当前选中的页面
     */
    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        // The fragment is resolved through the adapter by position. Entering the dynamic page
        // marks it visible and switches the activity to the dynamic button layout; any other page
        // hides it and uses the common layout.
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment != null) {
            if (fragment instanceof FloodLightTelinkDynamicFragment) {
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);
                ((BaseFloodLightTelinkActivity) getActivity()).setDynamicPageButUI();
            } else {
                if (dynamicFragment != null) {
                    dynamicFragment.setVisible(false);
                }
                ((BaseFloodLightTelinkActivity) getActivity()).setCommonPageButUI();
            }
        }
    }

    /**
     * 判断动态页是否被选中
     */
    public boolean isCheckDynamicPage() {
        if (viewPage != null && mSwitchPageAdapter != null) {
            int position = viewPage.getCurrentItem();
            Fragment fragment = mSwitchPageAdapter.getItem(position);
            if (fragment != null && fragment instanceof FloodLightTelinkDynamicFragment) {
                return true;
            }
        }
        return false;
    }

    public void chooseDynamicPage() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is passed on here. The dynamic fragment becomes visible again only through
        // page selection.
        if (hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean isShow) {
        if (dynamicFragment != null) {
            dynamicFragment.isVisibleToUser = isShow;
        }
    }

    public void setLightState(boolean isOpen) {
        // Forwards only to the white-light page and does nothing if that page has not been
        // created.
        if (whiteLightFragment != null)
            whiteLightFragment.setLightState(isOpen);
    }

    public void applyDynamic() {
        // Does nothing unless the dynamic page has been created.
        if (dynamicFragment != null)
            dynamicFragment.applyDynamic();
    }
}
