/*
 * Builds the tabbed colour-light screen for the current device from a comma-separated list of page
 * codes stored in the local database. Each code picks a tab: dynamic, colour temperature, colour
 * or white light. Subclasses supply the tab fragments, which are cached in fields so that a
 * rebuild reuses them. The fragment list and title list are cleared and refilled in place for the
 * same SwitchPageAdapter, which is created once and then only notified. The host must be a
 * BaseCommonLightActivity, because page style and bottom-button updates are sent to it by casting.
 * A reload button asks the activity to fetch the function table again, and the fail panel is shown
 * only when no page code is known.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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
 * 彩灯界面
 */
public abstract class BaseColorfulFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.tab_title)
    public SlidingTabLayout tabTitle;

    @BindView(R.id.view_page)
    public ViewPager viewPage;
    
    @BindView(R.id.ll_functional_page)
    public LinearLayout llFunctionalPage;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;

    // 功能页code
    private String mFunctionalPageCode;
    /**
     * Follow-light flag copied from the cached record and passed to the dynamic tab when it is
     * built.
     */
    public boolean isContainFollowLight;

    // 要显示的fragment
    public List<Fragment> mFragments;
    // tab标题
    public List<Integer> mTabNames;

    private CommonLightInfo commonLightInfo;

    // 页面适配器
    private SwitchPageAdapter mSwitchPageAdapter;

    public BaseCCTFragment cctFragment;
    public BaseDynamicFragment dynamicFragment;
    public BaseRGBFragment rgbFragment;
    public BaseWhiteLightFragment whiteLightFragment;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();

        // Pages are built only from a cached record; with no network and no cached code, the fail
        // panel is shown instead.
        if (isCacheNotEmpty()) {
            initFunctionPage();
        }
        if (!NetUtils.isNetworkConnected()) {
            setFailPageState(false);
        }
    }

    /**
     * 初始化页面
     */
    public synchronized void initFunctionPage() {
        // Calling this also refreshes commonLightInfo from the database, so each rebuild uses the
        // latest stored record.
        if(!isCacheNotEmpty()) return;

        setFailPageState(true);
        if(mFragments == null) {
            mFragments = new ArrayList<>();
        }
        if(mTabNames == null) {
            mTabNames = new ArrayList<>();
        }
        // The lists are cleared instead of replaced, since the adapter holds these same instances
        // and only sees refills through notifyDataSetChanged.
        mFragments.clear();
        mTabNames.clear();

        isContainFollowLight = commonLightInfo.getIsFollowLight();
        mFunctionalPageCode = commonLightInfo.getColorfulPageCode();
        List<String> pageCodes = Arrays.asList(mFunctionalPageCode.split(","));
        if(pageCodes == null) return;
        if(pageCodes.size() <= 1){
            // With one page the tab strip is made invisible, not gone, so it still takes up its
            // space.
            tabTitle.setVisibility(View.INVISIBLE);
        }
        // Order of codes is tab order. Example: "2,3" gives a colour-temperature tab, then a
        // colour tab.
        for(String code : pageCodes) {
            getFragments(code);
        }
        setColorfulPageStyle(pageCodes);
        initViewPage();
    }
    
    /**
     * Despite its name, this also stores the record it reads into commonLightInfo, which
     * initFunctionPage then uses.
     */
    public boolean isCacheNotEmpty(){
        commonLightInfo  = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())){
            return false;
        }
        return true;
    }

    /**
     * 设置页面样式
     */
    private void setColorfulPageStyle(List<String> pageCodes){
        ColorfulPageStyle style = MeshLightUtils.getPageStyle(pageCodes);
        ((BaseCommonLightActivity)getActivity()).setPageStyle(style);
        if(dynamicFragment != null){
            dynamicFragment.setPageStyle(style);
        }
    }

    private void initViewPage(){
        // The adapter and pager wiring are set up only once; on later rebuilds the refilled lists
        // are picked up through notifyDataSetChanged.
        if(mSwitchPageAdapter == null){
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(),
                    1,
                    mTabNames,
                    mFragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            tabTitle.setViewPager(viewPage);
            viewPage.addOnPageChangeListener(this);
            // The limit equals the page count, so no tab fragment is destroyed while the user
            // swipes between them.
            viewPage.setOffscreenPageLimit(mFragments.size());
        }else{
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        switchChoosePage();
    }

    /**
     * 重新加载
     */
    @OnClick({R.id.reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reload:
                // A 10-second loading indicator covers the new request made through the activity.
                showLoading(10000L);
                // 重新请求设备功能表
                ((BaseCommonLightActivity)getActivity()).getDeviceFunctional(true);
                break;
        }
    }

    /**
     * 控制页面显示状态
     * @param loadState
     */
    private void setFailPageState(boolean loadState){
        // Outcomes: loadState true shows pages; false with an empty page code shows only the fail
        // panel; false with a known code still shows pages.
        boolean isEmpty = StringUtil.isEmpty(mFunctionalPageCode);
        llFunctionalPage.setVisibility(loadState || !isEmpty ? View.VISIBLE : View.GONE);
        llLoadFail.setVisibility(!loadState && isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化要显示的fragment
     *
     * @param value
     */
    private void getFragments(String value) {
        if (StringUtil.isEmpty(value)) {
            return;
        }
        // Codes must be numeric, since parseInt throws on anything else; empty entries are skipped
        // and numbers other than 1–4 add no tab.
        int pageType = Integer.parseInt(value);
        switch (pageType) {
            // 动感
            case 1:
                if(dynamicFragment == null) {
                    dynamicFragment = (BaseDynamicFragment) getTabFragment(pageType);
                }
                // If the subclass gives no fragment for this code, no tab is added and the title
                // list stays the same length as the fragment list.
                if(dynamicFragment == null) return;
                dynamicFragment.setFollowLightState(isContainFollowLight);
                mFragments.add(dynamicFragment);
                mTabNames.add(R.string.strip002);
                break;
            // 色温
            case 2:
                if(cctFragment == null) {
                    cctFragment = (BaseCCTFragment) getTabFragment(pageType);
                }
                if(cctFragment == null) return;
                mFragments.add(cctFragment);
                mTabNames.add(R.string.strip004);
                break;
            // 彩光
            case 3:
                if(rgbFragment == null) {
                    rgbFragment = (BaseRGBFragment) getTabFragment(pageType);
                }
                if(rgbFragment == null)  return;
                mFragments.add(rgbFragment);
                mTabNames.add(R.string.strip003);
                break;
            // 白光
            case 4:
                if(whiteLightFragment == null) {
                    whiteLightFragment = (BaseWhiteLightFragment) getTabFragment(pageType);
                }
                if(whiteLightFragment == null) return;
                mFragments.add(whiteLightFragment);
                mTabNames.add(R.string.remote150);
                break;
        }
    }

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

    public void setBottomButtonState(int index){
        LogUtil.e("-onPageSelected-"+index+"-"+mFragments.size());
        // The page is read back from the adapter, so the check works on its type rather than on
        // its index.
        Fragment fragment = mSwitchPageAdapter.getItem(index);
        if (fragment != null) {
            // Only the dynamic tab switches the activity to its special bottom buttons; any other
            // tab gets the common buttons and marks the dynamic tab as not visible.
            if (fragment instanceof BaseDynamicFragment) {
                 // 切换到动感模式
                 dynamicFragment.setVisible(true);
                 setDynamicFragmentIsVisible(true);
                 ((BaseCommonLightActivity)getActivity()).setDynamicPageButUI();
            } else {
                 if(dynamicFragment != null) {
                     dynamicFragment.setVisible(false);
                 }
                 ((BaseCommonLightActivity)getActivity()).setCommonPageButUI();
            }
       }
    }

    /**
     * 是否是动感pager
     * @return
     */
    public boolean isCheckDynamicPage(){
        boolean isCheckDynamicPage = false;
        if(viewPage != null && mSwitchPageAdapter != null) {
            int itemIndex = viewPage.getCurrentItem();
            Fragment fragment = mSwitchPageAdapter.getItem(itemIndex);
            if (fragment != null && fragment instanceof BaseDynamicFragment) {
                isCheckDynamicPage = true;
            }
        }
        return isCheckDynamicPage;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is passed on; becoming shown again does not set the flag, which
        // setBottomButtonState sets when the dynamic tab is picked.
        if(hidden){
            setDynamicFragmentIsVisible(false);
        }
    }

    public void setDynamicFragmentIsVisible(boolean isVisible){
        if(dynamicFragment != null){
            dynamicFragment.isVisibleToUser = isVisible;
        }
    }

    /**
     * 发送命令
     * @param isOpen 开关
     */
    public void setLightState(boolean isOpen){
        // Only the white-light tab gets on/off here; nothing happens if it was never built.
        if(whiteLightFragment != null){
            whiteLightFragment.setLightState(isOpen);
        }
    }

    /**
     * 应用动感
     */
    public void applyDynamic(){
        if(dynamicFragment != null) {
            dynamicFragment.applyDynamic();
        }
    }

    public void chooseDynamicPage(){

    }

    protected abstract BaseFragment getTabFragment(int pageType);

    public abstract void initImpl();

    protected abstract int getLayout();

    protected abstract void switchChoosePage();

}
