/*
 * Builds the tabbed colour-control screen of a stripe light from a comma-separated list of page
 * codes cached in the local database for the current device. init loads the device and runs the
 * subclass's initImpl. initFunctionPage then turns the codes into fragments supplied by the
 * subclass's getTabFragment and fills the parallel fragment and tab-name lists for the pager
 * adapter. Page selection drives the host BaseStripeLightProActivity's bottom-button UI. The
 * activity in turn pushes light state, DIY responses and dynamic-apply calls down to whichever
 * child pages were created, and a reload button asks it to fetch the page codes again.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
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
import cn.welnovel.lhzm.products.stripe_light.pro.activity.BaseStripeLightProActivity;
import cn.welnovel.lhzm.util.HomeUtil;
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
 * 需要支持定制动态，继承此父类
 */
public abstract class BaseStripeLightProColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


    /**
     * Created lazily by getFragments for code 1 and kept across rebuilds, so a later
     * initFunctionPage reuses the same instance; the other page fields below follow the same
     * pattern for their own codes.
     */
    public StripeLightProDynamicFragment dynamicFragment;
    /**
     * 自定义动态
     */
    public StripeLightProCustomDynamicFragment dynamicCustomFragment;

    /**
     * 暖光
     */
    public StripeLightProWhiteLightFragment whiteLightFragment;
    /**
     * Tunable white
     */
    public StripeLightProCCTFragment cctFragment;
    /**
     * RGB
     */
    public StripeLightProRGBFragment rgbFragment;

    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;

    /**
     * Copied from the cached light info on each rebuild and handed to the dynamic page before that
     * page is added.
     */
    public boolean isContainFollowLight;

    /**
     * Reassigned from the database by every isCacheNotEmpty call, so it reflects the most recent
     * cache check.
     */
    private CommonLightInfo commonLightInfo;
    /**
     * Parallel lists: the tab name at index i labels the fragment at index i, because getFragments
     * adds to both together or to neither for codes 1 to 4.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    /**
     * Stays null until initFunctionPage runs; setFailPageState uses its emptiness to decide
     * whether the load-failure layout shows.
     */
    private String mFunctionalPageCode;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private SwitchPageAdapter mSwitchPageAdapter;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info no cache lookup is possible, so the fragment is left unbuilt.
        if (mDeviceDto == null) return;
        initImpl();

        if (isCacheNotEmpty()) {
            //If the cache is not empty, the interface is loaded
            initFunctionPage();

        }

        // Offline with no page codes loaded, this shows the load-failure layout; if codes were
        // already loaded, the functional page stays visible.
        if (!NetUtils.isNetworkConnected()) {
            setFailPageState(false);
        }

    }

    protected abstract void switchChoosePage();

    //Page switching, selecting which classification page by default;

    /**
     * Call the operation section
     */
    public abstract void initImpl();

    /**
     * add fragment
     */
    public synchronized void initFunctionPage() {

        // This check also reloads commonLightInfo from the database, which every step below reads.
        if (!isCacheNotEmpty()) {
            return;
        }

        setFailPageState(true);

        // Both lists are cleared in place on rebuilds rather than replaced, and initViewPage then
        // only notifies the adapter created on the first pass.
        if (mFragments == null)
            mFragments = new ArrayList<>();
        else
            mFragments.clear();
        if (mTabNames == null)
            mTabNames = new ArrayList<>();
        else
            mTabNames.clear();

        isContainFollowLight = commonLightInfo.getIsFollowLight();
        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();


        // Perform splitting operation to ensure that each new page style will get the classification parameter correctly
        String[] split = mFunctionalPageCode.split(",");
        // Wrapped in an ArrayList because the list from Arrays.asList is fixed-size, while
        // handleDiyPage and the reordering below add and remove entries.
        List<String> strings = new ArrayList<>(Arrays.asList(split));
        //If DIY is supported, add the custom page and remove the dynamic page

        handleDiyPage(strings);

        if (strings.size() <= 1) {
            //Only one page: hide the tab bar
            tabTitle.setVisibility(View.INVISIBLE);
        }
        // Example: codes "3,1,2" with DIY supported become ["3","2","21"] after handleDiyPage,
        // then ["21","3","2"] here, giving custom, RGB and CCT tabs in that order.
        if (strings.contains(String.valueOf(21))) {//Need to ensure that the custom page is at the top
            strings.remove(String.valueOf(21));
            strings.add(0, String.valueOf(21));
        }
        // Each entry must be a plain integer, because getFragments parses it with
        // Integer.parseInt, which throws NumberFormatException otherwise; empty entries are
        // skipped and unknown codes add nothing.
        for (String s : strings) {
            getFragments(s);
        }


        //Set the page parameters
        setColorfulPageStyle(strings);


        initViewPage();
    }

    /**
     * Processing pages of diy
     *
     * @param strings
     */
    public void handleDiyPage(List<String> strings) {
        String diyList = commonLightInfo.getDiyList();
        // DIY swaps the dynamic page (code 1) for the custom dynamic page (code 21) only when DIY
        // is supported and the DIY list is non-empty; otherwise the list is left unchanged.
        if (commonLightInfo.getIsSupportDIY() && !StringUtil.isEmpty(diyList)) {
            if (strings.contains(String.valueOf(1))) {
                strings.remove(String.valueOf(1));
            }
            if (!strings.contains(String.valueOf(21))) {
                strings.add(String.valueOf(21));
            }


        }
    }

    private void setColorfulPageStyle(List<String> strings) {
        // The style is derived from the final, reordered code list and pushed to the host
        // activity, so this fragment must sit in a BaseStripeLightProActivity or the cast fails.
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(strings);
        ((BaseStripeLightProActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null)
            dynamicFragment.setPageStyle(pageStyle);
    }


    /**
     * Check if the cache is not empty
     *
     * @return
     */
    public boolean isCacheNotEmpty() {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);

        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        // True only when a record exists for the device and its page code string is non-empty.
        return commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode());
    }


    private void initViewPage() {
        //If the number of pages changes, modify it
        if (mSwitchPageAdapter == null) {
            // The adapter is created once, on the first successful build. The off-screen limit is
            // taken from the fragment count at that moment, keeping that many pages on each side
            // of the current one, so all pages of the first build stay alive while switching tabs.
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager()
                    , FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
                    , mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            //Use a tripartite library
            tabTitle.setViewPager(viewPage);
            //Switching events
            viewPage.addOnPageChangeListener(this);
            //limit
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            // Reload the page
            mSwitchPageAdapter.notifyDataSetChanged();

        }

        //Select the default page and set the bottom button
        switchChoosePage();
    }

    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reload:
                // Shows a loading indicator for up to 10 seconds (1000 ms × 10) while the activity
                // refetches, using the logged-in request or the tourist request depending on login
                // state.
                showLoading(1000L * 10);
                if (HomeUtil.isLogin()) {
                    ((BaseStripeLightProActivity) getActivity()).getDeviceFunctional(true);
                } else {
                    ((BaseStripeLightProActivity) getActivity()).getToristDeviceFunctional(true);
                }

                break;

            default:
                break;
        }
    }

    /**
     * @param b Is the control state successfully obtained
     */
    private void setFailPageState(boolean b) {
        // Example: b false with mFunctionalPageCode null shows the failure layout and hides the
        // functional one; any non-empty code keeps the functional layout visible whatever b is.
        boolean empty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(b || !empty ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility(b || !empty ? View.GONE : View.VISIBLE);
    }

    private void getFragments(String pageCode) {
        if (StringUtil.isEmpty(pageCode))
            return;

        int code = Integer.parseInt(pageCode);
        LogUtil.e("pageCode -----" + code);
        switch (code) {
            case 3:
                // A null from getTabFragment for codes 1 to 4 means the subclass cannot supply the
                // page, so the code is skipped without touching either list and they stay aligned.
                if (rgbFragment == null)
                    rgbFragment = (StripeLightProRGBFragment) getTabFragment(code);
                if (rgbFragment == null) {
                    //The parameter of the page has not been issued, it cannot be processed.
                    return;
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;

            case 2:
                if (cctFragment == null)
                    cctFragment = (StripeLightProCCTFragment) getTabFragment(code);
                if (cctFragment == null) {
                    //The parameter of the page has not been issued, it cannot be processed.
                    return;
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;

            case 4:
                if (whiteLightFragment == null)
                    whiteLightFragment = (StripeLightProWhiteLightFragment) getTabFragment(code);
                if (whiteLightFragment == null) {
                    //The parameter of the page has not been issued, it cannot be processed.
                    return;
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
                break;

            case 1:

                if (dynamicFragment == null)
                    dynamicFragment = (StripeLightProDynamicFragment) getTabFragment(code);
                if (dynamicFragment == null) {
                    //The parameter of the page has not been issued, it cannot be processed.
                    return;
                }
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);

                mTabNames.add(R.string.strip002);
                break;

            case 21:


                if (dynamicCustomFragment == null)
                    dynamicCustomFragment = (StripeLightProCustomDynamicFragment) getTabFragment(code);
                mFragments.add(dynamicCustomFragment);
                dynamicCustomFragment.setCommonLightInfo(commonLightInfo);

                mTabNames.add(R.string.switch004);
                break;

            default:
                break;
        }
    }

    protected abstract BaseFragment getTabFragment(int pageCode);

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

    /**
     * Picks the bottom-button layout for the page at position. The custom page turns the buttons
     * off, and a dynamic page marks itself visible and uses the dynamic layout. Every other page
     * clears the dynamic page's visibility and restores the buttons with the common layout.
     */
    public void setBottomButtonState(int position) {


        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());


        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment == null) return;
        // The custom-page test runs first, so a custom page is never handled by the dynamic branch
        // below.
        if (fragment instanceof StripeLightProCustomDynamicFragment) {
            // Custom dynamic page, no bottom button
            ((BaseStripeLightProActivity) getActivity()).setButtonState(false);
        } else if (fragment instanceof BaseStripeLightProDynamicFragment) {
            //dynamic
            dynamicFragment.setVisible(true);
            setDynamicFragmentIsVisible(true);

            ((BaseStripeLightProActivity) getActivity()).setDynamicPageButUI();

        } else {
            //Ordinary page
            if (dynamicFragment != null) {
                dynamicFragment.setVisible(false);
            }
            ((BaseStripeLightProActivity) getActivity()).setButtonState(true);
            ((BaseStripeLightProActivity) getActivity()).setCommonPageButUI();
        }

    }


    public boolean isCheckDynamicPage() {
        // Returns false before the pager and adapter exist, so callers may ask at any point in the
        // lifecycle.
        if (viewPage == null || mSwitchPageAdapter == null) return false;
        int currentItem = viewPage.getCurrentItem();
        Fragment fragment = mSwitchPageAdapter.getItem(currentItem);
        return fragment != null && fragment instanceof BaseStripeLightProDynamicFragment;
    }

    public boolean isCheckDiyPage() {
        if (viewPage == null || mSwitchPageAdapter == null) return false;
        int currentItem = viewPage.getCurrentItem();
        Fragment fragment = mSwitchPageAdapter.getItem(currentItem);
        return fragment != null && fragment instanceof StripeLightProCustomDynamicFragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding clears the flag; showing again leaves it false until a page selection sets
        // it through setBottomButtonState.
        if (hidden) {
            //If it is not displayed, the visible flag of the dynamic page is set false
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean state) {
        //Set dynamic pages
        if (dynamicFragment != null)
            dynamicFragment.isVisibleToUser = state;
    }


    /**
     * RGB goes to the RGB page, CCT to the tunable-white page, and both to the warm-light page;
     * pages that were never created are skipped.
     */
    public void setLightState(int rgb, int cct, boolean lightIsOpen) {

        if (rgbFragment != null) {
            rgbFragment.setLightState(rgb, lightIsOpen);

        }
        if (cctFragment != null)
            cctFragment.setLightState(cct, lightIsOpen);
        if (whiteLightFragment != null) {
            whiteLightFragment.setLightState(rgb, cct, lightIsOpen);

        }
    }

    /**
     * Pass the diy response to the custom dynamic page
     *
     * @param diyDynamicResp
     */
    public void setDiyRespInfo(CMD_SET_DIY_DYNAMIC_RESP diyDynamicResp) {
        // Ignored until a build that included code 21 has created the custom dynamic page.
        if (dynamicCustomFragment != null)
            dynamicCustomFragment.setDiyRespInfo(diyDynamicResp);
    }

    /**
     * In case of handle layout, send the dynamic value.
     */
    public void applyDynamic() {
        // Does nothing unless a build has created the dynamic page for code 1.
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }


    public void chooseDynamicPage() {
    }

}
