/*
 * Hosts a light strip's colour functions as tabbed pages in a ViewPager, chosen by a
 * comma-separated code string cached in the database for the current device. init lets the
 * subclass run initImpl, builds the pages if the cache holds a code, and shows the error page when
 * offline with nothing loaded. initFunctionPage maps each code to one of four child fragments
 * supplied by the subclass through getTabFragment, tells the host activity which page style the
 * codes imply, and binds or refreshes the pager. Page changes then drive the activity's bottom
 * buttons and the dynamic fragment's visibility flags.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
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
 * Description:rgbw选择的布局
 *
 */
public abstract class BaseStripeLightWifiColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    /**
     * These list objects are kept across rebuilds, since they are the ones handed to
     * SwitchPageAdapter.
     */
    public List<Fragment> mFragments;//功能页集合
    public List<Integer> mTabNames;//功能页名称集合
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Copied from the cached CommonLightInfo on each rebuild and passed on to the dynamic page.
     */
    public boolean isContainFollowLight;

    /**
     * Each page fragment is created once and reused when the pages are rebuilt.
     */
    public StripeLightWifiDynamicFragment dynamicFragment;
    public StripeLightWifiCCTFragment cctFragment;
    public StripeLightWifiWhiteLightFragment whiteLightFragment;
    public StripeLightWifiRGBFragment rgbFragment;
    private SwitchPageAdapter mSwitchPageAdapter;
    /**
     * Loaded by isCacheNotEmpty, which initFunctionPage calls first, so it is read fresh on each
     * build.
     */
    private CommonLightInfo commonLightInfo;
    /**
     * The last code string used; null until pages are built, and it decides whether the error page
     * may show.
     */
    private String mFunctionalPageCode;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initImpl();
        if (isCacheNotEmpty()) {
            initFunctionPage();
        }
        // Offline with no pages built shows the error page; offline with cached pages keeps them
        // visible.
        if (!NetUtils.isNetworkConnected()) {
            setFailPageState(false);
        }
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    /**
     * May run more than once; the lists are cleared in place rather than replaced, and a later run
     * refreshes the existing adapter.
     */
    public synchronized void initFunctionPage() {
        if (!isCacheNotEmpty()) return;
        // Pages are about to be built, so the function pages are shown and the error page hidden.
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

        //初始化功能页
        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();
        // For example "1,3" gives two pages, dynamic and RGB; getFragments skips an empty piece,
        // while a non-numeric one makes Integer.parseInt throw.
        List<String> functionPageCodeStrs = Arrays.asList(mFunctionalPageCode.split(","));

        if (functionPageCodeStrs == null) return;
        // With a single page the tab strip is hidden, as INVISIBLE so it keeps its space.
        if (functionPageCodeStrs.size() <= 1) {//功能页只有一页时,将其隐藏
            tabTitle.setVisibility(View.INVISIBLE);
        }
        for (String functionPageCode : functionPageCodeStrs) {
            getFragments(functionPageCode);
        }
        // The style goes out before the pager is set up, to the activity and to the dynamic page
        // if it exists.
        setColorfulPageStyle(functionPageCodeStrs);
        initViewPage();
    }

    public boolean isCacheNotEmpty() {
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        //从数据库获取该产品的功能页缓存
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return false;
        }
        return true;
    }

    private void setColorfulPageStyle(List<String> functionPageCodeStr) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(functionPageCodeStr);
        BaseStripeLightWifiActivity activity = (BaseStripeLightWifiActivity) getActivity();
        activity.setPageStyle(pageStyle);

        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }

    private void initViewPage() {
        if (mSwitchPageAdapter == null) {
            // First build: the adapter gets the fragment and title lists, the tab strip follows
            // the pager, and the offscreen limit equals the page count so no page is dropped when
            // off screen.
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            // Later builds only refresh the existing adapter; the listener and offscreen limit
            // from the first build stay as they were.
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        // Called after every build, on both paths.
        switchChoosePage();
    }

    protected abstract void switchChoosePage();

    @OnClick(R.id.reload)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.reload) {//重新加载功能页
            // Passes 10000 ms to showLoading and asks the host activity, cast to
            // BaseCommonLightActivity, to fetch the function configuration again.
            showLoading(10000L);
            ((BaseCommonLightActivity) getActivity()).getDeviceFunctional(true);
        }
    }

    private void setFailPageState(boolean loadSuccess) {
        // The error page shows only when the load failed and no page code has been loaded yet;
        // otherwise the function pages stay.
        boolean noLoadFuncPage = StringUtil.isEmpty(mFunctionalPageCode);
        //无成功加载且无功能页时,隐藏功能页，显示错误页
        llFunctionalPage.setVisibility(loadSuccess || !noLoadFuncPage ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility(loadSuccess || !noLoadFuncPage ? View.GONE : View.VISIBLE);
    }

    private void getFragments(String functionPageCodeStr) {
        if (StringUtil.isEmpty(functionPageCodeStr)) return;
        // Codes 1 to 4 map to the dynamic, CCT, RGB and white-light pages; any other number adds
        // nothing.
        int functionCode = Integer.parseInt(functionPageCodeStr);
        switch (functionCode) {
            case 1://动景
                if (dynamicFragment == null) {
                    dynamicFragment = (StripeLightWifiDynamicFragment) getTabFragment(functionCode);
                }
                // If the subclass returns no fragment for a code, both the page and its title are
                // skipped, so the two lists stay aligned.
                if (dynamicFragment == null) return;
                dynamicFragment.setFollowLightState(isContainFollowLight);
                // A repeated code adds the same fragment and title again.
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2://色温
                if (cctFragment == null) {
                    cctFragment = (StripeLightWifiCCTFragment) getTabFragment(functionCode);
                }
                if (cctFragment == null) return;
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3://rgb
                if (rgbFragment == null) {
                    rgbFragment = (StripeLightWifiRGBFragment) getTabFragment(functionCode);
                }
                if (rgbFragment == null) return;
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4://白光
                if (whiteLightFragment == null) {
                    whiteLightFragment = (StripeLightWifiWhiteLightFragment) getTabFragment(functionCode);
                }
                if (whiteLightFragment == null) return;
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
            default:
                break;
        }
    }

    protected abstract BaseFragment getTabFragment(int functionCode);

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

    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        // Looks the page up through the adapter: a dynamic page marks the dynamic fragment visible
        // and switches the activity to its dynamic buttons, while any other page marks it hidden
        // and restores the common buttons.
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment == null) return;
        if (fragment instanceof BaseStripeLightWifiDynamicFragment) {
            dynamicFragment.setVisible(true);
            setDynamicFragmentIsVisible(true);
            ((BaseStripeLightWifiActivity) getActivity()).setDynamicPageButUI();
        } else {
            if (dynamicFragment != null) {
                dynamicFragment.setVisible(false);
            }
            ((BaseStripeLightWifiActivity) getActivity()).setCommonPageButUI();
        }
    }

    public boolean isCheckDynamicPage() {
        // Returns false before the pager and adapter exist.
        if (viewPage == null || mSwitchPageAdapter == null) return false;
        int index = viewPage.getCurrentItem();
        Fragment item = mSwitchPageAdapter.getItem(index);
        if (item == null) return false;
        if (item instanceof BaseStripeLightWifiDynamicFragment) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is handled here; the flag is set again by setBottomButtonState when a
        // dynamic page is selected.
        if (hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean visible) {
        if (dynamicFragment != null) {
            // Sets the dynamic fragment's field directly, apart from its setVisible call.
            dynamicFragment.isVisibleToUser = visible;
        }
    }

    public void setLightState(boolean isChecked) {
        // Like applyDynamic below, does nothing until that page has been created.
        if (whiteLightFragment != null) {
            whiteLightFragment.setLightState(isChecked);
        }
    }

    public void applyDynamic() {
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }

    public void chooseDynamicPage() {
    }

}
