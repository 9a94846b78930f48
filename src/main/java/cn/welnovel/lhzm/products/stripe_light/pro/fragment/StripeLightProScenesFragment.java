/*
 * A fragment that shows up to four pages of light effects for one light device: mirage, mode,
 * scene and DIY. A row of text buttons acts as the tabs for a ViewPager. On init it reads the
 * current device from the application, hides buttons based on series category and customized code,
 * and loads the cached light record from the database. Which pages exist depends on that record,
 * and the record must be present before any page is built. When the network is up, the firmware
 * version is fetched and stored back in the database. The DIY page is added or removed as the DIY
 * list grows or empties: the list is shown first from the cached JSON, then from the server.
 * Event-bus subscribers refresh the scene summary and the DIY list. The static isFourOrFive reads
 * the static mDeviceDto, so init must run before it is called.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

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
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.BaseStripeLightProActivity;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 五代线性灯 场景
 */

public class StripeLightProScenesFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    /**
     * These are tab identities used to highlight buttons and to look up pages in switchPage. They
     * are not pager indices. Example: if mirage is unsupported, the mode page sits at pager index
     * 0 while PAGE_MODE is still 1.
     */
    public static final int PAGE_DIY = 3;
    public static final int PAGE_MIRAGE = 0;
    public static final int PAGE_MODE = 1;
    public static final int PAGE_SCENE = 2;
    @BindView(R.id.split_line1)
    public View splitLine1;
    @BindView(R.id.split_line2)
    public View splitLine2;
    @BindView(R.id.tv_mirage_but)
    public TextView tvMirageBut;
    @BindView(R.id.tv_mode_but)
    public TextView tvModeBut;
    @BindView(R.id.tv_scene_but)
    public TextView tvSceneBut;
    @BindView(R.id.tv_diy_but)
    public TextView tvDiyBut;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    @BindView(R.id.scenes_name)
    public TextView scenesName;
    @BindView(R.id.scenes_content)
    public TextView scenesContent;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    /**
     * fragments and tabNames are the lists the adapter was built with. Every add or remove must be
     * followed by notifyDataSetChanged so the ViewPager matches.
     */
    public List<Fragment> fragments;
    public List<Integer> tabNames;
    private SwitchPageStateAdapter mSwitchPageAdapter;
    private FragmentManager childFragmentManager;
    private StripeLightProMirageListFragment mMirageListFragment;
    private StripeLightProMirageListFragment2 mMirageListFragment2;
    private StripeLightProModeListFragment mModeListFragment;
    private StripeLightProSceneListFragment mSceneListFragment;
    private StripeLightProDiyListFragment mDiyListFragment;
    /**
     * Static so the static isFourOrFive can read it. It is set in init and filled again in
     * getDiyList if it is null.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Delays the server DIY request in getDiyList so the cached list can be shown first.
     */
    private Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * 是否是新版固件 >=1013
     */
    private boolean isNewVersion1013 = true;
    /**
     * 是否是新版固件 >=1020
     */
    private boolean isNewVersion1020 = true;

    /**
     * Set by the DIY edit event. The matching entry in the next server list is marked checked.
     */
    public String editDiySceneCode;
    /**
     * Cached light record for this device. It is read in init and read again in initViewPage,
     * which decides the pages from it.
     */
    public CommonLightInfo mCommonLightInfo;
    public Gson gson = new Gson();

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_pro_scene;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If no device is set, the fragment returns here without building pages, so fragments
        // stays null. switchPage guards against that.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initView();
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        initViewPage();

        // The firmware version is requested only when online. Logged-in users and tourists use
        // different APIs.
        if (NetUtils.isNetworkConnected()) {
            if (HomeUtil.isLogin()) {
                getDeviceInfo();
            } else {
                getTouristDeviceInfo();
            }
        }
    }

    /**
     * 重新请求后根据返回结果
     *
     * @param isSuccess true 加载失败图片不显示
     *                  false 加载失败图片显示
     */
    public void setFailPageState(boolean isSuccess) {
        // Shows the load-failure layer, which holds the reload button handled in onViewClicked.
        llLoadFail.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        // Series category 27 shows the mirage button. For any other series the mode button is made
        // visible and drawn white, as if selected.
        boolean isSupportPage =mDeviceDto.getSeriesCategory() == 27;
        tvMirageBut.setVisibility(isSupportPage ? View.VISIBLE : View.GONE);
        if (!isSupportPage) {
            tvModeBut.setVisibility(View.VISIBLE);
            tvModeBut.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        // Customized codes "9" and "12" hide the scene block. initViewPage applies the same test
        // to skip the scene page.
        if (mDeviceDto.getCustomizedCode().equalsIgnoreCase("9") || mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
            llScene.setVisibility(View.GONE);
        }
    }

    /**
     * These lists are only read when initViewPage builds a mirage fragment. Setting them
     * afterwards does not reach an existing page.
     */
    public void setRequestSceneInfo(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList, List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicList, List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whiteLighteffectList) {
        this.colorfulList = colorfulList;
        this.basicList = basicList;
        this.whiteLighteffectList = whiteLighteffectList;
    }

    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList;
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicList;
    private List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whiteLighteffectList;

    /**
     * Uses the device code from the hosting activity, which must be a BaseStripeLightProActivity.
     * On success the firmware version is written to the database under mDeviceDto's code.
     * checkVersion is not run here; it reads the cached record in initViewPage.
     */
    public void getDeviceInfo(){
        showLoading();
        DevicelistInfo.DeviceInfo deviceInfoFromUI = ((BaseStripeLightProActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(deviceInfoFromUI.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo result1) {
                dismissLoading();
                setFailPageState(true);
                String deviceVersion =result1.getDeviceInfo().getFirmwareVersion();
                DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),deviceVersion);
            }
            @Override
            public void fail(int code) {
                dismissLoading();
                setFailPageState(false);
            }
        });
    }

    /**
     * Tourist variant. The request code comes from getSingleDeviceByDeviceInfo rather than the
     * activity. Success and failure are handled the same way as in getDeviceInfo.
     */
    private void getTouristDeviceInfo() {
        showLoading();
        String deviceCodeByDeviceInfo = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getTouristDeviceInfo(deviceCodeByDeviceInfo).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo result1) {
                dismissLoading();
                setFailPageState(true);
                String deviceVersion =result1.getDeviceInfo().getFirmwareVersion();
                DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),deviceVersion);

            }
            @Override
            public void fail(int code) {
                dismissLoading();
                setFailPageState(false);
            }
        });
    }

    /**
     * An empty version keeps both flags at their default of true. Example: 1015 gives
     * isNewVersion1013 true and isNewVersion1020 false.
     */
    private void checkVersion(String deviceVersion) {
        if (StringUtil.isEmpty(deviceVersion)) return;
        int version = MeshLightUtils.getDeviceFirmwareVersion(deviceVersion);
        LogUtil.e("---checkVersion-version:" + version);
        isNewVersion1013 = version >= 1013;
        isNewVersion1020 = version >= 1020;
    }


    /**
     * Pages are appended in the order mirage, mode, scene. DIY is appended later by handleDiyPage.
     * With no cached record, the fail layer is shown and no adapter is created.
     */
    private void initViewPage() {
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(mCommonLightInfo == null) {
            setFailPageState(false);
            return;
        }
        // Must run before the mirage fragments are constructed, because they receive the two
        // version flags.
        checkVersion(mCommonLightInfo.getDeviceVersion());
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        boolean isSupportMirage =MeshLightUtils.isSupportMirage(mCommonLightInfo,mDeviceDto.getSeriesCategory());
        if(isSupportMirage) {
            tabNames.add(R.string.multicolor001);
            // Return values 1 and 2 select the second mirage fragment, which also takes the white
            // effect list.
            if(isFourOrFive() == 1|| isFourOrFive() == 2){
                mMirageListFragment2 = new StripeLightProMirageListFragment2(isNewVersion1013,isNewVersion1020);
                mMirageListFragment2.setRequestSceneInfo(colorfulList, basicList, whiteLighteffectList);
                fragments.add(mMirageListFragment2);
            }else {
                mMirageListFragment = new StripeLightProMirageListFragment(isNewVersion1013,isNewVersion1020);
                mMirageListFragment.setRequestSceneInfo(colorfulList, basicList);
                fragments.add(mMirageListFragment);
            }
            setTabButChooseUI(PAGE_MIRAGE);
        }else {
            tvMirageBut.setVisibility(View.GONE);
        }

        //tab 模式
        boolean isSupportMode = MeshLightUtils.isSupportMode(mCommonLightInfo,mDeviceDto.getSeriesCategory());
        if(isSupportMode) {
            // Only the first page added gets highlighted, which is why each section checks whether
            // fragments is still empty.
            if(fragments.isEmpty()) setTabButChooseUI(PAGE_MODE);
            tabNames.add(R.string.strip0038);
            mModeListFragment = new StripeLightProModeListFragment();
            fragments.add(mModeListFragment);
        }else {
            tvModeBut.setVisibility(View.GONE);
        }
        if (!mDeviceDto.getCustomizedCode().equalsIgnoreCase("9") && !mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
            if(fragments.isEmpty()) setTabButChooseUI(PAGE_SCENE);
            tabNames.add(R.string.scene020);
            mSceneListFragment = new StripeLightProSceneListFragment();
            fragments.add(mSceneListFragment);
        }
        // The adapter is created only once and is refreshed on later calls. An offscreen limit of
        // 3 keeps all four possible pages alive.
        if (mSwitchPageAdapter == null) {
            childFragmentManager =getChildFragmentManager();
            mSwitchPageAdapter = new SwitchPageStateAdapter(mContext, getChildFragmentManager(), 1, tabNames, fragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            viewPage.addOnPageChangeListener(this);
            viewPage.setOffscreenPageLimit(3);
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        setSplitLineUI();
        // Starts with the cached DIY list, then refreshes from the server.
        getDiyList(true);
    }

    /**
     * When lastTime is true and a cached JSON list exists, the list is parsed on a pool thread and
     * shown on the UI thread. The server request is then delayed by 2000 ms. Otherwise the request
     * runs with no delay.
     */
    private void getDiyList(boolean lastTime) {
        if(mDeviceDto == null) mDeviceDto = MyApplication.getApp().getDeviceInfo();
        long delayTime = 0;
        if(lastTime && mCommonLightInfo != null) {//优先使用数据库上回的数据
            String diySceneList =mCommonLightInfo.getDiySceneList();
            if(!StringUtil.isEmpty(diySceneList)) {
                delayTime = 2000;
                ThreadPoolManager.getInstance().execute(() -> {
                    List<DiyDynamicInfo.DynamicInfo> list = gson.fromJson(diySceneList, new TypeToken<List<DiyDynamicInfo.DynamicInfo>>(){}.getType());
                    Activity activity = getActivity();
                    // The fragment may have been detached while parsing, so the UI update is
                    // skipped if there is no activity.
                    if (activity == null) return;
                    activity.runOnUiThread(() -> {
                        updateDiyPage(list,true);
                    });
                });
            }
        }
        mHandler.postDelayed(() -> {
            String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
            mRequestApi.getDiyList(deviceCodeByDeviceInfo).enqueue(new CallBack<DiyDynamicInfo>() {
                @Override
                public void success(DiyDynamicInfo result) {
                    List<DiyDynamicInfo.DynamicInfo> list = result.getList();
                    if(list != null) {
                        // Only the first entry whose code matches the edited code is checked.
                        if(!StringUtil.isEmpty(editDiySceneCode)) {
                            for (DiyDynamicInfo.DynamicInfo info : list) {
                                if(info.getDiyCode().equals(editDiySceneCode)) {
                                    info.setChecked(true);
                                    break;
                                }
                            }
                        }
                        // A null server list and any failure leave the page unchanged.
                        updateDiyPage(list, false);
                    }
                }
                @Override
                public void fail(int code) {
                }
            });
        }, delayTime);

    }

    public void setSplitLineUI() {
        // One line separates two buttons. With two pages only the first line shows; with three or
        // more, both show.
        splitLine1.setVisibility(fragments.size() >= 2 ? View.VISIBLE : View.GONE);
        splitLine2.setVisibility(fragments.size() >= 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only server lists (lastTime false) are written back to the database as JSON, on a pool
     * thread. handleDiyPage runs first so the DIY fragment exists before updateInfos.
     */
    public void updateDiyPage(List<DiyDynamicInfo.DynamicInfo> list,boolean lastTime) {
        if(!lastTime) {
            ThreadPoolManager.getInstance().execute(() -> {
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                DBHelper.getInstance().updateDiySceneList(deviceCode,gson.toJson(list));
            });
        }
        int size = list.size();
        handleDiyPage(size);
        if(mDiyListFragment != null) mDiyListFragment.updateInfos(list);
    }

    /**
     * Handles a single deleted entry. mDiyListFragment must exist. The count it returns decides
     * whether the DIY page stays.
     */
    public void updateDiyPage(DiyDynamicInfo.DynamicInfo diyinfo) {
        int size = mDiyListFragment.updateInfo(diyinfo, true);
        handleDiyPage(size);
    }

    /**
     * A size of 0 removes the DIY page from the list and from the child fragment manager, hides
     * its button and jumps to page 0. A non-zero size adds the page only once, while none exists.
     */
    public void handleDiyPage(int size) {
        if(size == 0) {
            if(mDiyListFragment != null && fragments.contains(mDiyListFragment)) {
                fragments.remove(mDiyListFragment);
                childFragmentManager.beginTransaction().remove(mDiyListFragment).commitNowAllowingStateLoss();
                mDiyListFragment = null;
                mSwitchPageAdapter.notifyDataSetChanged();
                tvDiyBut.setVisibility(View.GONE);
                setSplitLineUI();
                viewPage.setCurrentItem(0);
            }
        }else {
            if(mDiyListFragment == null) {
                tabNames.add(R.string.strip_diy_08);
                mDiyListFragment = new StripeLightProDiyListFragment();
                fragments.add(mDiyListFragment);
                mSwitchPageAdapter.notifyDataSetChanged();
                tvDiyBut.setVisibility(View.VISIBLE);
                setSplitLineUI();
            }
        }
    }

    /**
     * 是否包含模式页
     */
    private boolean isContainModePage(CommonLightInfo mCommonLightInfo) {
        // With no colorful page code, the result is true only for series category 25. Otherwise it
        // is true when the comma-separated codes contain "3". Example: "1,3" gives true and "1,2"
        // gives false.
        boolean isSupportModePage = false;
        if (mCommonLightInfo == null || StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode()))
            return mDeviceDto.getSeriesCategory() == 25;
        if (!StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode())) {
            String colorfulPageCode = mCommonLightInfo.getColorfulPageCode();
            String[] split = colorfulPageCode.split(",");
            if (split == null) return isSupportModePage;
            List<String> colorPageCodeList = Arrays.asList(split);
            if (colorPageCodeList == null) return isSupportModePage;
            isSupportModePage = colorPageCodeList.contains(String.valueOf(3));
        }
        return isSupportModePage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the selected fragment's type back to a tab constant. Any type not matched falls
        // back to 0, which is PAGE_MIRAGE.
        Fragment fragment = fragments.get(position);
        boolean isMirage;
        if (isFourOrFive() == 1 || isFourOrFive() == 2) {
            isMirage = fragment instanceof StripeLightProMirageListFragment2;
        } else {
            isMirage = fragment instanceof StripeLightProMirageListFragment;
        }
        boolean isMode = fragment instanceof StripeLightProModeListFragment;
        boolean isScene = fragment instanceof StripeLightProSceneListFragment;
        boolean isDiy =fragment instanceof StripeLightProDiyListFragment;
        setTabButChooseUI(isMirage ? PAGE_MIRAGE : (isMode ? PAGE_MODE : (isScene ? PAGE_SCENE : (isDiy ? PAGE_DIY : 0))));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Draws the button for the given page white and the other three grey.
     */
    private void setTabButChooseUI(int pageIndex) {
        boolean mirageChoose = pageIndex == PAGE_MIRAGE;
        tvMirageBut.setTextColor(getContext().getResources().getColor(mirageChoose ? R.color.white : R.color.color_999999));
        boolean modeChoose = pageIndex == PAGE_MODE;
        tvModeBut.setTextColor(getContext().getResources().getColor(modeChoose ? R.color.white : R.color.color_999999));
        boolean sceneChoose = pageIndex == PAGE_SCENE;
        tvSceneBut.setTextColor(getContext().getResources().getColor(sceneChoose ? R.color.white : R.color.color_999999));
        boolean diyChoose = pageIndex == PAGE_DIY;
        tvDiyBut.setTextColor(getContext().getResources().getColor(diyChoose ? R.color.white : R.color.color_999999));
    }

    /**
     * The tab buttons pass fixed page constants. The reload button shows loading with a 10 s limit
     * and asks the activity to fetch device functional info again.
     */
    @OnClick({R.id.tv_mirage_but, R.id.tv_mode_but, R.id.tv_scene_but, R.id.reload, R.id.tv_diy_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mirage_but:
                switchPage(0);
                break;
            case R.id.tv_mode_but:
                switchPage(1);
                break;
            case R.id.tv_scene_but:
                switchPage(2);
                break;
            case R.id.tv_diy_but:
                switchPage(PAGE_DIY);
                break;
            case R.id.reload:
                showLoading(10 * 1000L);
                if (HomeUtil.isLogin()) {
                    ((BaseStripeLightProActivity) getActivity()).getDeviceFunctional(true);
                } else {
                    ((BaseStripeLightProActivity) getActivity()).getToristDeviceFunctional(true);
                }

                break;
        }
    }

    /**
     * 切换到指定页面
     */
    public void switchPage(int pageIndex) {
        // Pages are found by fragment type, so a constant works whatever index the page has. If no
        // page matches, the current page stays. Both branches below accept either mirage class.
        if(fragments == null) return;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (isFourOrFive() == 1|| isFourOrFive() == 2) {
                if (pageIndex == PAGE_MIRAGE && (fragment instanceof StripeLightProMirageListFragment2 || fragment instanceof StripeLightProMirageListFragment)) {
                    viewPage.setCurrentItem(i);
                    return;
                }
            } else {
                if (pageIndex == PAGE_MIRAGE && (fragment instanceof StripeLightProMirageListFragment || fragment instanceof StripeLightProMirageListFragment2)) {
                    viewPage.setCurrentItem(i);
                    return;
                }
            }
            if (pageIndex == PAGE_MODE && fragment instanceof StripeLightProModeListFragment) {
                viewPage.setCurrentItem(i);
                return;
            }
            if (pageIndex == PAGE_SCENE && fragment instanceof StripeLightProSceneListFragment) {
                viewPage.setCurrentItem(i);
                return;
            }
            if (pageIndex == PAGE_DIY && fragment instanceof StripeLightProDiyListFragment) {
                viewPage.setCurrentItem(i);
                return;
            }


        }
    }


    /**
     * S场景状态更新之后 更新内容展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void powerStateEvent(ProLightSceneChageEvent event) {
        // Brightness is formatted into the strip083 HTML string. "% " and the type are then
        // appended, with a null or empty type treated as "". Example: brightness 80 with type "A"
        // ends in "% A".
        scenesName.setText(event.sceneName);
        Spanned spanned = StringUtil.getFromHtmlString(String.format(getContext().getResources().getString(R.string.strip083), String.valueOf(event.brightness)));
        String type = StringUtil.isEmpty(event.type) ? "" : event.type;
        scenesContent.setText(TextUtils.concat(spanned, "% " + type));
    }

    /**
     * DIY 幻彩过来编辑的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiySceneChangeEvent(DiySceneChangeEvent event) {
        // Refetches from the server with no cache and no delay, so the edited entry can be marked
        // checked.
        editDiySceneCode = event.diyCode;
        getDiyList(false);
    }
    /**
     * DIY 幻彩过来删除的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiySceneDeleteEvent(DiySceneDeleteEvent event) {
        // The deleted entry is passed on to the DIY page, and the page may then be removed.
        updateDiyPage(event.getDynamicInfo());
    }

    public int getSceneModeBrightness() {
        // Returns 0 when there is no mode page.
        if(mModeListFragment == null) return 0;
        return mModeListFragment.getSceneModeBrightness();
    }

    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo,boolean checkNewVersion) {
        // Ignored when the scene page was not built, such as for customized codes "9" and "12".
        if(mSceneListFragment != null) mSceneListFragment.updateScenes(packageSceneInfo, checkNewVersion);
    }

    /**
     * 返回当前设备是属于4.X，还是5.X
     * 0 不是四 也不是五
     * 1 四
     * 2 五
     */
    public static int isFourOrFive(){
        // Returns 0 when offline. The record is looked up by small-group code for groups and by
        // device code otherwise. Customized code "7" returns 0 whatever the codes are.
        if (!NetUtils.isNetworkConnected()) return 0;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode());
        if (StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) return 0;
        String[] split = commonLightInfo.getColorfulPageCode().split(",");
        List<String> colorPageCodeList = Arrays.asList(split);
        String codeOne = String.valueOf(1);
        String codeTwo = String.valueOf(2);
        String codeThree = String.valueOf(3);
        String codeFour = String.valueOf(4);
        if (mDeviceDto.getCustomizedCode().equals("7")){
            return 0;
        }
        // Codes 3 and 4 are checked before codes 3 and 2. So "2,3,4" with mirage support returns
        // 1, and "2,3" returns 2.
        if (colorPageCodeList.contains(codeThree) && colorPageCodeList.contains(codeFour) && commonLightInfo.getIsSupportMirage()) {
            return 1;
        }
        if (colorPageCodeList.contains(codeThree) && colorPageCodeList.contains(codeTwo) && commonLightInfo.getIsSupportMirage()) {
            return 2;
        }
        return 0;
    }
}
