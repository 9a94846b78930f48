/*
 * Hosts the colorful tabs of a down light. It reads a comma-separated page code cached in the
 * local database for this device, builds one child fragment per known code, names its tab, and
 * shows them in a ViewPager with a sliding tab strip. When no code is cached it can show a reload
 * page, which asks the host activity to fetch the codes again. Child fragments are created once
 * through getTabFragment and reused on every rebuild. Page changes tell the activity which
 * bottom-button layout to show and tell the dynamic page whether it is visible.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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
import cn.welnovel.lhzm.products.down_light.telink.activity.BaseDownLightTelinkActivity;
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
 * description :多彩由功能页面列表决定显示出哪一个功能页面
 * 1:动态;2:色温;3:颜色;4:白灯
 */
public abstract class BaseDownLightTelinkColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * Pages and their tab title resource ids, kept index-aligned; each rebuild clears and refills
     * the same list objects that were handed to the adapter.
     */
    public List<Fragment> mFragments;

    /**
     * Each child is created at most once and kept across rebuilds, so it can stay set even when a
     * newer page code no longer lists it.
     */
    public DownLightTelinkDynamicFragment dynamicFragment;
    public DownLightTelinkCCTFragment cctFragment;
    public DownLightTelinkRGBFragment rgbFragment;
    public DownLightTelinkWhiteLightFragment whiteLightFragment;

    public List<Integer> mTabNames;
    private String mFunctionalPageCode;
    private SwitchPageAdapter mSwitchPageAdapter;
    /**
     * Row loaded by the last isCacheNotEmpty call; initFunctionPage reads it only after that call
     * refreshes it.
     */
    private CommonLightInfo commonLightInfo;
    /**
     * Copied from the cached row and pushed to the dynamic page on each rebuild.
     */
    public boolean isContainFollowLight;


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

        // Pages are built only from the cache; without network the fail page appears only if no
        // page code has been loaded.
        if (isCacheNotEmpty()) initFunctionPage();
        if (!NetUtils.isNetworkConnected()) setFailPageState(false);
    }

    public abstract void initImpl();


    /**
     * synchronized, so two rebuilds on this instance do not interleave their clearing and filling
     * of the shared lists.
     */
    public synchronized void initFunctionPage() {
        //获取缓存中是否有功能页返回的信息 有的话就直接加载
        if (!isCacheNotEmpty()) return;
        // A cached code exists at this point, so the content area is shown and the fail page is
        // hidden.
        setFailPageState(true);
        if (mFragments == null) mFragments = new ArrayList<>();
        if (mTabNames == null) mTabNames = new ArrayList<>();
        mFragments.clear();
        mTabNames.clear();

        isContainFollowLight = commonLightInfo.getIsFollowLight();
        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();
        // For example "1,2,3" gives three pages with the tab strip visible, while "2" gives one
        // page and the strip is hidden but keeps its space.
        String[] functionalPageDecode = mFunctionalPageCode.split(",");
        List<String> functionalPageList = Arrays.asList(functionalPageDecode);

        if (functionalPageList == null) return;
        if (functionalPageList.size() <= 1) {
            tabTitle.setVisibility(View.INVISIBLE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
        }

        //创建 Fragment
        for (String code : functionalPageList) {
            getFragments(code);
        }

        //设置 彩灯样式 需要在获取 fragment 之后
        setColorfulPageStyle(functionalPageList);
        initViewPage();
    }

    /**
     * 判断本地是否有缓存
     */
    public boolean isCacheNotEmpty() {
        // Also reloads commonLightInfo as a side effect, which initFunctionPage relies on.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        return commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode());
    }

    private void setColorfulPageStyle(List<String> functionalPageList) {
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(functionalPageList);
        ((BaseDownLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        // The activity always receives the style; among the children only the dynamic page does.
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(pageStyle);
        }
    }

    protected abstract BaseFragment getTabFragment(int type);

    //把对应的fragment放到viewpager中去
    private void initViewPage() {
        // The adapter is created once and later rebuilds only notify it, so the offscreen limit
        // keeps the page count of the first build.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        // The subclass picks the page to show after every rebuild.
        switchChoosePage();
    }

    protected abstract void switchChoosePage();


    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        // Shows loading with a 10 * 1000 argument and asks the activity to fetch the function
        // pages again.
        if (view.getId() == R.id.reload) {
            //重新获取功能页
            showLoading(10 * 1000);
            ((BaseDownLightTelinkActivity) getActivity()).getDeviceFunctional(true);
        }
    }

    /**
     * state true always shows the content; state false shows the fail page only when no page code
     * has been loaded, such as when the app is offline on first open.
     */
    private void setFailPageState(boolean state) {
        boolean isEmpty = StringUtil.isEmpty(mFunctionalPageCode);

        llFunctionalPage.setVisibility(!state && isEmpty ? View.GONE : View.VISIBLE);
        llLoadFail.setVisibility(!state && isEmpty ? View.VISIBLE : View.GONE);
    }

    private void getFragments(String code) {
        // Empty entries, as in "1,,2", are skipped; a non-numeric entry makes parseInt throw
        // NumberFormatException, and codes outside 1 to 4 add nothing.
        if (StringUtil.isEmpty(code)) {
            return;
        }
        int codeSwitch = Integer.parseInt(code);
        switch (codeSwitch) {

            case 1:
                if (dynamicFragment == null)
                    dynamicFragment = (DownLightTelinkDynamicFragment) getTabFragment(codeSwitch);
                // If the subclass returns null for a code, that page and its tab are left out.
                if (dynamicFragment == null) {
                    return;
                }

                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:

                if (cctFragment == null)
                    cctFragment = (DownLightTelinkCCTFragment) getTabFragment(codeSwitch);
                if (cctFragment == null) {
                    return;
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (rgbFragment == null)
                    rgbFragment = (DownLightTelinkRGBFragment) getTabFragment(codeSwitch);
                if (rgbFragment == null) {
                    return;
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (whiteLightFragment == null)
                    whiteLightFragment = (DownLightTelinkWhiteLightFragment) getTabFragment(codeSwitch);
                if (whiteLightFragment == null) {
                    return;
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;

        }
    }

    @Override
    public void onPageSelected(int position) {
        setBottomButtonState(position);
    }

    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-"+position+"-"+mFragments.size());
        // Reads from the adapter, so this is only valid after initViewPage has run.
        Fragment fragment = mSwitchPageAdapter.getItem(position);

        if (fragment == null) {
            return;
        }
        // The dynamic page gets the dynamic button layout and is marked visible; any other page
        // marks it hidden and uses the common layout.
        if (fragment instanceof DownLightTelinkDynamicFragment) {
            dynamicFragment.setVisible(true);
            setDynamicFragmentIsVisible(true);
            ((BaseDownLightTelinkActivity) getActivity()).setDynamicPageButUI();
        } else {
            if (dynamicFragment != null) {
                dynamicFragment.setVisible(false);
            }
            ((BaseDownLightTelinkActivity) getActivity()).setCommonPageButUI();
        }
    }

    public boolean isCheckDynamicPage() {
        boolean result = false;
        // Returns false until both the pager and the adapter exist.
        if (viewPage != null && mSwitchPageAdapter != null) {
            int position = viewPage.getCurrentItem();
            Fragment fragment = mSwitchPageAdapter.getItem(position);
            if (fragment != null && fragment instanceof DownLightTelinkDynamicFragment) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is forwarded here; visibility is set back to true by page selection.
        if (hidden) {
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean isVisibleToUser) {
        if (dynamicFragment != null) {
            dynamicFragment.isVisibleToUser = isVisibleToUser;
        }
    }

    public void setLightState(boolean state) {
        // Forwards to the white light page and does nothing if that page was never created.
        if (whiteLightFragment != null) {
            whiteLightFragment.setLightState(state);
        }
    }

    public void applyDynamic() {
        // Does nothing when no dynamic page exists.
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }

    public void chooseDynamicPage() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
