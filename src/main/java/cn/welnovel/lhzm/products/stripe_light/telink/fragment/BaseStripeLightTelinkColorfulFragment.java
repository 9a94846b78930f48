/*
 * Base fragment for a strip light's colour tabs. It reads the selected device's cached record from
 * the local database, splits that record's comma-separated page code into numbers, and builds one
 * child tab per recognised number in a ViewPager with a sliding tab bar. Subclasses supply the
 * layout, the tab fragments and which page to select first. The host activity must be a
 * BaseStripeLightTelinkActivity, because it is cast to that type to receive the page style and
 * button-state changes as pages are selected. A retry view replaces the tabs when no page code is
 * known.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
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
import cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkActivity;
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
 * 流动基页面
 */
public abstract class BaseStripeLightTelinkColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    // 固件吐回来的流动页面
    private String mFunctionalPageCode;
    //流动MODE
    public BaseStripeLightTelinkDynamicFragment dynamicFragment; // 流动的

    // 选中页面
    protected abstract void switchChoosePage();

    // 创建fragment
    protected abstract BaseFragment getTabFragment(int position);

    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;                       // 功能页面
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;                            // 列表请求失败的页面

    // 页面集合
    public List<Integer> mTabNames;                             // ViewPages 标题
    /**
     * mTabNames and mFragments are parallel lists, so the title at index i belongs to the fragment
     * at index i. The adapter holds these same list objects, which is why rebuilds clear and
     * refill them rather than replace them.
     */
    public List<Fragment> mFragments;                       // ViewPages 页面集合

    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    protected abstract int getLayout();

    private SwitchPageAdapter mSwitchPageAdapter;
    public DevicelistInfo.DeviceInfo mDeviceDto;     // 当前选中灯信息

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Without a current device the method returns here, so no tabs are built and no retry
        // state is set.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();  // 初始化

        if (null == mDeviceDto) {
            return;
        }

        // initImpl runs before the cached pages are built, so subclass setup is done before
        // getTabFragment is first called.
        initImpl();

        if (isCacheNotEmpty()) {
            initFunctionPage();
        }

        // When offline, setFailPageState(false) shows the retry view only if no page code was
        // loaded above; tabs built from the cache stay visible.
        if (!NetUtils.isNetworkConnected()) {      // 网络没有打开
            // 页面显示 重试
            setFailPageState(false);
        }
    }

    public abstract void initImpl();

    private CommonLightInfo commonLightInfo;   // 灯的数据

    /**
     * This method can run again after fresh device functions arrive. It reuses the fragment
     * instances already held in fields and rebuilds only the lists.
     */
    public synchronized void initFunctionPage() {
        // Besides checking, this call reloads commonLightInfo from the database, and the lines
        // below read that field; without it the field could be stale or null.
        if (!isCacheNotEmpty()) return;

        setFailPageState(true);   // 设置 加载成功UI
        if (null == mFragments) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }

        if (null == mTabNames) {
            mTabNames = new ArrayList<>();
        } else {
            mTabNames.clear();
        }
        isContainFollowLight = commonLightInfo.getIsFollowLight();
        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();    // 固件需要的页面
        // 获取页面的选中，依次创建页面
        List<String> strings = Arrays.asList(mFunctionalPageCode.split(","));
        if (strings == null) return;

        // For example, code "1,3" gives two entries, so the tab bar is shown with the dynamic tab
        // first and then RGB. Code "4" gives one entry, so the tab bar is hidden but still takes
        // its space (INVISIBLE).
        if (strings.size() <= 1) {
            tabTitle.setVisibility(View.INVISIBLE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
        }
        for (String item : strings) {
            getFragments(item);
        }
        // The style is set after the fragments are created, so dynamicFragment already exists when
        // the code contains 1.
        setColorfulPageStyle(strings);  //设置动态页面样式

        initViewPage();
    }

    public boolean isCacheNotEmpty() {
        // The cached record is keyed by the device code derived from mDeviceDto.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        return commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode());
    }

    private void setColorfulPageStyle(List<String> colorfulPageCode) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulPageCode);
        ((BaseStripeLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        if (null != dynamicFragment) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }

    private void initViewPage() {
        // The adapter, tab bar and listener are wired once; later rebuilds only notify the
        // adapter, since it shares the refilled lists. The offscreen limit comes from the tab
        // count at that first build, which keeps every tab of that build alive.
        if (null == mSwitchPageAdapter) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext,
                    getChildFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                    mTabNames, mFragments);

            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }

        switchChoosePage();     //选择哪一个page
    }

    public BaseStripeLightTelinkWhiteLightFragment whiteLightFragment;
    public BaseStripeLightTelinkCCTFragment cctFragment;
    public BaseStripeLightTelinkRGBFragment rgbFragment;
    public boolean isContainFollowLight;    //是否包含跟随灯光功能

    @OnClick({R.id.reload,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reload:
                showLoading(10000L);
                ((BaseStripeLightTelinkActivity) getActivity()).getDeviceFunctional(true);
                break;
        }
    }

    // 控制 界面的加载成功 还是显示 重试
    private void setFailPageState(boolean isLoadSuccess) {
        // With success, the tabs are shown and retry is hidden. With failure and no page code,
        // retry is shown. With failure but a known code, the tabs are kept.
        boolean isEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility((isLoadSuccess || !isEmpty) ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility((!isLoadSuccess && isEmpty) ? View.VISIBLE : View.GONE);
    }

    // 按页面编码创建子页面
    private void getFragments(String pageCode) {
        // Empty pieces, such as the one after a trailing comma in "1,3,", are skipped.
        if (StringUtil.isEmpty(pageCode)) {
            return;
        }
        // Code 1 maps to dynamic, 2 to CCT, 3 to RGB and 4 to white light; any other number
        // matches no case and adds no tab.
        int i = Integer.parseInt(pageCode);
        switch (i) {
            case 4:
                // A fragment is requested from the subclass only once and then reused. If the
                // subclass returns null, that tab and its title are left out.
                if (whiteLightFragment == null) {
                    whiteLightFragment = (BaseStripeLightTelinkWhiteLightFragment) getTabFragment(i);
                }

                if (whiteLightFragment == null) return;
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);  //白光
                break;
            case 2:
                if (cctFragment == null) {
                    cctFragment = (BaseStripeLightTelinkCCTFragment) getTabFragment(i);
                }

                if (cctFragment == null) return;
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = (BaseStripeLightTelinkRGBFragment) getTabFragment(i);
                }

                if (rgbFragment == null) return;
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);  // 色彩
                break;
            case 1:
                if (dynamicFragment == null) {
                    dynamicFragment = (BaseStripeLightTelinkDynamicFragment) getTabFragment(i);
                }

                if (dynamicFragment == null) return;
                // The follow-light flag read from the database record is passed again on every
                // rebuild.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);  // 动态
                break;
        }
    }

    // 父类 page变化，控制按钮的状态
    @Override
    public void onPageSelected(int position) {
        setBottomButtonState(position);
    }

    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        // The fragment is taken from the adapter's list by position, so its type decides which
        // button layout the activity shows.
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (null != fragment) {
            if (fragment instanceof BaseStripeLightTelinkDynamicFragment) {
                dynamicFragment.setVisible(true);
                setDynamicFragmentIsVisible(true);
                ((BaseStripeLightTelinkActivity) getActivity()).setDynamicPageButUI();
            } else {
                if (dynamicFragment != null) {
                    dynamicFragment.setVisible(false);
                }
                ((BaseStripeLightTelinkActivity) getActivity()).setCommonPageButUI();
            }
        }
    }

    // 选中动态页面事件
    public void chooseDynamicPage() {
    }

    /**
     * 是不是选中了动态页面
     */
    public boolean isCheckDynamicPage() {
        // Returns false until both the ViewPager and the adapter exist.
        int currentItem;
        boolean dynamicPage = false;
        if (viewPage != null && mSwitchPageAdapter != null) {
            currentItem = viewPage.getCurrentItem();
            Fragment item = mSwitchPageAdapter.getItem(currentItem);
            dynamicPage = item != null && item instanceof BaseStripeLightTelinkDynamicFragment;
        }
        return dynamicPage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the flag, but showing the fragment again does not set it back;
        // setBottomButtonState sets it when the dynamic tab is selected.
        if (hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean isVisible) {
        if (null != dynamicFragment) {
            dynamicFragment.isVisibleToUser = isVisible;
        }
    }

    /**
     * 开关灯
     */
    public void setLightState(boolean isTag) {
        // Only the white light tab reacts; the call is ignored before that tab is created.
        if (whiteLightFragment != null)
            whiteLightFragment.setLightState(isTag);
    }

    /**
     * 应用流动数据
     */
    public void applyDynamic() {
        // Does nothing until the dynamic tab has been created.
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }
}
