/*
 * Hosts a tabbed pager of light-control pages whose set and order come from a comma-separated list
 * of page codes cached in the local database for this device. initFunctionPage reads that list and
 * maps each code to a child fragment obtained from the subclass (1 dynamic, 2 CCT, 3 RGB, 4 white
 * light). It then pushes the derived page style to the activity and builds or refreshes the pager
 * adapter. Page changes switch the activity's bottom buttons and the dynamic page's visibility
 * flags. When no cached list exists, a failure view with a reload button is shown in place of the
 * pages.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_light.telink.activity.BasePanelLightTelinkActivity;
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

public abstract class BasePanelLightTelinkColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    /**
     * Shared with the pager adapter; both lists are cleared and refilled on each rebuild so the
     * adapter keeps the same list instances.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;

    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private SwitchPageAdapter mSwitchPageAdapter;
    /**
     * Child pages are created once and kept, so rebuilding the tabs reuses the same fragment
     * instances.
     */
    public BasePanelLightTelinkDynamicFragment dynamicFragment;
    public BasePanelLightTelinkWhiteLightFragment whiteLightFragment;
    public BasePanelLightTelinkRGBFragment rgbFragment;
    public BasePanelLightTelinkCCTFragment cctFragment;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private CommonLightInfo commonLightInfo;
    private String mFunctionalPageCode;
    public boolean isContainFollowLight;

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
        // Pages are built only from a cached code list; without one, init leaves the pager empty.
        if (isCacheNotEmpty()) {
            initFunctionPage();
        }
        // Offline, the failure view appears only if no code list was loaded above.
        if (!NetUtils.isNetworkConnected()) {
            setFailPageState(false);
        }
    }

    /**
     * Synchronized so two rebuilds cannot interleave their clearing and refilling of the shared
     * lists; the cache check also refreshes commonLightInfo before it is read below.
     */
    public synchronized void initFunctionPage() {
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
        // Tab order follows the order of codes in the cached string, so "2,3" gives CCT then RGB.
        List<String> stringList = Arrays.asList(mFunctionalPageCode.split(","));
        if (stringList == null) {
            return;
        }
        // With one code or fewer the tab strip is hidden, since there is nothing to switch
        // between.
        if (stringList.size() <= 1) {
            tabTitle.setVisibility(View.INVISIBLE);
        }
        for (String functionType : stringList) {
            getFragments(functionType);
        }
        setColorfulPageStyle(stringList);
        initViewPage();
    }

    /**
     * Besides answering, this reloads commonLightInfo from the database, which initFunctionPage
     * then reads.
     */
    public boolean isCacheNotEmpty() {
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return false;
        }
        return true;
    }

    private void setColorfulPageStyle(List<String> stringList) {
        // The style derived from the code list goes to both the activity and the dynamic page, if
        // one exists.
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(stringList);
        BasePanelLightTelinkActivity homeActivity = (BasePanelLightTelinkActivity) getActivity();
        homeActivity.setPageStyle(pageStyle);
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }

    private void initViewPage() {
        if (mSwitchPageAdapter == null) {
            // First build only: the adapter, tab strip and page listener are set up once; later
            // rebuilds just notify the adapter.
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            // Keeps every page alive off screen, so switching tabs does not recreate child
            // fragments.
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        // The subclass picks the page to show after every build or refresh.
        switchChoosePage();
    }

    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reload:
                // Shows the loading indicator and asks the activity to fetch the device's
                // functions again.
                showLoading(10 * 1000);
                ((BasePanelLightTelinkActivity) getActivity()).getDeviceFunctional(true);
                break;
        }
    }

    private void setFailPageState(boolean isSuccess) {
        boolean isEmptyCache = StringUtil.isEmpty(mFunctionalPageCode);
        // Exactly one of the two views is visible: the pages when the build succeeded or a code
        // list is already cached, otherwise the failure view.
        llFunctionalPage.setVisibility(isSuccess || !isEmptyCache ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility(isSuccess || !isEmptyCache ? View.GONE : View.VISIBLE);
    }

    private void getFragments(String functionType) {
        if (StringUtil.isEmpty(functionType)) {
            return;
        }
        // Codes must be numeric, since a non-numeric entry makes Integer.parseInt throw; numbers
        // outside 1–4 add no page.
        switch (Integer.parseInt(functionType)) {
            case 1:
                if (dynamicFragment == null) {
                    // The subclass must return the matching page type for each code, or the cast
                    // fails; a null return skips that code.
                    dynamicFragment = (BasePanelLightTelinkDynamicFragment) getTabFragment(Integer.parseInt(functionType));
                }
                if (dynamicFragment == null)
                    return;
                // The dynamic page gets the follow-light flag from the cached info on every
                // rebuild.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = (BasePanelLightTelinkRGBFragment) getTabFragment(Integer.parseInt(functionType));
                }
                if (rgbFragment == null)
                    return;
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 2:
                if (cctFragment == null) {
                    cctFragment = (BasePanelLightTelinkCCTFragment) getTabFragment(Integer.parseInt(functionType));
                }
                if (cctFragment == null)
                    return;
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 4:
                if (whiteLightFragment == null) {
                    whiteLightFragment = (BasePanelLightTelinkWhiteLightFragment) getTabFragment(Integer.parseInt(functionType));
                }
                if (whiteLightFragment == null)
                    return;
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        setBottomButtonState(i);
    }

    public void setBottomButtonState(int i) {
        LogUtil.e("-onPageSelected-" + i + "-" + mFragments.size());
        // Selecting the dynamic page marks it visible and switches the activity to its own bottom
        // buttons; selecting any other page hides the dynamic page and restores the common
        // buttons.
        Fragment fragment = mSwitchPageAdapter.getItem(i);
        if (fragment != null) {
            if (fragment instanceof BasePanelLightTelinkDynamicFragment) {
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);
                ((BasePanelLightTelinkActivity) getActivity()).setDynamicPageButUI();
            } else {
                if (dynamicFragment != null) {
                    dynamicFragment.setVisible(false);
                }
                ((BasePanelLightTelinkActivity) getActivity()).setCommonPageButUI();
            }
        }
    }

    public boolean isCheckDynamicPage() {
        boolean isDynamicPage = false;
        // -1 when the pager or adapter is not yet set up, which reports false.
        int i = viewPage != null && mSwitchPageAdapter != null ? viewPage.getCurrentItem() : -1;
        if (i != -1) {
            Fragment fragment = mSwitchPageAdapter.getItem(i);
            if (fragment != null) {
                if (fragment instanceof BasePanelLightTelinkDynamicFragment) {
                    isDynamicPage = true;
                }
            }
        }
        return isDynamicPage;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only hiding is handled here; the flag is set true again by setBottomButtonState when
            // the dynamic page is selected.
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean isVisibleToUser){
        if (dynamicFragment != null) {
            dynamicFragment.isVisibleToUser = isVisibleToUser;
        }
    }

    /**
     * Forwards to the white-light page only if that page exists; applyDynamic below does the same
     * for the dynamic page.
     */
    public void setLightState(boolean b) {
        if (whiteLightFragment != null)
            whiteLightFragment.setLightState(b);
    }

    public void applyDynamic() {
        if (dynamicFragment != null)
            dynamicFragment.applyDynamic();
    }

    public void chooseDynamicPage() {
    }

    protected abstract BaseFragment getTabFragment(int i);

    protected abstract void switchChoosePage();

    protected abstract int getLayout();

    public abstract void initImpl();

}
