/*
 * Hosts the colorful-mode pages of a wall-pack light as tabs in a ViewPager. The pages shown come
 * from a cached record for the device: a comma-separated list of numeric page codes. Each code
 * maps to a dynamic, CCT, RGB or white-light fragment created by the subclass. initFunctionPage
 * rebuilds the tab and fragment lists from that record, tells the host activity the page style,
 * and attaches or refreshes the pager adapter. With no record and no network, a failure layout
 * with a reload button replaces the pages, and reload asks the activity to fetch the functions
 * again. Page changes switch the activity's bottom buttons between dynamic and common modes.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.telink.activity.BaseWallpackTelinkActivity;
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

public abstract class BaseWallpackTelinkColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Parallel lists: the tab title at each index names the fragment at the same index, and the
     * adapter reads both.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public boolean isContainFollowLight;
    /**
     * Each page fragment is created once and reused when the page list is rebuilt.
     */
    public WallpackTelinkCCTFragment cctFragment;
    public WallpackTelinkDynamicFragment dynamicFragment;
    public WallpackTelinkRGBFragment rgbFragment;
    public WallpackTelinkWhiteLightFragment whiteLightFragment;
    /**
     * Stays null until initFunctionPage loads it, which setFailPageState relies on.
     */
    private String mFunctionalPageCode;
    private SwitchPageAdapter mSwitchPageAdapter;
    /**
     * Set as a side effect of isCacheNotEmpty and read right afterwards by initFunctionPage.
     */
    private CommonLightInfo commonLightInfo;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initImpl();
        if (isCacheNotEmpty()) initFunctionPage();
        // Offline with no cached page list, the failure layout is shown; a page list loaded just
        // above keeps the pages visible.
        if (!NetUtils.isNetworkConnected()) setFailPageState(false);
    }

    protected abstract int getLayout();


    public abstract void initImpl();

    /**
     * Builds the function pages from the cached colorful page codes
     */
    public synchronized void initFunctionPage() {
        // This check also reloads commonLightInfo from the database, so each rebuild reads the
        // latest cache.
        if (!isCacheNotEmpty()) return;
        setFailPageState(true);
        if (mFragments == null) mFragments = new ArrayList<>();
        if (mTabNames == null) mTabNames = new ArrayList<>();
        mFragments.clear();
        mTabNames.clear();
        isContainFollowLight = commonLightInfo.getIsFollowLight();
        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();
        // Example: the code string "2,3" yields a CCT tab followed by an RGB tab, in that order.
        List<String> functionPage = Arrays.asList(mFunctionalPageCode.split(","));
        if (functionPage == null) return;
        // With a single page the tab strip is hidden but still takes its space (INVISIBLE, not
        // GONE).
        if (functionPage.size() <= 1) tabTitle.setVisibility(View.INVISIBLE);
        else tabTitle.setVisibility(View.VISIBLE);
        for (String page : functionPage) {
            getFragments(page);
        }

        setColorfulPageStyle(functionPage);
        initViewPage();
    }

    /**
     * Loads the cached light info and checks whether it has colorful page codes
     */
    public boolean isCacheNotEmpty() {
        // Reads the record keyed by the device code and keeps it in commonLightInfo; a missing
        // record or empty page-code string counts as empty.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return false;
        }
        return true;
    }

    private void setColorfulPageStyle(List<String> functionPage) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(functionPage);
        BaseWallpackTelinkActivity activity = (BaseWallpackTelinkActivity) getActivity();
        activity.setPageStyle(pageStyle);
        if (dynamicFragment != null) dynamicFragment.setPageStyle(pageStyle);
    }

    private void initViewPage() {
        if (mSwitchPageAdapter == null) {
            // The adapter wraps the same list objects that later rebuilds refill, so those
            // rebuilds only need notifyDataSetChanged. The offscreen limit equals the first page
            // count, keeping those pages alive while swiping.
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }

        // The subclass picks the page to show after each build.
        switchChoosePage();
    }

    public void chooseDynamicPage() {

    }

    protected abstract void switchChoosePage();

    @OnClick({R.id.reload})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.reload) {
            // Shows loading for up to 10 seconds while the activity fetches the functions again.
            showLoading(10000L);
            ((BaseWallpackTelinkActivity) getActivity()).getDeviceFunctional(true);
        }
    }

    private void setFailPageState(boolean isSucceed) {
        // The functional pages show if the load succeeded or a page code was loaded earlier; the
        // failure layout shows in exactly the opposite case.
        boolean isEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(isSucceed || !isEmpty ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility(isSucceed || !isEmpty ? View.GONE : View.VISIBLE);
    }

    private void getFragments(String cmd) {
        // Empty tokens, as in "1,,3", are skipped; a non-numeric token makes parseInt throw.
        if (StringUtil.isEmpty(cmd)) return;
        int code = Integer.parseInt(cmd);
        int nameId = 0;
        BaseFragment fragment = null;
        switch (code) {
            case 1:
                if (dynamicFragment == null) {
                    dynamicFragment = (WallpackTelinkDynamicFragment) getTabFragment(code);
                }
                // If the subclass returns no fragment for a code, that page and its tab are left
                // out.
                if (dynamicFragment == null) return;
                // The follow-light flag is pushed again on every rebuild, since it comes from the
                // cache.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                fragment = dynamicFragment;
                nameId = R.string.strip002;
                break;
            case 2:
                if (cctFragment == null) {
                    cctFragment = (WallpackTelinkCCTFragment) getTabFragment(code);
                }
                if (cctFragment == null) return;
                fragment = cctFragment;
                nameId = R.string.strip004;
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = (WallpackTelinkRGBFragment) getTabFragment(code);
                }
                if (rgbFragment == null) return;
                fragment = rgbFragment;
                nameId = R.string.strip003;
                break;
            case 4:
                if (whiteLightFragment == null) {
                    whiteLightFragment = (WallpackTelinkWhiteLightFragment) getTabFragment(code);
                }
                if (whiteLightFragment == null) return;
                fragment = whiteLightFragment;
                nameId = R.string.remote150;
                break;
            // Unknown codes add no page.
            default:
                return;
        }
        mFragments.add(fragment);
        mTabNames.add(nameId);
    }

    /**
     * Must return the type matching the code (1 dynamic, 2 CCT, 3 RGB, 4 white light), because the
     * caller casts the result.
     */
    protected abstract BaseFragment getTabFragment(int currentPage);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setBottomButtonState(position);
    }

    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment != null) {
            // The dynamic page marks itself visible and switches the activity to dynamic buttons;
            // any other page hides it and restores the common buttons.
            if (fragment instanceof WallpackTelinkDynamicFragment) {
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);
                ((BaseWallpackTelinkActivity) getActivity()).setDynamicPageButUI();
            } else {
                if (dynamicFragment != null) dynamicFragment.setVisible(false);
                ((BaseWallpackTelinkActivity) getActivity()).setCommonPageButUI();
            }
        }
    }

    public boolean isCheckDynamicPage() {
        boolean isCheckDynamic = false;
        // Returns false until both the pager and the adapter exist.
        if (viewPage != null && mSwitchPageAdapter != null) {
            int index = viewPage.getCurrentItem();
            Fragment fragment = mSwitchPageAdapter.getItem(index);
            if (fragment != null && fragment instanceof WallpackTelinkDynamicFragment) {
                isCheckDynamic = true;
            }
        }

        return isCheckDynamic;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding marks the dynamic page not visible; it is set visible again only through
        // setBottomButtonState.
        if (hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    /**
     * Sets the isVisibleToUser field of the dynamic Fragment
     *
     * @param visible
     */
    public void setDynamicFragmentIsVisible(boolean visible) {
        if (dynamicFragment != null) {
            dynamicFragment.isVisibleToUser = visible;
        }
    }

    /**
     * Forwards to the white-light page only if that page was created.
     */
    public void setLightState(boolean turnOn) {
        if (whiteLightFragment != null) {
            whiteLightFragment.setLightState(turnOn);
        }
    }

    public void applyDynamic() {
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }
}
