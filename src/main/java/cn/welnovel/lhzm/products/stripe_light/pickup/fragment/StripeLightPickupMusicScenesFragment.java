/*
 * Hosts a paged view of light-effect lists (mirage, mode, scene and DIY) for the device that
 * MyApplication currently holds, with a row of tab buttons kept in step with the ViewPager. init
 * reads the device's cached CommonLightInfo from DBHelper and builds the pages from the
 * MeshLightUtils support checks and the cached firmware version. It then requests device info from
 * the server (logged-in or tourist path) and stores the returned firmware version back into the
 * database. The DIY page is added when the custom scene list is non-empty and removed when it
 * empties, with the list coming from the cache first and then from the server. Buttons and pages
 * are matched by fragment type rather than by fixed index, and device echoes and scene updates are
 * forwarded to whichever child pages exist.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import selsaria.espressif.response.pro_light.CMD_SET_DEV_MODE_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageStateAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.DiySceneChangeEvent;
import cn.welnovel.lhzm.event.DiySceneDeleteEvent;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.BaseStripeLightPickupMusicActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 彩光灯预置场景
 */
public class StripeLightPickupMusicScenesFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Logical page ids used by the tab buttons, not ViewPager positions: which pages exist varies,
     * so switchPage and onPageSelected translate between id and position by fragment type.
     */
    public static final int PAGE_MIRAGE = 0;
    public static final int PAGE_MODE = 1;
    public static final int PAGE_SCENE = 2;
    public static final int PAGE_DIY = 3;

    public CommonLightInfo mCommonLightInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public Gson gson = new Gson();
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.ll_scene_bar)
    public LinearLayout llScenebar;
    @BindView(R.id.tv_mirage_but)
    public TextView tvMirageBut;
    @BindView(R.id.tv_mode_but)
    public TextView tvModeBut;
    @BindView(R.id.tv_scene_but)
    public TextView tvSceneBut;
    @BindView(R.id.tv_diy_but)
    public TextView tvDiyBut;
    @BindView(R.id.scenes_name)
    public TextView scenesName;
    @BindView(R.id.scenes_content)
    public TextView scenesContent;
    /**
     * String resource ids for the page titles, kept in the same order as fragments; both lists are
     * handed to the adapter and changed together.
     */
    public List<Integer> tabNames;
    public List<Fragment> fragments;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    private StripeLightPickupMusicModeListFragment mModeListFragment;
    private StripeLightPickupMusicSceneListFragment mSceneListFragment;
    private StripeLightPickupMusicMirageListFragment mMirageListFragment;
    private StripeLightPickupMusicDiyListFragment mDiyListFragment;
    private SwitchPageStateAdapter mSwitchPageAdapter;
    private FragmentManager childFragmentManager;
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList;
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicList;
    /**
     * Both flags stay true unless checkVersion reads a cached firmware version, so a device with
     * no stored version builds its mirage page as if on the newer firmware.
     */
    private boolean isNewVersion1013 = true;
    private boolean isNewVersion1020 = true;
    /**
     * DIY code of the scene most recently reported as changed; after a server refresh the matching
     * entry is marked checked.
     */
    public String editDiySceneCode;
    private boolean isWicomLamp;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_pickup_scene;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a current device nothing is built, because initView and initViewPage both read
        // mDeviceDto.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initView();
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        // Pages are built from cached data before the network request below, so the firmware
        // version that request stores only affects checkVersion the next time pages are built.
        initViewPage();
        if (NetUtils.isNetworkConnected()) {
            if (HomeUtil.isLogin()) {
                getDeviceInfo();
            } else {
                getTouristDeviceInfo();
            }
        }
    }

    public void setFailPageState(boolean isSuccess) {
        llLoadFail.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        // Series category 27 shows the mirage button; otherwise the mode button is shown with
        // white text, ready to be the first page. initViewPage may still hide either button.
        boolean isSupportMirage = mDeviceDto.getSeriesCategory() == 27;
        tvMirageBut.setVisibility(isSupportMirage ? View.VISIBLE : View.GONE);
        if (!isSupportMirage) {
            tvModeBut.setVisibility(View.VISIBLE);
            tvModeBut.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * The lists reach the mirage page only if they are stored before initViewPage creates that
     * page; assigning new lists afterwards leaves the page holding the references it received.
     */
    public void setRequestSceneInfo(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList, List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicList) {
        this.colorfulList = colorfulList;
        this.basicList = basicList;
    }

    //获取设备信息
    public void getDeviceInfo() {
        showLoading();
        // The device code comes from the host activity's group-or-device info, which requires the
        // host to be a BaseStripeLightPickupMusicActivity; the tourist path instead derives its
        // code from mDeviceDto.
        DevicelistInfo.DeviceInfo deviceInfo = ((BaseStripeLightPickupMusicActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(deviceInfo.getDeviceCode())
                .enqueue(new CallBack<DeviceSingleInfo>() {
                    @Override
                    public void success(DeviceSingleInfo data) {
                        dismissLoading();
                        setFailPageState(true);
                        // The version is stored under the same getDeviceCodeByDeviceInfo key that
                        // initViewPage uses to read CommonLightInfo.
                        String deviceVersion = data.getDeviceInfo().getFirmwareVersion();
                        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), deviceVersion);
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        setFailPageState(false);
                    }
                });
    }

    private void getTouristDeviceInfo() {
        showLoading();
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getTouristDeviceInfo(deviceCode)
                .enqueue(new CallBack<DeviceSingleInfo>() {
                    @Override
                    public void success(DeviceSingleInfo data) {
                        dismissLoading();
                        setFailPageState(true);
                        String deviceVersion = data.getDeviceInfo().getFirmwareVersion();
                        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), deviceVersion);
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        setFailPageState(false);
                    }
                });
    }

    /**
     * An empty version leaves both flags unchanged. For example, a parsed version of 1015 sets
     * isNewVersion1013 to true and isNewVersion1020 to false.
     */
    private void checkVersion(String deviceVersion) {
        if (StringUtil.isEmpty(deviceVersion)) {
            return;
        }
        int version = MeshLightUtils.getDeviceFirmwareVersion(deviceVersion);
        LogUtil.e("---checkVersion-version:" + version);
        isNewVersion1013 = version >= 1013;
        isNewVersion1020 = version >= 1020;
    }

    private void initViewPage() {
        // The page set is rebuilt from scratch. Without cached light info the failure overlay is
        // shown and no pages are created.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo == null) {
            setFailPageState(false);
            return;
        }
        checkVersion(mCommonLightInfo.getDeviceVersion());
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        // A customized code of "5" suppresses the mirage page even when the device supports it.
        if (MeshLightUtils.isSupportMirage(mCommonLightInfo, mDeviceDto.getSeriesCategory()) && !mDeviceDto.getCustomizedCode().equals("5")) {
            tabNames.add(R.string.multicolor001);
            mMirageListFragment = new StripeLightPickupMusicMirageListFragment(isNewVersion1013, isNewVersion1020);
            mMirageListFragment.setRequestSceneInfo(colorfulList, basicList);
            fragments.add(mMirageListFragment);
            // The first page added is highlighted because the ViewPager opens at position 0.
            setTabButChooseUI(PAGE_MIRAGE);
        } else {
            tvMirageBut.setVisibility(View.GONE);
        }
        if (MeshLightUtils.isSupportMode(mCommonLightInfo, mDeviceDto.getSeriesCategory())) {
            // Mode is highlighted only when no mirage page came before it.
            if (fragments.isEmpty()) {
                setTabButChooseUI(PAGE_MODE);
            }
            tabNames.add(R.string.strip0038);
            mModeListFragment = new StripeLightPickupMusicModeListFragment();
            fragments.add(mModeListFragment);
        } else {
            tvModeBut.setVisibility(View.GONE);
        }
        // The scene page is always added, and it is highlighted when it is the first page.
        if (fragments.isEmpty()) {
            setTabButChooseUI(PAGE_SCENE);
        }
        tabNames.add(R.string.scene020);
        mSceneListFragment = new StripeLightPickupMusicSceneListFragment();
        fragments.add(mSceneListFragment);
        // The adapter is created once and only notified on later rebuilds. An offscreen limit of 3
        // keeps all four possible pages alive while swiping.
        if (mSwitchPageAdapter == null) {
            childFragmentManager = getChildFragmentManager();
            mSwitchPageAdapter = new SwitchPageStateAdapter(mContext, getChildFragmentManager(), 1, tabNames, fragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(3);
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        // Runs after the fixed pages are added, so the DIY page, when present, is always last.
        getDiyList(true);
        // The tab bar appears only with two or more pages; a device with just the scene page shows
        // no bar.
        llScenebar.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    }

    //获取自定义列表数据
    private void getDiyList(boolean isOpenLoadCatch) {
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        if (isOpenLoadCatch && mCommonLightInfo != null) {
            String diyJson = mCommonLightInfo.getDiySceneList();
            if (!StringUtil.isEmpty(diyJson)) {
                // Gson fills the raw List with DynamicInfo elements, as declared by the TypeToken.
                List infoList = gson.fromJson(diyJson, new TypeToken<List<DiyDynamicInfo.DynamicInfo>>() {
                }.getType());
                updateDiyPage(infoList);
            }
        }
        String deviceCoder = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mRequestApi.getDiyList(deviceCoder)
                .enqueue(new CallBack<DiyDynamicInfo>() {
                    @Override
                    public void success(DiyDynamicInfo data) {
                        List<DiyDynamicInfo.DynamicInfo> infos = data.getList();
                        if (infos != null) {
                            // Only the first entry whose DIY code equals editDiySceneCode is
                            // marked checked; the loop stops there.
                            if (!StringUtil.isEmpty(editDiySceneCode)) {
                                for (DiyDynamicInfo.DynamicInfo info : infos) {
                                    if (info.getDiyCode().equals(editDiySceneCode)) {
                                        info.setChecked(true);
                                        break;
                                    }
                                }
                            }
                            updateDiyPage(infos);
                        }
                    }

                    @Override
                    public void fail(int code) {

                    }
                });
    }

    /**
     * The whole list is written back to the cache, so the next cached load shows the latest server
     * list. handleDiyPage runs first: a non-empty list creates the DIY page before updateInfos
     * reaches it, while an empty list removes and nulls it, so the update is skipped.
     */
    public void updateDiyPage(List<DiyDynamicInfo.DynamicInfo> infos) {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        DBHelper.getInstance().updateDiySceneList(deviceCode, gson.toJson(infos));
        handleDiyPage(infos.size());
        if (mDiyListFragment != null) {
            mDiyListFragment.updateInfos(infos);
        }
    }

    /**
     * Requires the DIY page to exist. The count that updateInfo returns decides the page's fate,
     * and zero removes it.
     */
    public void updateDiyPage(DiyDynamicInfo.DynamicInfo info) {
        int diyNum = mDiyListFragment.updateInfo(info, true);
        handleDiyPage(diyNum);
    }

    /**
     * A count of zero removes the DIY page from the list, the child fragment manager and the
     * adapter, hides its button and returns to the first page. A non-zero count adds the page and
     * shows its button only if the page is missing.
     */
    public void handleDiyPage(int diyNum) {
        if (diyNum == 0) {
            if (mDiyListFragment != null && fragments.contains(mDiyListFragment)) {
                fragments.remove(mDiyListFragment);
                // The removal is committed immediately, even after state has been saved.
                // childFragmentManager is set only when initViewPage creates the adapter.
                childFragmentManager.beginTransaction().remove(mDiyListFragment).commitNowAllowingStateLoss();
                mDiyListFragment = null;
                mSwitchPageAdapter.notifyDataSetChanged();
                tvDiyBut.setVisibility(View.GONE);
                viewPage.setCurrentItem(0);
            }
        } else {
            if (mDiyListFragment == null) {
                tabNames.add(R.string.strip_diy_08);
                mDiyListFragment = new StripeLightPickupMusicDiyListFragment();
                fragments.add(mDiyListFragment);
                mSwitchPageAdapter.notifyDataSetChanged();
                tvDiyBut.setVisibility(View.VISIBLE);
            }
        }
        llScenebar.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    }

    //是否支持模式
    private boolean isContainModePage(CommonLightInfo info) {
        if (info == null || StringUtil.isEmpty(info.getColorfulPageCode())) {
            return mDeviceDto.getSeriesCategory() == 25;
        } else {
            if (!StringUtil.isEmpty(info.getColorfulPageCode())) {
                String[] strings = info.getColorfulPageCode().split(",");
                if (strings != null) {
                    List<String> list = Arrays.asList(strings);
                    if (list != null) {
                        return list.contains(String.valueOf(3));
                    }
                }
            }
        }
        return false;

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes fragments, which has the same order as the adapter's pages.
        Fragment fragment = fragments.get(position);
        boolean isMirage = fragment instanceof StripeLightPickupMusicMirageListFragment;
        boolean isMode = fragment instanceof StripeLightPickupMusicModeListFragment;
        boolean isScene = fragment instanceof StripeLightPickupMusicSceneListFragment;
        boolean isDiy = fragment instanceof StripeLightPickupMusicDiyListFragment;
        // Any fragment that is not a DIY, scene or mode page falls back to the mirage button.
        setTabButChooseUI(isDiy ? PAGE_DIY : isScene ? PAGE_SCENE : isMode ? PAGE_MODE : PAGE_MIRAGE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Highlights the matching button and resets the other three; a value outside 0 to 3 leaves all
     * four unhighlighted.
     */
    private void setTabButChooseUI(int cuttentPage) {
        boolean isMirageBut = cuttentPage == PAGE_MIRAGE;
        tvMirageBut.setTextColor(getContext().getResources().getColor(isMirageBut ? R.color.white : R.color.color_999999));
        tvMirageBut.setBackgroundResource(isMirageBut ? R.drawable.shape_theme_r20 : 0);

        boolean isModeBut = cuttentPage == PAGE_MODE;
        tvModeBut.setTextColor(getContext().getResources().getColor(isModeBut ? R.color.white : R.color.color_999999));
        tvModeBut.setBackgroundResource(isModeBut ? R.drawable.shape_theme_r20 : 0);

        boolean isSceneBut = cuttentPage == PAGE_SCENE;
        tvSceneBut.setTextColor(getContext().getResources().getColor(isSceneBut ? R.color.white : R.color.color_999999));
        tvSceneBut.setBackgroundResource(isSceneBut ? R.drawable.shape_theme_r20 : 0);

        boolean isDiyBut = cuttentPage == PAGE_DIY;
        tvDiyBut.setTextColor(getContext().getResources().getColor(isDiyBut ? R.color.white : R.color.color_999999));
        tvDiyBut.setBackgroundResource(isDiyBut ? R.drawable.shape_theme_r20 : 0);
    }

    @OnClick({R.id.tv_mirage_but, R.id.tv_mode_but, R.id.tv_scene_but, R.id.tv_diy_but, R.id.reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mirage_but:
                switchPage(PAGE_MIRAGE);
                break;
            case R.id.tv_mode_but:
                switchPage(PAGE_MODE);
                break;
            case R.id.tv_scene_but:
                switchPage(PAGE_SCENE);
                break;
            case R.id.tv_diy_but:
                switchPage(PAGE_DIY);
                break;
            case R.id.reload:
                // Shows a loading indicator with a 10000 ms argument, then asks the host activity
                // to fetch the functional info again, picking the logged-in or tourist request.
                showLoading(10000L);
                if (HomeUtil.isLogin()) {
                    ((BaseStripeLightPickupMusicActivity) getActivity()).getDeviceFunctional(true);
                } else {
                    ((BaseStripeLightPickupMusicActivity) getActivity()).getToristDeviceFunctional(true);
                }
                break;
        }
    }

    /**
     * The search matches by fragment type, so asking for a page the device lacks leaves the
     * current page unchanged.
     */
    public void switchPage(int page) {
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (page == PAGE_MIRAGE && fragment instanceof StripeLightPickupMusicMirageListFragment) {
                viewPage.setCurrentItem(i);
                break;
            }
            if (page == PAGE_MODE && fragment instanceof StripeLightPickupMusicModeListFragment) {
                viewPage.setCurrentItem(i);
                break;
            }
            if (page == PAGE_SCENE && fragment instanceof StripeLightPickupMusicSceneListFragment) {
                viewPage.setCurrentItem(i);
                break;
            }
            if (page == PAGE_DIY && fragment instanceof StripeLightPickupMusicDiyListFragment) {
                viewPage.setCurrentItem(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void powerStateEvent(ProLightSceneChageEvent event) {
        // The brightness is substituted into the strip083 format and parsed as HTML, then "% " and
        // the optional type are appended. A brightness of 80 with an empty type ends in "80% ".
        scenesName.setText(event.sceneName);
        String content = String.format(getContext().getResources().getString(R.string.strip083), String.valueOf(event.brightness));
        Spanned spanned = StringUtil.getFromHtmlString(content);
        scenesContent.setText(TextUtils.concat(spanned, "% " + (StringUtil.isEmpty(event.type) ? "" : event.type)));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiySceneChangeEvent(DiySceneChangeEvent event) {
        // Fetches again without the cache so the edited scene can be marked checked in the fresh
        // list.
        editDiySceneCode = event.diyCode;
        getDiyList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiySceneDeleteEvent(DiySceneDeleteEvent event) {
        // Reuses the single-entry update, which removes the DIY page if no custom scenes remain.
        updateDiyPage(event.getDynamicInfo());
    }

    /**
     * Returns 0 when the device has no mode page.
     */
    public int getSceneModeBrightness() {
        if (mModeListFragment == null) {
            return 0;
        }
        return mModeListFragment.getSceneModeBrightness();
    }

    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo info, boolean isChecked) {
        if (mSceneListFragment != null) {
            mSceneListFragment.updateScenes(info, isChecked);
        }
    }

    /**
     * The echo goes to the mode, scene and DIY pages that exist; the mirage page does not receive
     * it.
     */
    public void onDeviceResp(CMD_SET_DEV_MODE_ECHO echo) {
        if (mModeListFragment != null) {
            mModeListFragment.onDeviceResp(echo);
        }
        if (mSceneListFragment != null) {
            mSceneListFragment.onDeviceResp(echo);
        }
        if (mDiyListFragment != null) {
            mDiyListFragment.onDeviceResp(echo);
        }
    }

}
