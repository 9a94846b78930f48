/*
 * Hosts a tabbed ViewPager of light-control pages for a SIG Mesh down light, picking the pages
 * from a comma-separated page code kept in a local database record for the current device. init
 * takes the device from the application, looks up its CommonLightInfo and, if one exists, builds
 * the page list, pushes a page style to the activity and child fragments, then sets up the adapter
 * and tabs. Each child fragment is created once and kept in a field, so later rebuilds reuse the
 * same instances and the parent can relay state events, brightness and actions to whichever exist.
 * The host activity must be DownLightSigMeshActivity, since several methods cast to it.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownLightSigMeshColorfulFragment extends SigMeshBaseFragment {


    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    /**
     * mFragments and mTabNames are parallel lists: entry i of each describes the same tab, and
     * getFragments always appends to both together.
     */
    public List<Fragment> mFragments;
    public List<Integer> mTabNames;
    private SwitchPageAdapter mSwitchPageAdapter;

    /**
     * Only selection matters here; it keeps the activity's bottom buttons in step with the visible
     * page.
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
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_colorful;
    }

    /**
     * Stays null until a record with a non-empty page code is read; showRequestFunctionalResult
     * treats null or empty as having no data.
     */
    private String mFunctionalPageCode;
    /**
     * Copied from the record before any page is built, because getFragments passes it to the
     * dynamic fragment.
     */
    public boolean isContainFollowLight = false;
    private CommonLightInfo mCommonLightInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;


    public DownLightSigMeshDynamicFragment dynamicFragment;//动态
    public DownLightSigMeshRgbFragment rgbFragment;//COLOR
    public DownLightSigMeshFollowTheLightFragment followTheLightFragment;//跟随灯
    public DownLightSigMeshWhiteFragment whiteLightFragment;
    public DownLightSigMeshCctFragment cctFragment;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        getPageConfigureInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only in init, so SigmeshUtils is handed mDeviceDto again
        // whenever this page comes back.
        SigmeshUtils.setNode(mDeviceDto);
    }

    public void getPageConfigureInfo(){
        // With no stored record nothing is built; updateConfigure can retry later.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo != null) {
            initFunctionPage();
        }
    }

    public void updateConfigure(){
        // Only retries while no record has been loaded; once one is held, it is never re-read
        // here.
        if (mCommonLightInfo == null){
            getPageConfigureInfo();
        }
    }

    public void initFunctionPage() {
        // Clearing instead of reallocating keeps the same list objects that were handed to the
        // adapter on the first build.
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
        LogUtil.e("-initFunctionPage-"+mCommonLightInfo);
        if (mCommonLightInfo != null) {
            if (!StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode())) {
                isContainFollowLight = mCommonLightInfo.getIsFollowLight();
                mFunctionalPageCode = mCommonLightInfo.getColorfulPageCode();

                // For example "1,2,3" gives ["1","2","3"]. The copy is needed because
                // Arrays.asList is fixed-size, and the add below would throw
                // UnsupportedOperationException on it.
                List<String> list = Arrays.asList(mFunctionalPageCode.split(","));
                if (ListUtil.isEmpty(list)) return;
                List<String> data = new ArrayList<>(list);

                // Returning here leaves both lists empty, so a record without a device version
                // shows no pages.
                if (StringUtil.isEmpty(mCommonLightInfo.getDeviceVersion())) return;
                String version = getSubStringVersion(mCommonLightInfo.getDeviceVersion().replace("v", "").replace("V", "").replace(".", ""));
                // Groups of SIG Mesh lamps at version 1090 or above also get page code 6, the
                // follow-light page, appended after the stored codes.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup() && Integer.parseInt(version) >= 1090) {
                    data.add(String.valueOf(6));
                }
                // INVISIBLE keeps the strip's space in the layout; nothing here makes it visible
                // again.
                if (data.size() <= 1) {
                    tabTitle.setVisibility(View.INVISIBLE);
                }
                for (String code : data) {
                    getFragments(code);
                }
                setColorfulPageStyle(data);
                initViewPage();
            } else {
                if (!NetUtils.isNetworkConnected()) {
                    showRequestFunctionalResult(false);
                }
            }
        } else {
            if (!NetUtils.isNetworkConnected()) {
                showRequestFunctionalResult(false);
            }
        }
    }

    /**
     * Maps a page code to a fragment and tab title. Codes other than 1, 2, 3, 4 and 6 add nothing
     * to either list, which keeps them the same length. A code with spaces, such as " 2" from "1,
     * 2", makes parseInt throw.
     */
    public void getFragments(String code) {
        if (StringUtil.isEmpty(code)) return;
        int pageCode = Integer.parseInt(code);
        switch (pageCode) {
            case 1:
                if (dynamicFragment == null) {
                    dynamicFragment = new DownLightSigMeshDynamicFragment();
                }
                // Set on every build, including reused instances, so the dynamic page follows the
                // latest record.
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            case 2:
                if (cctFragment == null){
                    cctFragment = new DownLightSigMeshCctFragment();
                }
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            case 3:
                if (rgbFragment == null) {
                    rgbFragment = new DownLightSigMeshRgbFragment();
                }
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            case 4:
                if (whiteLightFragment == null) {
                    whiteLightFragment = new DownLightSigMeshWhiteFragment();
                }
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.pickup_light063);
                break;
            case 6:
                if (followTheLightFragment == null) {
                    followTheLightFragment = new DownLightSigMeshFollowTheLightFragment();
                }
                mFragments.add(followTheLightFragment);
                mTabNames.add(R.string.multicolor033);
                break;
        }
    }

    public void setColorfulPageStyle(List<String> pageCodes) {
        // The style is derived from the full code list, including any appended code 6.
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCodes);
        if (pageStyle != null) {
            try {
                ((DownLightSigMeshActivity) getActivity()).setPageStyle(pageStyle);
                if (dynamicFragment != null) {
                    dynamicFragment.setPageStyle(pageStyle);
                }
                if (followTheLightFragment != null) {
                    followTheLightFragment.setPageStyle(pageStyle);
                }
            } catch (Exception e) {
                LogUtil.e("setColorfulPageStyle------------------:" + e.getMessage());
            }

        }
    }


    public void initViewPage(){
        try{
            // The adapter is created only on the first build; later calls just notify it of the
            // refilled lists.
            if (mSwitchPageAdapter == null) {
                mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, mTabNames, mFragments);
                viewPage.setAdapter(mSwitchPageAdapter);
                tabTitle.setViewPager(viewPage);

                // Called directly because adding the listener does not report the page already
                // showing.
                setBottomButtonState(viewPage.getCurrentItem());
                viewPage.addOnPageChangeListener(onPageChangeListener);
                // The limit equals the page count at first build, so every page is kept alive;
                // later rebuilds do not update it.
                viewPage.setOffscreenPageLimit(mFragments.size());
            }else {
                mSwitchPageAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            LogUtil.e("initViewPage"+e.getMessage());
        }
    }

    /**
     * 显示请求页面结果
     *
     * @param success 是否请求成功
     */
    public void showRequestFunctionalResult(boolean success) {
        // The failure panel shows only when the request failed and no page code was ever stored.
        // With success false and a null code, the pages hide and the panel shows; with a code
        // present, the pages stay visible.
        boolean noData = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility((!success && noData) ? View.GONE : View.VISIBLE);
        llLoadFail.setVisibility((!success && noData) ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置下方按钮状态
     */
    public void setBottomButtonState(int position) {

        // Needs mSwitchPageAdapter and mFragments to be set, which holds because initViewPage
        // creates the adapter before calling this.
        LogUtil.e("-onPageSelected-"+position+"-"+mFragments.size());
        // The apply button appears only for the dynamic page, and the extra container only for the
        // follow-light page.
        Fragment fragment = mSwitchPageAdapter.getItem(position);
        if (fragment != null) {
            ((DownLightSigMeshActivity) getActivity()).setApplyBut(fragment instanceof DownLightSigMeshDynamicFragment);
            ((DownLightSigMeshActivity) getActivity()).setLLContaine(fragment instanceof DownLightSigMeshFollowTheLightFragment);
        }
    }

    public boolean isColorfulPage() {
        // Returns false until the adapter exists, so nothing counts as colorful before the first
        // build.
        if (viewPage != null && mSwitchPageAdapter != null) {
            Fragment fragment = mSwitchPageAdapter.getItem(viewPage.getCurrentItem());
            return fragment instanceof DownLightSigMeshDynamicFragment;
        }
        return false;
    }

    public void applyDynamic() {
        // Does nothing if the dynamic page was never created.
        if (dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }

    public void onPickColor() {
        if (rgbFragment != null) {
            rgbFragment.onPickColor();
        }
    }

    public void onStateChange(SigmeshLightStateEvent sigMeshLightChangeEvent) {
        // Every child fragment created so far gets the event, even one left out of the latest page
        // list.
        if (dynamicFragment != null) {
            dynamicFragment.onStateChange(sigMeshLightChangeEvent);
        }
        if (rgbFragment != null) {
            rgbFragment.onStateChange(sigMeshLightChangeEvent);
        }
        if (cctFragment != null){
            cctFragment.onStateChange(sigMeshLightChangeEvent);
        }

        if (whiteLightFragment != null) {
            whiteLightFragment.onStateChange(sigMeshLightChangeEvent);
        }
        if (followTheLightFragment != null) {
            followTheLightFragment.onStateChange(sigMeshLightChangeEvent);
        }
    }

    /**
     * Brightness goes straight into the RGB and CCT seek bars and through setBrogressUI for the
     * white page; the dynamic and follow-light pages are not updated.
     */
    public void setProgress(int progress) {
        if (rgbFragment != null) {
            rgbFragment.seekbarBrig.setProgress(progress);
        }
        if (cctFragment != null) {
            cctFragment.seekbarBrig.setProgress(progress);
        }

        if (whiteLightFragment != null) {
            whiteLightFragment.setBrogressUI(progress);
        }
    }

    public static String getSubStringVersion(String pairCode) {
        // Keeps the text after the first dash. With no dash, indexOf gives -1 and the whole string
        // comes back: "A-1090" gives "1090", and "1090" stays "1090".
        return pairCode.substring(pairCode.indexOf("-") + 1);
    }

}
