/*
 * Builds the colour-control area of the wall pack screen as a tabbed pager whose pages come from a
 * stored per-device record. init reads the current device, getPageConfigureInfo looks up its light
 * record, and initFunctionPage splits the record's comma-separated page codes. It turns each code
 * into a page through getFragments, pushes a page style to the activity and the dynamic page, then
 * attaches everything in initViewPage. mFragments and mTabNames are filled in step, so each tab
 * title matches its page, and commands from the activity are forwarded to whichever page fragments
 * exist.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WallpackWicomColorfulFragment extends SigMeshBaseFragment {
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Tab titles as string resource ids, kept index-aligned with mFragments; both lists go to the
     * adapter and are only appended to.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;

    public boolean isContainFollowLight;
    private CommonLightInfo mCommonLightInfo;
    private SwitchPageAdapter mSwitchPageAdapter;

    public WallpackWicomDynamicFragment dynamicFragment;
    public WallpackWicomRgbFragment rgbFragment;
    public WallpackWicomCctFragment cctFragment;
    public WallpackWicomWhiteFragment whiteLightFragment;
    /**
     * Raw comma-separated page codes; this stays null until a record with a non-empty code is
     * read, and showRequestFunctionalResult uses that to choose the failure view.
     */
    private String mFunctionalPageCode;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_wicom_colorful;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        getPageConfigureInfo();
    }

    public void getPageConfigureInfo() {
        // When no record exists for this device's code, nothing is built and mCommonLightInfo
        // stays null, so updateConfigure can try again.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo != null) {
            initFunctionPage();
        }
    }

    public void updateConfigure() {
        // Retries only while no record has been found; once one is loaded, later calls do nothing.
        if (mCommonLightInfo == null) {
            getPageConfigureInfo();
        }
    }


    public void initFunctionPage() {
        if (null == mFragments) {
            mFragments = new ArrayList<>();
        }
        if (null == mTabNames) {
            mTabNames = new ArrayList<>();
        }
        LogUtil.e("-initFunctionPage-" + mCommonLightInfo);
        if (mCommonLightInfo != null && !StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode())) {
            isContainFollowLight = mCommonLightInfo.getIsFollowLight();
            mFunctionalPageCode = mCommonLightInfo.getColorfulPageCode();
            // Codes keep their order, so "1,3" yields the dynamic page, then the RGB page, and the
            // tabs appear in that order.
            List<String> functionalPageCodeList = Arrays.asList(mFunctionalPageCode.split(","));
            if (null == functionalPageCodeList) {
                return;
            }
            //只有一个页面code时隐藏滑动tab
            if (functionalPageCodeList.size() <= 1) {
                // INVISIBLE rather than GONE keeps the strip's space in the layout.
                tabTitle.setVisibility(View.INVISIBLE);
            }
            for (String code : functionalPageCodeList) {//遍历当前设备需要显示的页面code来获取界面
                getFragments(code);
            }
            setColorfulPageStyle(functionalPageCodeList);
            initViewPage();
        } else {
            // With no usable record, a failure view appears only when offline; mFunctionalPageCode
            // is still null, so the load-fail layout replaces the pages.
            if (!NetUtils.isNetworkConnected()) {
                showRequestFunctionalResult(false);
            }
        }
    }

    /**
     * Maps one numeric code to a page: 1 dynamic, 2 CCT, 3 RGB, 4 white; other numbers add
     * nothing, and a non-numeric code makes parseInt throw NumberFormatException. Each fragment is
     * created once and reused, and the page and its title are appended together.
     */
    public void getFragments(String code) {
        if (StringUtil.isEmpty(code)) {
            return;
        }
        int position = Integer.parseInt(code);
        switch (position) {
            case 1:
                if (null == dynamicFragment) {
                    dynamicFragment = new WallpackWicomDynamicFragment();
                }
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (null == cctFragment) {
                    cctFragment = new WallpackWicomCctFragment();
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (null == rgbFragment) {
                    rgbFragment = new WallpackWicomRgbFragment();
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (null == whiteLightFragment) {
                    whiteLightFragment = new WallpackWicomWhiteFragment();
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

    /**
     * The style is derived from the whole code list and sent to the host activity, which the cast
     * requires to be a WallpackWicomActivity, and to the dynamic page if it exists.
     */
    public void setColorfulPageStyle(List<String> functionalPageCodeList) {
        ColorfulPageStyle mColorfulPageStyle = MeshLightUtils.getPageStyle(functionalPageCodeList);
        ((WallpackWicomActivity) getActivity()).setPageStyle(mColorfulPageStyle);
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(mColorfulPageStyle);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setBottomButtonState(position);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };


    public void initViewPage() {
        // The first call builds the adapter, with only the visible page allowed to reach the
        // resumed state; later calls just refresh it with the current lists.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            // The listener is added afterwards and does not see the initial page, so the button
            // state for that page is set here.
            setBottomButtonState(viewPage.getCurrentItem());
            viewPage.addOnPageChangeListener(onPageChangeListener);
            // The offscreen limit equals the page count, so every page stays created while
            // swiping.
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Success shows the pages; a failure with known page codes still shows them; a failure with no
     * codes shows only the load-fail layout.
     */
    public void showRequestFunctionalResult(boolean isSuccess) {
        boolean enable = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(isSuccess || !enable ? View.VISIBLE : View.GONE);//服务端功能页id是否为空时候，请求网络失败是否显示
        llLoadFail.setVisibility(!isSuccess && enable ? View.VISIBLE : View.GONE);


    }

    /**
     * Requires the adapter to exist; tells the activity whether the page at this position is the
     * dynamic page.
     */
    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment != null) {
            ((WallpackWicomActivity) getActivity()).setApplyBut(fragment instanceof WallpackWicomDynamicFragment);
        }
    }

    public boolean isColorfulPage() {
        // Returns false until both the pager and the adapter exist, that is, before any record has
        // been loaded.
        if (viewPage != null && mSwitchPageAdapter != null) {
            Fragment fragment = mSwitchPageAdapter.getItem(viewPage.getCurrentItem());
            return fragment instanceof WallpackWicomDynamicFragment;
        }
        return false;
    }

    /**
     * Each forwarder does nothing when its page was never created for this device.
     */
    public void applyDynamic() {
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }

    public void onPickColor() {
        if (rgbFragment != null) {
            rgbFragment.onPickColor();
        }
    }

    /**
     * Reaches every created page fragment, whether or not it is the visible tab.
     */
    public void onStateChange(int desc_id) {
        if (dynamicFragment != null) {
            dynamicFragment.onStateChange(desc_id);
        }
        if (rgbFragment != null) {
            rgbFragment.onStateChange(desc_id);
        }
        if (cctFragment != null) {
            cctFragment.onStateChange(desc_id);
        }
        if (whiteLightFragment != null) {
            whiteLightFragment.onStateChange(desc_id);
        }

    }


}
