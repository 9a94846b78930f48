/*
 * Builds the color-control tabs for the current light from a comma-separated page code stored in
 * the local database, with one child fragment per recognized code (1 dynamic, 2 CCT, 3 RGB, 4
 * white) shown in a ViewPager under sliding tab titles. init reads the device,
 * getPageConfigureInfo loads its stored record, and when one exists initFunctionPage rebuilds the
 * fragment and title lists, pushes a page style to the host activity and then sets up or refreshes
 * the adapter. Page changes tell the host activity whether the dynamic tab is showing. Apply,
 * pick-color and on/off commands from the activity are forwarded to whichever child fragments
 * exist.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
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
 * Function:炫彩页面
 */
public class HighVoltageWicomColorfulFragment extends SigMeshBaseFragment {

    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    /**
     * Taken from the application in init and used only to derive the device code for the database
     * lookup.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Parallel to mFragments: entry i is the title string resource for fragment i. Once created,
     * both lists are cleared and refilled in place, and the adapter is built from these same list
     * objects.
     */
    public List<Integer> mTabNames;
    public List<Fragment> mFragments;
    /**
     * Comma-separated codes in tab order, e.g. "1,3" gives a dynamic tab followed by an RGB tab.
     * showRequestFunctionalResult also reads this field.
     */
    private String mFunctionalPageCode;
    private SwitchPageAdapter mSwitchPageAdapter;
    /**
     * Null means no record was found yet; updateConfigure retries the lookup only in that case.
     */
    private CommonLightInfo mCommonLightInfo;
    public boolean isContainFollowLight;
    /**
     * Child fragments are created lazily on first use and reused on every rebuild. A null field
     * means that page code has not appeared, and the forwarding methods skip it.
     */
    public HighVoltageWicomDynamicFragment dynamicFragment;//动态
    public HighVoltageWicomRgbFragment rgbFragment;
    public HighVoltageWicomCctFragment cctFragment;
    public HighVoltageWicomWhiteFragment whiteLightFragment;//白光

    /**
     * Registered once in initViewPage, so every tab switch re-evaluates the apply button.
     */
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

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto =MyApplication.getApp().getDeviceInfo();
        getPageConfigureInfo();
    }

    /**
     * 从本地数据库获取当前灯具的功能页的配置信息
     */
    public void getPageConfigureInfo() {
        // A null result leaves the pager unbuilt until updateConfigure is called and the record
        // exists.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo != null)
            initFunctionPage();
    }

    /**
     * 尚无配置信息时，重新从本地数据库获取
     */
    public void updateConfigure() {
        if (mCommonLightInfo == null) {
            getPageConfigureInfo();
        }
    }

    /**
     * The order matters: the lists are emptied first, then filled by getFragments, styled, and
     * only then handed to the pager.
     */
    public void initFunctionPage() {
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

        LogUtil.e("-initFunctionPage-" + mCommonLightInfo);
        // Without a page code, the load-fail view is shown only when offline; online, the method
        // returns without changing visibility. A code kept from an earlier build still keeps the
        // functional page visible.
        if (mCommonLightInfo == null || StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode())) {
            if (!NetUtils.isNetworkConnected()) {
                showRequestFunctionalResult(false);
            }
            return;
        }

        isContainFollowLight = mCommonLightInfo.getIsFollowLight();
        mFunctionalPageCode = mCommonLightInfo.getColorfulPageCode();

        List<String> codeList = Arrays.asList(mFunctionalPageCode.split(","));
        if (codeList == null) {
            return;
        }

        // A single code such as "3" hides the tab strip but keeps its space; nothing here makes it
        // visible again.
        if (codeList.size() <= 1) {
            tabTitle.setVisibility(View.INVISIBLE);
        }

        // Codes are added in list order. Unknown numbers are ignored, and a duplicate such as
        // "1,1" adds the same fragment instance twice.
        for (String code : codeList) {
            getFragments(code);
        }
        setColorfulPageStyle(codeList);
        initViewPage();
    }

    public void getFragments(String code) {
        if (StringUtil.isEmpty(code)) {
            return;
        }

        // Throws NumberFormatException on non-digits, including codes with spaces such as "1, 3".
        int pageCode = Integer.parseInt(code);
        switch (pageCode) {
            case 1: {
                if (dynamicFragment == null) {
                    dynamicFragment = new HighVoltageWicomDynamicFragment();
                }
                // Re-sent on every rebuild because the reused instance may hold the flag from an
                // earlier record.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            }
            case 2: {
                if (cctFragment == null) {
                    cctFragment = new HighVoltageWicomCctFragment();
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            }
            case 3: {
                if (rgbFragment == null) {
                    rgbFragment = new HighVoltageWicomRgbFragment();
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            }
            case 4: {
                if (whiteLightFragment == null) {
                    whiteLightFragment = new HighVoltageWicomWhiteFragment();
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
            }

        }
    }


    /**
     * 设置页面样式
     *
     * @param codeList
     */
    public void setColorfulPageStyle(List<String> codeList) {
        // The style is derived from the whole code list. The cast below requires the host to be a
        // HighVoltageWicomActivity.
        ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(codeList);

        ((HighVoltageWicomActivity) getActivity()).setPageStyle(colorfulPageStyle);
        if (dynamicFragment != null) {
            dynamicFragment.setPageStyle(colorfulPageStyle);
        }
    }

    /**
     * The first call creates the adapter, links the tabs, sets the button state for the initial
     * page and registers the listener. The offscreen limit equals the page count, so every page is
     * kept alive. Later calls only notify the adapter, so the offscreen limit is not updated.
     */
    public void initViewPage() {
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mTabNames, mFragments);

            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            // Called directly because adding the listener afterwards does not report the
            // already-selected first page.
            setBottomButtonState(viewPage.getCurrentItem());
            viewPage.addOnPageChangeListener(onPageChangeListener);
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The functional page shows when result is true or a page code exists; otherwise the load-fail
     * view replaces it.
     */
    public void showRequestFunctionalResult(boolean result) {
        boolean codeIsEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(result || !codeIsEmpty ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility(result || !codeIsEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_common_colorful;
    }

    /**
     * 设置底部按钮应用按钮是否显示
     *
     * @param position viewpage的位置
     */
    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        // Requires mSwitchPageAdapter, which is set before this is first reached from initViewPage
        // or the listener.
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment != null) {
            //true 动态页面
            ((HighVoltageWicomActivity) getActivity()).setApplyBut(fragment instanceof HighVoltageWicomDynamicFragment);
        }
    }

    public boolean isColorfulPage() {
        // Returns false until the pager has an adapter, and true only while the current page is
        // the dynamic fragment.
        if (viewPage != null && mSwitchPageAdapter != null) {
            return mSwitchPageAdapter.getItem(viewPage.getCurrentItem()) instanceof HighVoltageWicomDynamicFragment;
        }
        return false;
    }

    /**
     * 应用 到动态的灯光效果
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
     * 设置控制开关灯的状态
     *
     * @param newState
     */
    public void onStateChange(int newState) {
        // The on/off state goes to every created child, not only the visible one, so hidden tabs
        // stay in step.
        if (dynamicFragment != null) {
            dynamicFragment.onStateChange(newState);
        }
        if (rgbFragment != null) {
            rgbFragment.onStateChange(newState);
        }
        if (cctFragment != null) {
            cctFragment.onStateChange(newState);
        }
        if (whiteLightFragment != null) {
            whiteLightFragment.onStateChange(newState);
        }
    }
}
