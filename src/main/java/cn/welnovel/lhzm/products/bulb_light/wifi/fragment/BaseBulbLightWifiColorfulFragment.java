/*
 * Hosts a tabbed ViewPager of lighting pages (dynamic, CCT, RGB, white light) chosen by a
 * comma-separated page code read from the device's cached CommonLightInfo in the database. On
 * init, pages are built only when that cache has a code; with no network and no code, a reload
 * view is shown, and its button asks the activity to fetch the functions again. Each sub-fragment
 * is created once through the abstract getTabFragment and reused when the page list is rebuilt.
 * Page selection tells the activity which bottom-button layout to use and tracks whether the
 * dynamic page is visible.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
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
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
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

public abstract class BaseBulbLightWifiColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public DevicelistInfo.DeviceInfo mDeviceDto;
    protected abstract int getLayout();

    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * Read from the cache on each rebuild and passed to the dynamic page.
     */
    public boolean isContainFollowLight;
    /**
     * Set only in initFunctionPage; setFailPageState uses it to decide between the page and the
     * reload view.
     */
    private String mFunctionalPageCode;

    public BaseBulbLightWifiDynamicFragment dynamicFragment;
    public BaseBulbLightWifiCCTFragment cctFragment;
    public BaseBulbLightWifiRGBFragment rgbFragment;
    public BaseBulbLightWifiWhiteLightFragment whiteLightFragment;
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    private SwitchPageAdapter mSwitchPageAdapter;

    @BindView(R.id.tab_title)   public SlidingTabLayout tabTitle;
    @BindView(R.id.view_page)   public ViewPager viewPage;
    @BindView(R.id.ll_functional_page)    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail) public RelativeLayout llLoadFail;

    /**
     * Replaced on every isCacheNotEmpty call, so it holds the latest database row.
     */
    private CommonLightInfo commonLightInfo;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(mDeviceDto == null) {
            return;
        }
        initImpl();

        // Also loads commonLightInfo, which initFunctionPage reads.
        if (isCacheNotEmpty()) {
            initFunctionPage();
        }

        // With no network, the reload view appears only if no page code has been loaded yet.
        if (!NetUtils.isNetworkConnected()) {// 断网
            setFailPageState(false);
        }
    }


    public synchronized  void initFunctionPage() {
        //加载对应页面
        if (!isCacheNotEmpty()) {
            return;
        }
        setFailPageState(true);
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Lists are cleared and refilled in place, so the adapter built on them sees the new pages
        // after notifyDataSetChanged.
        mFragments.clear();

        if (mTabNames == null) {
            mTabNames = new ArrayList<>();
        }
        mTabNames.clear();

        isContainFollowLight = commonLightInfo.getIsFollowLight();

        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();
        // For example, "1,2" yields the dynamic and CCT pages, in that order.
        List<String> functionalPageCodes = Arrays.asList(mFunctionalPageCode.split(","));
        if (functionalPageCodes == null)  return;

        if (functionalPageCodes.size() <= 1) {
            // INVISIBLE keeps the tab bar's space in the layout while hiding it.
            tabTitle.setVisibility(View.INVISIBLE);
        }
        for (String functionalPageCode : functionalPageCodes) {
            getFragments(functionalPageCode);
        }

        setColorfulPageStyle(functionalPageCodes);
        initViewPage();
    }

    public boolean isCacheNotEmpty() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Stored even when null, so a missing row also clears the field.
        this.commonLightInfo = commonLightInfo;
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return false;
        }
        return true;
    }

    private void setColorfulPageStyle(List<String> functionalPageCodes ) {
        ColorfulPageStyle style = MeshLightUtils.getPageStyle(functionalPageCodes);
            ((BaseBulbLightWifiActivity)getActivity()).setPageStyle(style);
        if(dynamicFragment != null) {
            dynamicFragment.setPageStyle(style);
        }
    }

    private void initViewPage() {
        if(mSwitchPageAdapter == null) {
            // Built only on the first call; later calls only notify it.
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            // The limit equals the page count at that first build, so every page is kept alive
            // when switching tabs.
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        // The subclass then picks which page to show.
        switchChoosePage();
    }

    protected abstract void switchChoosePage();

    public abstract void initImpl();

    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.reload:
                // The loading indicator times out after 10 seconds.
                showLoading(10*1000L); //限制刷新的loading超时
                ((BaseBulbLightWifiActivity)getActivity()).getDeviceFunctional(true);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void setFailPageState(boolean b) {
        boolean isEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        // The reload view shows only when b is false and no page code is loaded; in every other
        // case the functional page shows.
        llFunctionalPage.setVisibility(!b && isEmpty ? View.GONE : View.VISIBLE);
        llLoadFail.setVisibility(!b && isEmpty ? View.VISIBLE : View.GONE);
    }

    private void getFragments(String functionalPageCode) {// 获取页面
        int functionalCode;
        // Empty entries, e.g. from "1,,2", are skipped.
        if (StringUtil.isEmpty(functionalPageCode)) {
            return;
        }
        // A non-numeric code throws NumberFormatException; unknown numbers fall through the switch
        // and add nothing.
        functionalCode = Integer.parseInt(functionalPageCode);

        switch (functionalCode) {
            case 1:// 动态
                if (dynamicFragment == null) {
                    dynamicFragment = (BaseBulbLightWifiDynamicFragment) getTabFragment(functionalCode);
                }
                // If the subclass returns null for a code, that tab is left out.
                if (dynamicFragment == null) {
                    return;
                }
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:// 色温
                if (cctFragment == null) {
                    cctFragment = (BaseBulbLightWifiCCTFragment) getTabFragment(functionalCode);
                }
                if (cctFragment == null) {
                    return;
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if(rgbFragment == null){
                    rgbFragment = (BaseBulbLightWifiRGBFragment) getTabFragment(functionalCode);
                }
                if(rgbFragment == null){
                    return;
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if(whiteLightFragment == null){
                    whiteLightFragment = (BaseBulbLightWifiWhiteLightFragment) getTabFragment(functionalCode);
                }
                if(whiteLightFragment == null){
                    return;
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }
    protected abstract BaseFragment getTabFragment(int functionalCode);

    /**
     * 底部按钮各种颜色需要分别处理
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
          // 需要对页面原始做处理。目前只需要处理在动态的特殊交互
        setBottomButtonState(position);
    }

    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        // The page is read from the adapter, so the position must match the current lists.
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if(fragment != null) {
            if(fragment instanceof BaseBulbLightWifiDynamicFragment) {
                // 动态特殊性
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);
                ((BaseBulbLightWifiActivity)getActivity()).setDynamicPageButUI();
            } else {
                if (dynamicFragment != null) {
                    dynamicFragment.setVisible(false);
                }
                ((BaseBulbLightWifiActivity)getActivity()).setCommonPageButUI();
            }
        }
    }

    public boolean isCheckDynamicPage() {
        // Returns false before the views or adapter exist.
        if (viewPage == null || mSwitchPageAdapter ==null) {
            return false;
        }
        int position = viewPage.getCurrentItem();
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment != null && fragment instanceof BaseBulbLightWifiDynamicFragment) {
            return true;
        }
        return false;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again doesn't restore the flag here; onPageSelected sets it.
        if(hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    public void chooseDynamicPage() {
    }

    public void setDynamicFragmentIsVisible(boolean visible) {
        if(dynamicFragment != null) {
            dynamicFragment.isVisibleToUser = visible;
        }
    }

    /**
     * 灯泡判断需要用到开关状态
     * @param state
     */
    public void setLightState(boolean state) {
        // Only the white-light page gets the on/off state; nothing happens if it doesn't exist.
        if (whiteLightFragment != null) {
            whiteLightFragment.setLightState(state);
        }
    }


    /**
     * 应用从尾页面返回后效果
     */
    public void applyDynamic() {
        if(dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }
}
