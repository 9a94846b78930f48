/*
 * Builds a tabbed ViewPager of light-control pages for the current device from a comma-separated
 * page code list stored in the database. init reads the device from the application, runs the
 * subclass's initImpl, then initFunctionPage loads the stored CommonLightInfo and turns each code
 * into a child fragment and tab title through getFragments and the subclass factory
 * getTabFragment. It then applies a page style and binds or refreshes the adapter. Page selection
 * drives the host activity's bottom buttons, and the host is cast to BaseStripeLightWicomActivity
 * throughout, so it must be one.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.BaseStripeLightWicomActivity;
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
 * Listens to its own ViewPager, registered in initViewPage only when the adapter is first created.
 */
public abstract class BaseStripeLightWicomColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public RequestApi mRequestApi;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    /**
     * Created once; later rebuilds reuse it and only call notifyDataSetChanged.
     */
    private SwitchPageAdapter mSwitchPageAdapter;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * mFragments and mTabNames are parallel lists (the fragment at index i pairs with the title
     * resource at i) and are the same instances handed to the adapter, so rebuilds clear and
     * refill them in place rather than replacing them.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    /**
     * Stays null until the first initFunctionPage that finds stored data; setFailPageState reads
     * it to decide whether anything can be shown.
     */
    private String mFunctionalPageCode;
    public boolean isPageInited;//是否完成初始化成
    private CommonLightInfo commonLightInfo;
    public boolean isContainFollowLight;//当前灯组是否包含跟随灯

    /**
     * Each child page is created lazily by getTabFragment and kept in these fields, so rebuilds
     * reuse the same instances.
     */
    public StripeLightWicomRGBFragment rgbFragment;
    public StripeLightWicomCCTFragment cctFragment;
    public StripeLightWicomDynamicFragment dynamicFragment;
    public StripeLightWicomCustomDynamicFragment dynamicCustomFragment;
    public StripeLightWicomWhiteLightFragment whiteLightFragment;


    public BaseStripeLightWicomColorfulFragment() {
        mRequestApi = Http.http.createApi(RequestApi.class);
    }

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no selected device nothing is built and neither the pages nor the fail layout are
        // touched.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Runs before initFunctionPage so subclass setup is in place before pages are built.
        initImpl();
        initFunctionPage();
        if (!NetUtils.isNetworkConnected()) {
            // Offline, the fail layout appears only if no page code was loaded; with stored codes
            // the pages stay visible.
            setFailPageState(false);
        }
    }

    public abstract void initImpl();

    /**
     * May be called more than once; each call rebuilds the page list, or returns with nothing
     * changed when no stored page code exists.
     */
    public synchronized void initFunctionPage() {
        if (!isCacheNotEmpty()) {
            return;
        }

        isPageInited = true;
        // With isSuccess true the result does not depend on the page code, so calling it before
        // mFunctionalPageCode is set still gives pages visible and fail layout gone.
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
        // For "1,3" this gives ["1","3"]; the copy into an ArrayList is needed because
        // Arrays.asList is fixed-size and handleDiyPage removes and adds entries.
        List<String> fragmentNames = new ArrayList<>(Arrays.asList(mFunctionalPageCode.split(",")));
        //是否需要将彩光换成用户自定义彩光页
        handleDiyPage(fragmentNames);
        // INVISIBLE keeps the tab strip's space in the layout while hiding a single-page tab bar.
        if (fragmentNames.size()<=1){
            tabTitle.setVisibility(View.INVISIBLE);
        }
        // The order of codes in the list becomes the tab order.
        for (String fragmentName : fragmentNames) {
            getFragments(fragmentName);
        }
        //设置页面主题样式
        setColorfulPageStyle(fragmentNames);
        initViewPage();
    }
    /**
     * Besides answering, it reloads commonLightInfo from the database by device code, which every
     * later step of initFunctionPage relies on.
     */
    public boolean isCacheNotEmpty(){
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        return commonLightInfo!=null&& !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode());
    }

    /**
     * When DIY is supported and the DIY list is non-empty, code 1 is swapped for code 21 appended
     * at the end, for example ["1","3"] becomes ["3","21"]; remove(Object) drops only the first
     * "1", and the contains check keeps 21 from being added twice.
     */
    public void handleDiyPage(List<String> fragmentNames) {
        String diyList = commonLightInfo.getDiyList();
        if (commonLightInfo.getIsSupportDIY() && !StringUtil.isEmpty(diyList)) {
            if (fragmentNames.contains(String.valueOf(1))) {
                fragmentNames.remove(String.valueOf(1));
            }
            if (!fragmentNames.contains(String.valueOf(21))) {
                fragmentNames.add(String.valueOf(21));
            }
        }
    }

    /**
     * The style is derived from the final code list and pushed to the host activity and to
     * whichever dynamic pages exist.
     */
    private void setColorfulPageStyle(List<String> fragmentNames) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(fragmentNames);
        ((BaseStripeLightWicomActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null){
            dynamicFragment.setPageStyle(pageStyle);
        }
        if (dynamicCustomFragment != null){
            dynamicCustomFragment.setPageStyle(pageStyle);
        }
    }

    /**
     * The first call wires adapter, tab strip and listener and sets the offscreen limit to the
     * page count so all pages stay alive; later calls only notify the adapter and leave the limit
     * as first set.
     */
    private void initViewPage() {
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(),
                    1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {

            mSwitchPageAdapter.notifyDataSetChanged();
        }
        // Runs after every build so the subclass can choose the page to show.
        switchChoosePage();
    }

    protected abstract void switchChoosePage();

    /**
     * Reload shows a loading state and asks the host activity to fetch the functional data again.
     */
    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.reload) {
            showLoading(10000);
            ((BaseStripeLightWicomActivity) getActivity()).getDeviceFunctional(true);
        }
    }

    /**
     * isSuccess true, or a non-empty page code, shows the pages and hides the fail layout; only a
     * failure with no page code shows the fail layout instead.
     */
    private void setFailPageState(boolean isSuccess) {
        boolean isCacheEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(!isSuccess && isCacheEmpty ? View.GONE : View.VISIBLE);
        llLoadFail.setVisibility(!isSuccess && isCacheEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps one page code to a fragment and tab title; empty and unknown numeric codes are ignored,
     * while a non-numeric code makes parseInt throw NumberFormatException.
     */
    private void getFragments(String fragmentName) {
        if (StringUtil.isEmpty(fragmentName)) {
            return;
        }
        int index = Integer.parseInt(fragmentName);
        switch (index) {
            case 1:
                if (dynamicFragment == null) {
                    dynamicFragment = (StripeLightWicomDynamicFragment) getTabFragment(index);
                }
                if (dynamicFragment == null) {
                    return;
                }
                // Pushed on every rebuild so the dynamic page follows the latest stored
                // follow-light flag.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (cctFragment == null) {
                    cctFragment = (StripeLightWicomCCTFragment) getTabFragment(index);
                }
                if (cctFragment == null) {
                    return;
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = (StripeLightWicomRGBFragment) getTabFragment(index);
                }
                if (rgbFragment == null) {
                    return;
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (whiteLightFragment == null) {
                    whiteLightFragment = (StripeLightWicomWhiteLightFragment) getTabFragment(index);
                }
                if (whiteLightFragment == null) {
                    return;
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
                break;
            case 21:
                if (dynamicCustomFragment == null) {
                    dynamicCustomFragment = (StripeLightWicomCustomDynamicFragment) getTabFragment(index);
                }
                mFragments.add(dynamicCustomFragment);
                // The custom page gets the freshly loaded info on every rebuild.
                dynamicCustomFragment.setCommonLightInfo(commonLightInfo);
                mTabNames.add(R.string.switch004);
                break;
        }
    }

    /**
     * The result is cast to the concrete class for each code (1, 2, 3, 4, 21), so subclasses must
     * return a matching type.
     */
    protected abstract BaseFragment getTabFragment(int index);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setBottomButtonState(position);

    }

    /**
     * The custom page is checked first, so it always takes the buttons-off branch; other dynamic
     * pages get the dynamic UI, and every other page hides the dynamic page and restores the
     * common buttons.
     */
    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment != null) {
            if (fragment instanceof StripeLightWicomCustomDynamicFragment) {
                ((BaseStripeLightWicomActivity) getActivity()).setButtonState(false);
            } else if (fragment instanceof BaseStripeLightWicomDynamicFragment) {
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);
                ((BaseStripeLightWicomActivity) getActivity()).setDynamicPageButUI();
            } else {
                if (dynamicFragment != null) {
                    dynamicFragment.setVisible(false);
                }
                ((BaseStripeLightWicomActivity) getActivity()).setButtonState(true);
                ((BaseStripeLightWicomActivity) getActivity()).setCommonPageButUI();
            }
        }
    }

    public void chooseDynamicPage() {
    }

    /**
     * True only when the shown page is a dynamic page; false before the adapter exists.
     */
    public boolean isCheckDynamicPage() {
        boolean isCheckDynamicundefined = false;
        if (viewPage != null && mSwitchPageAdapter != null) {
            int currentItemIndex = viewPage.getCurrentItem();
            Fragment fragment = mSwitchPageAdapter.getItem(currentItemIndex);
            if (fragment != null && fragment instanceof BaseStripeLightWicomDynamicFragment) {
                isCheckDynamicundefined = true;
            }
        }
        return isCheckDynamicundefined;
    }

    /**
     * True only when the shown page is the custom DIY page; false before the adapter exists.
     */
    public boolean isCheckDiyPage() {
        boolean isCheckDynamicundefined = false;
        if (viewPage != null && mSwitchPageAdapter != null) {
            int currentItemIndex = viewPage.getCurrentItem();
            Fragment fragment = mSwitchPageAdapter.getItem(currentItemIndex);
            if (fragment != null && fragment instanceof StripeLightWicomCustomDynamicFragment) {
                isCheckDynamicundefined = true;
            }
        }
        return isCheckDynamicundefined;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only hiding clears the flag; showing again leaves it to page selection to set.
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean isVisibleToUser) {
        if (dynamicFragment != null){
            dynamicFragment.isVisibleToUser = isVisibleToUser;
        }
    }

    /**
     * Forwarded only to the RGB, CCT and white pages created so far; dynamic pages are left out.
     */
    public void setLightState(boolean openLight, int number){
        if (rgbFragment != null){
            rgbFragment.setLightState(openLight, number);
        }
        if (cctFragment != null){
            cctFragment.setLightState(openLight, number);
        }
        if (whiteLightFragment != null){
            whiteLightFragment.setLightState(openLight, number);
        }
    }

    public void applyDynamic() {
        if (dynamicFragment != null){
            dynamicFragment.applyDynamic();
        }
    }

}
