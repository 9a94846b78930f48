/*
 * Shows a device's colour modes as swipeable tabs. The mode list comes from cached light info in
 * the database, keyed by the device code. initFunctionPage turns each numeric code in the
 * comma-separated page code into a reused child fragment and a tab title. It pushes a page style
 * to the host activity and wires a ViewPager with its tab strip. Page changes tell the host
 * activity whether the dynamic page is showing, which sets the apply button. The host must be a
 * DownLightWicomActivity, because several methods cast getActivity() to it.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述: WICOM功能页
 */

public class DownLightWicomColorfulFragment extends SigMeshBaseFragment {
    /**
     * Parallel to mTabNames: the fragment at index i is shown under the string resource at index
     * i. The adapter is built over both lists, so later additions appear after
     * notifyDataSetChanged.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    /**
     * Set once initFunctionPage gets past the cache check, so updateConfigure stops rebuilding the
     * pages after that.
     */
    public boolean isPageInited;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;

    private SwitchPageAdapter mSwitchPageAdapter;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private String mFunctionalPageCode;
    public boolean isContainFollowLight;
    private CommonLightInfo mCommonLightInfo;
    public DownLightWicomDynamicFragment dynamicFragment;
    public DownLightWicomRgbFragment rgbFragment;
    public DownLightWicomCctFragment cctFragment;
    public DownLightWicomWhiteFragment whiteLightFragment;


    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_colorful;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device must be read before initFunctionPage, because the cache lookup derives the
        // device code from it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initFunctionPage();
    }

    /**
     * Lets the host retry building the pages later, for example once the cache has been filled. It
     * does nothing after a successful build.
     */
    public void updateConfigure() {
        if (isPageInited)
            return;
        initFunctionPage();
    }

    public void initFunctionPage() {
        // This check also loads mCommonLightInfo as a side effect, so the fields read below are
        // fresh from the database.
        if (!isCacheNotEmpty())
            return;
        isPageInited = true;
        if (mFragments == null)
            mFragments = new ArrayList<>();
        if (mTabNames == null)
            mTabNames = new ArrayList<>();
        LogUtil.e("-initFunctionPage-" + mCommonLightInfo);
        if (mCommonLightInfo == null || StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode())) {
            if (!NetUtils.isNetworkConnected()) {
                showRequestFunctionalResult(false);
            }
        } else {
            // Read before getFragments runs, because the dynamic page receives this follow-light
            // flag as it is added.
            isContainFollowLight = mCommonLightInfo.getIsFollowLight();
            mFunctionalPageCode = mCommonLightInfo.getColorfulPageCode();
            // For example, "1,3" gives the codes "1" and "3", which become the dynamic tab and the
            // RGB tab in that order.
            List<String> pageList = Arrays.asList(mFunctionalPageCode.split(","));
            if (pageList == null)
                return;
            // With one page or fewer the tab strip is hidden. INVISIBLE keeps its layout space,
            // while GONE would remove it.
            if (pageList.size() <= 1) {
                tabTitle.setVisibility(View.INVISIBLE);
            }
            for (String pageCode : pageList) {
                getFragments(pageCode);
            }
            setColorfulPageStyle(pageList);
            initViewPage();
        }
    }

    public boolean isCacheNotEmpty() {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        return !(mCommonLightInfo == null || StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode()));
    }

    /**
     * 功能列表
     * 1 动感
     * 2 CCT(暖白)
     * 3 RGB (自定义)
     * 4 白光
     */
    public void getFragments(String pageCode) {
        if (StringUtil.isEmpty(pageCode))
            return;
        // The codes must be numeric, because parseInt throws on anything else. An empty code is
        // skipped above, and numbers other than 1 to 4 fall to the default case and add nothing.
        int i = Integer.parseInt(pageCode);
        switch (i) {
            case 1://动感页
                // Each kind of page is created once and kept in its field, so later calls such as
                // onStateChange and applyDynamic can reach it.
                if (dynamicFragment == null) {
                    dynamicFragment = new DownLightWicomDynamicFragment();
                }
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (cctFragment == null) {
                    cctFragment = new DownLightWicomCctFragment();
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = new DownLightWicomRgbFragment();
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (whiteLightFragment == null) {
                    whiteLightFragment = new DownLightWicomWhiteFragment();
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
                break;
            default:
                break;
        }
    }

    public void setColorfulPageStyle(List<String> pageList) {
        // The style is derived from the whole list of codes. It goes to the host activity and, if
        // the dynamic page exists, to that page as well.
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageList);
        ((DownLightWicomActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null)
            dynamicFragment.setPageStyle(pageStyle);
    }


    public void initViewPage() {
        if (mSwitchPageAdapter == null) {
            // The first call builds the adapter over the shared tab and fragment lists and binds
            // the tab strip to the pager. The bottom button state is set once here, because
            // onPageSelected does not fire for the initial item.
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            setBottomButtonState(viewPage.getCurrentItem());
            viewPage.addOnPageChangeListener(onPageChangeListener);
            // The offscreen limit equals the page count, so every tab's fragment stays alive while
            // the user swipes.
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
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
    };

    public void showRequestFunctionalResult(boolean isSuccess) {
        boolean isNull = StringUtil.isEmpty(mFunctionalPageCode);
        // The failure view shows only when the request failed and no page code is known. For
        // example, isSuccess false with the code "1,2" still shows the function pages.
        llFunctionalPage.setVisibility(!isSuccess && isNull ? View.GONE : View.VISIBLE);
        llLoadFail.setVisibility(!isSuccess && isNull ? View.VISIBLE : View.GONE);
    }


    /**
     * This needs mSwitchPageAdapter to exist. It is called only after initViewPage has created it.
     */
    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment != null) {
            ((DownLightWicomActivity) getActivity()).setApplyBut(fragment instanceof DownLightWicomDynamicFragment);
        }
    }

    /**
     * Returns false until the pager and adapter exist. Otherwise it is true only when the current
     * tab holds the dynamic page.
     */
    public boolean isColorfulPage() {
        if (viewPage != null && mSwitchPageAdapter != null) {
            int currentItem = viewPage.getCurrentItem();
            Fragment fragment = mSwitchPageAdapter.getItem(currentItem);
            return fragment instanceof DownLightWicomDynamicFragment;
        }
        return false;
    }

    public void applyDynamic() {
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }

    public void onPickColor() {
        if (rgbFragment != null)
            rgbFragment.onPickColor();
    }

    /**
     * Forwards the state to every page created so far, whether or not that page is the current
     * tab.
     */
    public void onStateChange(int type) {
        if (dynamicFragment != null)
            dynamicFragment.onStateChange(type);
        if (rgbFragment != null)
            rgbFragment.onStateChange(type);
        if (cctFragment != null)
            cctFragment.onStateChange(type);
        if (whiteLightFragment != null)
            whiteLightFragment.onStateChange(type);
    }
}
