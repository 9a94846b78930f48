/*
 * Builds a tabbed color-control screen for a bulb light from a comma-separated page code string
 * cached per device. init reads the current device and runs the subclass setup. When the cache
 * holds a page code, it calls initFunctionPage, which turns each known code into a tab fragment
 * through getTabFragment and binds the parallel fragment and title lists to a ViewPager with a
 * sliding tab strip. Page selection updates the dynamic tab's visibility flags and tells the
 * hosting BaseBulbLightTelinkActivity which bottom button layout to show. Subclasses supply the
 * layout, extra setup, the tab fragments and the initial page choice.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BaseBulbLightTelinkActivity;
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

public abstract class BaseBulbLightTelinkColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;


    private SwitchPageAdapter mSwitchPageAdapter;
    /**
     * mFragments and mTabNames are index-aligned: the fragment at index i shows under the string
     * resource at index i. Both are cleared and refilled rather than replaced, so the list objects
     * handed to the adapter when it is created stay in use.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    /**
     * Comma-separated page codes last read from the cache; setFailPageState treats an empty or
     * null value as nothing loaded.
     */
    private String mFunctionalPageCode;
    public boolean isContainFollowLight;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public RequestApi mRequestApi;
    /**
     * Each tab fragment is created at most once through getTabFragment and reused on every rebuild
     * of the tab list.
     */
    public BaseBulbLightTelinkDynamicFragment dynamicFragment;
    public BaseBulbLightTelinkCCTFragment cctFragment;
    public BaseBulbLightTelinkRGBFragment rgbFragment;
    public BaseBulbLightTelinkWhiteLightFragment whiteLightFragment;
    /**
     * Refreshed by every isCacheNotEmpty call; initFunctionPage reads it right after that call.
     */
    private CommonLightInfo commonLightInfo;

    protected abstract int getLayout();
    public abstract void initImpl();
    protected abstract void switchChoosePage();

    protected abstract BaseFragment getTabFragment(int position);

    public BaseBulbLightTelinkColorfulFragment() {
        mRequestApi = Http.http.createApi(RequestApi.class);
    }

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up, not even initImpl, and the layout stays as
        // inflated.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();

        if(isCacheNotEmpty()){
            initFunctionPage();
        }

        // Offline with an empty cache, the fail layout replaces the tabs. Offline with a cached
        // code such as "2,3", mFunctionalPageCode is non-empty, so the tabs stay visible.
        if (!NetUtils.isNetworkConnected()) {
            setFailPageState(false);
        }
    }

    @OnClick({R.id.reload})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.reload) {
            // Passes 10,000 milliseconds to showLoading before the activity re-requests the
            // device's functional data.
            showLoading(10*1000L);
            ((BaseBulbLightTelinkActivity)getActivity()).getDeviceFunctional(true);
        }
    }

    /**
     * 初始化 功能页
     */
    public synchronized void initFunctionPage() {
        // Re-reads the cache on every call, which also refreshes commonLightInfo for the reads
        // below.
        if(!isCacheNotEmpty()){
            return;
        }

        // With isSuccess true, the functional page is shown and the fail layout hidden, whatever
        // the page code holds.
        setFailPageState(true);
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        if (mTabNames == null) {
            mTabNames = new ArrayList<>();
        }
        mTabNames.clear();
        isContainFollowLight = commonLightInfo.getIsFollowLight();
        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();
        // For example, "1,3" gives ["1","3"], which yields a dynamic tab and an RGB tab. split
        // drops trailing empty items, and getFragments skips an inner empty one such as the middle
        // item of "1,,3".
        List<String> tabTitle = Arrays.asList(mFunctionalPageCode.split(","));
        if(tabTitle == null){
            return;
        }
        // With one tab or none, the strip is hidden but, being INVISIBLE, it still takes up its
        // space.
        if(tabTitle.size()<=1){
            this.tabTitle.setVisibility(View.INVISIBLE);
        } else {
            this.tabTitle.setVisibility(View.VISIBLE);
        }

        for(String item: tabTitle){
            getFragments(item);
        }
        // The style is derived from the full code list, including codes that produced no tab.
        setColorfulPageStyle(tabTitle);
        initViewPage();
    }

    public boolean isCacheNotEmpty(){
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())){
            return false;
        }

        return true;
    }

    /**
     * 获取色彩页样式
     */
    private void setColorfulPageStyle(List<String> colorfulPageCodes) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulPageCodes);
        ((BaseBulbLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }

    /**
     * initViewPage
     */
    private void initViewPage() {

        // The first call creates the adapter and wires the pager, tab strip and page listener
        // once. Later calls only notify the adapter, so the listener is never added twice. The
        // offscreen limit comes from the tab count of this first build only.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            //绑定ViewPager和TabLayout
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        }else{
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        // Runs after the adapter is current, so the subclass picks its starting page from the
        // rebuilt tabs.
        switchChoosePage();

    }

    public void chooseDynamicPage() {
    }

    /**
     * 设置加载失败
     */
    private void setFailPageState(boolean isSuccess) {
        boolean isStringEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        // The fail layout shows only when the load did not succeed and no page code is cached. In
        // every other case the functional page is visible.
        llFunctionalPage.setVisibility(!isSuccess && isStringEmpty ? View.GONE : View.VISIBLE);
        llLoadFail.setVisibility(!isSuccess && isStringEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取Fragment
     */
    private void getFragments(String funcCode) {
        // Empty items are skipped. A non-numeric item makes parseInt throw NumberFormatException.
        if (StringUtil.isEmpty(funcCode)) {
            return;
        }
        int pageCode = Integer.parseInt(funcCode);

        // Codes 1 to 4 each add one tab, and any other number adds nothing. A null from
        // getTabFragment skips that tab, and it is requested again on the next rebuild.
        switch (pageCode) {
            case 1: // dynamic
                if (dynamicFragment == null) {
                    dynamicFragment = (BaseBulbLightTelinkDynamicFragment) getTabFragment(pageCode);
                }
                if (dynamicFragment == null) {
                    break;
                }
                // Refreshed on every rebuild because the cached follow-light flag may have
                // changed.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2: // CCT
                if (cctFragment == null) {
                    cctFragment = (BaseBulbLightTelinkCCTFragment) getTabFragment(pageCode);
                }
                if (cctFragment == null) {
                    break;
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3: // RGB
                if (rgbFragment == null) {
                    rgbFragment = (BaseBulbLightTelinkRGBFragment) getTabFragment(pageCode);
                }
                if (rgbFragment == null) {
                    break;
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4: // white light
                if (whiteLightFragment == null) {
                    whiteLightFragment = (BaseBulbLightTelinkWhiteLightFragment) getTabFragment(pageCode);
                }
                if (whiteLightFragment == null) {
                    break;
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Re-run on each page change, so the activity's bottom buttons always match the selected
        // tab.
        setBottomButtonState(position);
    }

    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-"+position+"-"+mFragments.size());

        // On the dynamic tab, the dynamic fragment is marked visible both through setVisible and
        // its isVisibleToUser field. Any other tab only clears setVisible and switches the
        // activity to the common button layout.
        Fragment item = mSwitchPageAdapter.getItem(position);
        if(item!=null){
            if (item instanceof BaseBulbLightTelinkDynamicFragment)
            {
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);

                ((BaseBulbLightTelinkActivity)getActivity()).setDynamicPageButUI();
            }
            else
            {
                if(dynamicFragment!=null){
                    dynamicFragment.setVisible(false);
                }
                ((BaseBulbLightTelinkActivity)getActivity()).setCommonPageButUI();
            }
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 判断当前页面是否为动态页
     */
    public boolean isCheckDynamicPage() {
        // Returns false until the first initFunctionPage has created the adapter.
        boolean isCheckDynamicPage = false;
        if(null != viewPage && null != mSwitchPageAdapter)
        {
            int currentItem = viewPage.getCurrentItem();
            Fragment item = mSwitchPageAdapter.getItem(currentItem);
            if(null != item && item instanceof BaseBulbLightTelinkDynamicFragment)
            {
                isCheckDynamicPage = true;
            }
        }
        return isCheckDynamicPage;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding clears the flag. Showing the fragment again does not set it back; that
        // happens on the next page selection.
        if (hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean isVisibleToUser){
        if(dynamicFragment!=null){
            dynamicFragment.isVisibleToUser = isVisibleToUser;
        }
    }

    public void setLightState(boolean isOpen) {

        // Only the white light tab receives the on/off state, and nothing happens when that tab
        // was never created.
        if(whiteLightFragment!=null){
            whiteLightFragment.setLightState(isOpen);
        }
    }

    /**
     * 应用动态
     */
    public void applyDynamic(){
        // Does nothing when the cached codes did not include the dynamic page.
        if(dynamicFragment!=null){
            dynamicFragment.applyDynamic();
        }
    }
}
