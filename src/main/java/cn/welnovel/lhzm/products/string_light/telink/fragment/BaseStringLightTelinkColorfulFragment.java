/*
 * Hosts the tabbed light-mode pages of a string light, chosen by a comma-separated list of page
 * codes cached in the local database for the current device. init lets the subclass prepare,
 * builds the pages when a cached code list exists, and shows the load-fail view when there is no
 * network and no codes. initFunctionPage reloads the cache, asks the subclass once per mode for a
 * fragment, reuses that fragment on later rebuilds, and feeds the pages to a ViewPager with tabs.
 * Page changes tell the host activity which bottom buttons to show and whether the dynamic page is
 * visible.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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
import cn.welnovel.lhzm.products.string_light.telink.activity.BaseStringLightTelinkActivity;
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

public abstract class BaseStringLightTelinkColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;

    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;

    @BindView(R.id.view_page)
    public ViewPager viewPage;

    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);


    /**
     * mFragments and mTabNames are parallel: entry i of mTabNames is the string resource id of the
     * tab title for page i.
     */
    public List<Fragment> mFragments;

    public List<Integer> mTabNames;

    private SwitchPageAdapter mSwitchPageAdapter;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * The four page fragments are created once through getTabFragment and kept here, so later
     * rebuilds add the same instances.
     */
    public BaseStringLightTelinkWhiteLightFragment whiteLightFragment;  //普通

    public BaseStringLightTelinkRGBFragment rgbFragment;//RGB

    public BaseStringLightTelinkCCTFragment cctFragment;//CCT

    public BaseStringLightTelinkDynamicFragment dynamicFragment;//动态

    private CommonLightInfo commonLightInfo;

    public boolean isContainFollowLight;

    /**
     * Last code list read from the cache; it is empty or null until initFunctionPage has run.
     */
    private String mFunctionalPageCode;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // isCacheNotEmpty also loads commonLightInfo, which initFunctionPage reads.
        if(isCacheNotEmpty()){
            initFunctionPage();
        }
        boolean isNetState= NetUtils.isNetworkConnected();
        // Offline start: setFailPageState shows the load-fail view only if no page codes were
        // loaded just above.
        if(!isNetState){
            setFailPageState(false);
        }
    }

    public abstract void initImpl();

    /**
     * 初始化灯的状态页
     */
    public synchronized void initFunctionPage() {
        // Re-reads the cached info from the database on each call, so a rebuild sees the latest
        // page codes.
        if(!isCacheNotEmpty()){
            return;
        }
        // Passing true always shows the page area and hides the fail view.
        setFailPageState(true);
        // The lists are cleared in place rather than replaced, since these same objects are the
        // ones given to the adapter on the first build.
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
        // Example: "1,2" yields two pages, dynamic then CCT, in that order.
        List<String> pageCodes = Arrays.asList(mFunctionalPageCode.split(","));

        if (pageCodes == null) {
            return;
        }

        // With one page or none, the tab strip is hidden but keeps its space.
        if(pageCodes.size()<=1){
            tabTitle.setVisibility(View.INVISIBLE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
        }
        for (String state : pageCodes) {
            getFragments(state);
        }
        setColorfulPageStyle(pageCodes);
        initViewPage();
    }


    /**
     * 数据显示缓存
     */
    public boolean isCacheNotEmpty() {
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(
                MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null &&
                !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return true;
        }
        return false;
    }

    /**
     * 设置灯的状态页面样式
     */
    private void setColorfulPageStyle(List<String> pageCode) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCode);
        ((BaseStringLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }


    /**
     * 初始化页面
     */
    private void initViewPage() {
        // The first build creates the adapter and keeps every page alive off screen; later builds
        // only notify it that the refilled lists changed.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext,
                    getChildFragmentManager(), 1,
                    mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        //判断显示页面
        switchChoosePage();
    }

    protected abstract void switchChoosePage();


    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.reload) {
            // Asks the host activity to fetch the device's functional pages again while loading is
            // shown.
            showLoading(10000);
            ((BaseStringLightTelinkActivity) getActivity()).getDeviceFunctional(true);
        }
    }

    /**
     * 设置加载失败页面
     *
     * @param netState
     */
    private void setFailPageState(boolean netState) {
        // True when no page codes have been loaded yet.
        boolean isCache= StringUtil.isEmpty(mFunctionalPageCode);
        // The fail view replaces the pages only when offline and without codes; every other case
        // shows the pages.
        llFunctionalPage.setVisibility(!netState  && isCache ? View.GONE : View.VISIBLE);
        llLoadFail.setVisibility(!netState && isCache ? View.VISIBLE : View.GONE);
    }


    private void getFragments(String stateCode) {
        if (StringUtil.isEmpty(stateCode)) {
            return;
        }
        // A non-numeric code throws NumberFormatException; unknown numbers match no case and add
        // nothing.
        int state = Integer.parseInt(stateCode);
        switch (state) {
            case 1: //动态
                if (dynamicFragment == null) {
                    dynamicFragment = (BaseStringLightTelinkDynamicFragment) getTabFragment(state);
                }
                // Returning before either add keeps the two lists aligned when the subclass
                // supplies no fragment for a mode.
                if (dynamicFragment == null) {
                    return;
                }
                // Set again on every rebuild, so the dynamic page follows the latest cached
                // follow-light flag.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 3://RGB
                if (rgbFragment == null) {
                    rgbFragment = (BaseStringLightTelinkRGBFragment) getTabFragment(state);
                }
                if (rgbFragment == null) {
                    return;
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 2: //CCT
                if (cctFragment == null) {
                    cctFragment = (BaseStringLightTelinkCCTFragment) getTabFragment(state);
                }
                if (cctFragment == null) {
                    return;
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 4: //仅亮度
                if (whiteLightFragment == null) {
                    whiteLightFragment = (BaseStringLightTelinkWhiteLightFragment) getTabFragment(state);
                }
                if (whiteLightFragment == null) {
                    return;
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    protected abstract BaseFragment getTabFragment(int state);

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


    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        // The adapter's item at this position decides which bottom buttons the activity shows.
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof BaseStringLightTelinkDynamicFragment) { //动态
            dynamicFragment.setVisible(true);
            setDynamicFragmentIsVisible(true);
            ((BaseStringLightTelinkActivity) getActivity()).setDynamicPageButUI();
        } else {
            if (dynamicFragment != null) {
                dynamicFragment.setVisible(false);
            }
            ((BaseStringLightTelinkActivity) getActivity()).setCommonPageButUI();
        }
    }

    public void chooseDynamicPage() {

    }

    /**
     * 判断是否是动态页
     */
    public boolean isCheckDynamicPage() {
        int currentItem;
        // Before the first build there is no adapter, so this reports false.
        if (viewPage != null && mSwitchPageAdapter!=null) {
            currentItem = viewPage.getCurrentItem();
            Fragment fragment = mSwitchPageAdapter.getItem(currentItem);
            if (fragment == null) {
                return false;
            }
            if (fragment instanceof BaseStringLightTelinkDynamicFragment) { //动态
                return true;
            }
        }
        return false;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is forwarded; becoming visible again is left to page selection.
        if (hidden) {  //不在当前页时，通知动态页面，隐藏
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean isVisibleToUser) {
        if (dynamicFragment != null) {
            dynamicFragment.isVisibleToUser = isVisibleToUser;
        }
    }

    /**
     * 设置开关灯状态
     */
    public void setLightState(boolean isOn) {
        // Only the brightness-only page takes the on/off state.
        if(whiteLightFragment!= null){
            whiteLightFragment.setLightState(isOn);
        }
    }

    /**
     * 点击数据应用
     */
    public void applyDynamic(){
        // Does nothing when no dynamic page exists for this device.
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }

}
