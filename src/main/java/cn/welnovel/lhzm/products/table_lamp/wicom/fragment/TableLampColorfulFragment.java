/*
 * Builds the table lamp's colour-mode tabs from a comma-separated page code stored in the local
 * light-info record for the current device. init takes the device from the application and looks
 * up its record, and initFunctionPage turns each code into one cached child fragment plus a tab
 * title. It then sends a page style to the host activity and to the dynamic fragment, and attaches
 * or refreshes the pager adapter. Selecting a page tells the host TableLampActivity whether to
 * show its apply button, which is only true for the dynamic page. Host calls such as applyDynamic,
 * onPickColor and onStateChange are forwarded to whichever child fragments exist.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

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
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableLampColorfulFragment extends SigMeshBaseFragment {


    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;

    /**
     * Created once in initViewPage; later rebuilds refill the same lists and only call
     * notifyDataSetChanged.
     */
    private SwitchPageAdapter mSwitchPageAdapter;

    /**
     * Parallel to mTabNames: getFragments always adds a fragment and its tab title string id
     * together, so index i of one pairs with index i of the other.
     */
    public List<Fragment> mFragments;

    public List<Integer> mTabNames;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    private CommonLightInfo mCommonLightInfo;
    private String mFunctionalPageCode;

    /**
     * Child fragments are created lazily and reused on every rebuild, so a mode's fragment keeps
     * its state; null means that mode never appeared in a page code.
     */
    public TableLampRgbFragment rgbFragment;
    public TableLampDynamicFragment dynamicFragment;
    public TableLampWhiteFragment whiteLightFragment;
    public TableLampCctFragment cctFragment;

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
    /**
     * Refreshed from the record on each successful parse and passed to the dynamic fragment before
     * it is added.
     */
    public boolean isContainFollowLight;


    @Override
    protected int getViewId() {
        return R.layout.fragment_table_lamp_colorful;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        getPageConfigureInfo();
    }


    public void getPageConfigureInfo() {
        // A null record leaves the page untouched; the load-fail view is only shown from
        // initFunctionPage.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo != null) {
            initFunctionPage();

        }
    }

    /**
     * Re-queries only while no record has been found; once one is loaded this does nothing, so a
     * changed record needs initFunctionPage called directly.
     */
    public void updateConfigure() {
        if (mCommonLightInfo == null)
            getPageConfigureInfo();
    }

    public void initFunctionPage() {
        // Cleared rather than replaced, so an adapter already built over these lists sees the new
        // contents after notifyDataSetChanged.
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
        // With an empty page code and a network connection nothing is shown; the fail view appears
        // only when offline.
        if (mCommonLightInfo != null && !StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode())) {
            isContainFollowLight = mCommonLightInfo.getIsFollowLight();
            mFunctionalPageCode = mCommonLightInfo.getColorfulPageCode();
            // For example "1,3" gives ["1","3"], producing a dynamic tab followed by an RGB tab in
            // that order.
            List<String> elementSet = Arrays.asList(mFunctionalPageCode.split(","));
            if (elementSet == null)
                return;
            // A single page needs no tab strip; INVISIBLE keeps its layout space.
            if (elementSet.size() <= 1) {
                tabTitle.setVisibility(View.INVISIBLE);
            }

            for (String functionalItem : elementSet) {
                getFragments(functionalItem);
            }
            // Runs after the fragments are built, so dynamicFragment already exists to receive the
            // style.
            setColorfulPageStyle(elementSet);
            initViewPage();
        } else {
            if (!NetUtils.isNetworkConnected()) {
                showRequestFunctionalResult(false);
            }
        }
    }

    public void getFragments(String type) {

        if (StringUtil.isEmpty(type))
            return;
        // A non-numeric code throws NumberFormatException; numbers other than 1 to 4 add nothing.
        int functionCode = Integer.parseInt(type);
        switch (functionCode) {
            case 1:
                if (dynamicFragment == null)
                    dynamicFragment = new TableLampDynamicFragment();
                // Set again on every rebuild, so a reused fragment picks up the current
                // follow-light flag.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2://色温
                if (cctFragment == null)
                    cctFragment = new TableLampCctFragment();
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (rgbFragment == null)
                    rgbFragment = new TableLampRgbFragment();
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (whiteLightFragment == null)
                    whiteLightFragment = new TableLampWhiteFragment();
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
                break;

        }
    }


    public void setColorfulPageStyle(List<String> elementSet) {
        // The cast requires the host activity to be TableLampActivity, otherwise it throws
        // ClassCastException.
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(elementSet);
        ((TableLampActivity) getActivity()).setPageStyle(pageStyle);
        if (dynamicFragment != null)
            dynamicFragment.setPageStyle(pageStyle);
    }


    public void initViewPage() {
        if (mSwitchPageAdapter == null) {
            // behavior 1: only the current fragment is resumed
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            // Attaching the adapter does not fire onPageSelected, so the apply-button state is set
            // explicitly for the starting page.
            setBottomButtonState(viewPage.getCurrentItem());
            viewPage.addOnPageChangeListener(onPageChangeListener);
            // A limit equal to the page count keeps every page alive off-screen; it is only set
            // when the adapter is first created.
            viewPage.setOffscreenPageLimit(mFragments.size());
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
    }

    public void showRequestFunctionalResult(boolean isSuccess) {
        // The fail view shows only when the request failed and no page code has been loaded; in
        // every other case the functional page shows.
        boolean isEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(!isSuccess && isEmpty ? View.GONE : View.VISIBLE);
        llLoadFail.setVisibility(!isSuccess && isEmpty ? View.VISIBLE : View.GONE);
    }

    public void setBottomButtonState(int position) {
        LogUtil.e("-onPageSelected-" + position + "-" + mFragments.size());
        // Reads from the adapter, so it must only run after initViewPage has created it.
        Fragment currentFragment = mSwitchPageAdapter.getItem(position);
        if (currentFragment != null) {
            ((TableLampActivity) getActivity()).setApplyBut(currentFragment instanceof TableLampDynamicFragment);
        }
    }

    /**
     * Returns false until both the pager and the adapter exist.
     */
    public boolean isColorfulPage() {
        if (viewPage != null && mSwitchPageAdapter != null) {
            Fragment currentFragment = mSwitchPageAdapter.getItem(viewPage.getCurrentItem());
            return currentFragment instanceof TableLampDynamicFragment;
        }
        return false;
    }

    public void applyDynamic() {
        if (dynamicFragment != null)
            dynamicFragment.applyDynamic();
    }

    public void onPickColor() {
        if (rgbFragment != null)
            rgbFragment.onPickColor();
    }

    /**
     * Sent to every child fragment ever created, including ones whose mode is no longer in the
     * current tab list.
     */
    public void onStateChange(int state) {
        if (dynamicFragment != null)
            dynamicFragment.onStateChange(state);
        if (rgbFragment != null)
            rgbFragment.onStateChange(state);
        if (cctFragment != null)
            cctFragment.onStateChange(state);
        if (whiteLightFragment != null)
            whiteLightFragment.onStateChange(state);
    }
}
