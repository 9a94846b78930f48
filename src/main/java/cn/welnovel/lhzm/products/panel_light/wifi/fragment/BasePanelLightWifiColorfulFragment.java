/*
 * Hosts the colour-light tabs of a Wi‑Fi panel light. It reads a comma-separated page-code list
 * cached in the local database for the current device, builds one child fragment per code through
 * getTabFragment, and shows them in a ViewPager linked to a SlidingTabLayout. Page changes tell
 * the host activity which bottom buttons to show and toggle the dynamic page's visibility. With no
 * cached codes a failure layout with a reload button can appear, and reload asks the activity to
 * fetch the device functions again. Child fragments are kept in fields and reused between
 * rebuilds.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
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

/**
 * 彩光页面
 */
public abstract class BasePanelLightWifiColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;

    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;

    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;

    @BindView(R.id.view_page)
    public ViewPager viewPage;

    /**
     * Parallel lists: tab name i belongs to fragment i. Both are cleared and refilled on each
     * initFunctionPage.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    private SwitchPageAdapter mSwitchPageAdapter;
    public boolean isContainFollowLight;
    /**
     * Empty until initFunctionPage succeeds; setFailPageState reads it to decide whether the
     * failure layout is shown.
     */
    private String mFunctionalPageCode;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Filled by isCacheNotEmpty and then read by initFunctionPage.
     */
    private CommonLightInfo commonLightInfo;
    /**
     * Each child is created once through getTabFragment and reused on later rebuilds.
     */
    public BasePanelLightWifiDynamicFragment dynamicFragment;
    public BasePanelLightWifiWhiteLightFragment whiteLightFragment;
    public BasePanelLightWifiCCTFragment cctFragment;
    public BasePanelLightWifiRGBFragment rgbFragment;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;

        initImpl();

        //colorfulPageCode: 1: dynamic page ; 2: cct page ; 3: rgb page ; 4: white light page
        if (isCacheNotEmpty()) initFunctionPage();

        // When offline, the failure layout is shown only if no page codes have been loaded.
        if (!NetUtils.isNetworkConnected()) {
            setFailPageState(false);
        }
    }

    /**
     * to init
     */
    public abstract void initImpl();

    /**
     * @return
     * check if is cache information
     */
    public boolean isCacheNotEmpty() {
        // The cache is keyed by the device code derived from the device info.
        String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCodeByDeviceInfo);
        // True only when a record exists and its page-code string is non-empty.
        return commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode());
    }

    /**
     * load page
     */
    public synchronized void initFunctionPage() {
        if (!isCacheNotEmpty()) return;//the cached page codes are needed to build the pages
        // Switches to the functional layout before the tabs are rebuilt.
        setFailPageState(true);
        if (mFragments == null) mFragments = new ArrayList<>();
        if (mTabNames == null) mTabNames = new ArrayList<>();
        // Clearing first keeps a repeated load from adding duplicate tabs.
        mFragments.clear();
        mTabNames.clear();
        isContainFollowLight = commonLightInfo.getIsFollowLight();
        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();
        // E.g. "1,2" splits into ["1", "2"] and gives a dynamic tab and a CCT tab.
        List<String> temp = Arrays.asList(mFunctionalPageCode.split(","));
        if (temp == null) return;
        // The tab bar is hidden for a single page; INVISIBLE keeps its space in the layout.
        tabTitle.setVisibility(temp.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
        for (String tab : temp) getFragments(tab);
        setColorfulPageStyle(temp);
        initViewPage();
    }

    /**
     * @param pageCode
     *             to deal with page style between this fragment and its child fragment
     */
    private void setColorfulPageStyle(List<String> pageCode) {
        // The style is derived from the whole code list and passed to both the activity and the
        // dynamic page.
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCode);
        ((BasePanelLightWifiActivity)getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null) dynamicFragment.setPageStyle(pageStyle);
    }

    private void initViewPage() {
        // The first call creates the adapter and keeps every page alive offscreen; later calls
        // only notify the adapter, and the offscreen limit is not updated.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else mSwitchPageAdapter.notifyDataSetChanged();

        // The subclass chooses which tab is shown first.
        switchChoosePage();
    }

    protected abstract void switchChoosePage();

    @OnClick({R.id.reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reload:
                showLoading(10000L);
                ((BasePanelLightWifiActivity) getActivity()).getDeviceFunctional(true);
                break;
        }
    }

    /**
     * @param isSuccess
     *            to change tab lay to be visible or invisible
     */
    private void setFailPageState(boolean isSuccess) {
        // isSuccess true gives the functional layout; false with codes already loaded also gives
        // it; false with no codes gives the failure layout.
        boolean isEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(isSuccess || !isEmpty ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility(isSuccess || !isEmpty ? View.GONE : View.VISIBLE);
    }

    private void getFragments(String code) {
        if (StringUtil.isEmpty(code)) return;
        // parseInt throws on non-numeric text, including codes with spaces such as " 2".
        int codeTab = Integer.parseInt(code);
        // Values other than 1–4 add nothing.
        switch (codeTab) {
            case 1: {
                // The cast requires getTabFragment to return the matching subclass for each code;
                // a null result skips the tab.
                if (dynamicFragment == null) dynamicFragment = (BasePanelLightWifiDynamicFragment) getTabFragment(codeTab);
                if (dynamicFragment == null) return;

                // The follow-light flag is applied again on every rebuild.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            }
            case 2: {
                if (cctFragment == null) cctFragment = (BasePanelLightWifiCCTFragment) getTabFragment(codeTab);
                if (cctFragment == null) return;

                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            }
            case 3: {
                if (rgbFragment == null) rgbFragment = (BasePanelLightWifiRGBFragment) getTabFragment(codeTab);
                if (rgbFragment == null) return;

                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            }
            case 4: {
                if (whiteLightFragment == null) whiteLightFragment = (BasePanelLightWifiWhiteLightFragment) getTabFragment(codeTab);
                if (whiteLightFragment == null) return;

                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
            }
        }
    }

    /**
     * @return
     * to create page according be colorfulPageCode
     */
    protected abstract BaseFragment getTabFragment(int code);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setBottomButtonState(position);
    }

    /**
     * @param position
     * to judge if is dynamic or common-color and set the bottom buttons of dynamic or common-color
     */
    public void setBottomButtonState(int position) {
        //1.to set the bottom button ui of the activity
        //2.to set the dynamic page's visibility
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        // The page is looked up through the adapter at the selected position.
        Fragment item = mSwitchPageAdapter.getItem(position);
        if (item != null) {
            if (item instanceof BasePanelLightWifiDynamicFragment) {
                dynamicFragment.setVisible(true);
                // Marks the dynamic page as visible to the user as well as visible.
                setDynamicFragmentIsVisible(true);
                ((BasePanelLightWifiActivity) getActivity()).setDynamicPageButUI();
            } else {
                if (dynamicFragment != null) dynamicFragment.setVisible(false);
                ((BasePanelLightWifiActivity) getActivity()).setCommonPageButUI();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void chooseDynamicPage() {}

    /**
     * Returns false before the pager and adapter exist.
     */
    public boolean isCheckDynamicPage() {
        if (viewPage == null || mSwitchPageAdapter == null) return false;
        int currentItem = viewPage.getCurrentItem();
        Fragment item = mSwitchPageAdapter.getItem(currentItem);
        return item != null && item instanceof BasePanelLightWifiDynamicFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the dynamic page's visible flag; showing again does not set it here.
        if (hidden) setDynamicFragmentIsVisible(false);
    }

    public void setDynamicFragmentIsVisible(boolean isVisible) {
        if (dynamicFragment != null) dynamicFragment.isVisibleToUser = isVisible;
    }

    /**
     * Forwarded only when the white-light page has been created; otherwise nothing happens.
     */
    public void setLightState(boolean isOpen) {
        if (whiteLightFragment != null) whiteLightFragment.setLightState(isOpen);
    }

    /**
     * Does nothing until the dynamic page exists.
     */
    public void applyDynamic() {
        if (dynamicFragment != null) dynamicFragment.applyDynamic();
    }

}
