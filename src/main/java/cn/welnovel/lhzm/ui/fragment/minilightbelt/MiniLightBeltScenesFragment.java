/*
 * Hosts up to three swipeable pages (mirage, mode and scene lists) for a mini light belt and keeps
 * three tab buttons in step with the ViewPager. init reads the current device from the
 * application. When HomeUtil.isWicomLamp is true it builds the pages at once; otherwise it first
 * fetches the firmware version over the network and stores it in the database. initViewPage picks
 * the pages from the stored CommonLightInfo, the series category and the version flags, and the
 * scene page is always added last. Tab taps and page swipes are matched to pages by fragment type,
 * because indexes shift when pages are left out.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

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

public class MiniLightBeltScenesFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Logical tab identifiers, not ViewPager indexes: when the mirage page is absent, the mode
     * page sits at index 0.
     */
    private static final int PAGE_MIRAGE = 0;
    private static final int PAGE_MODE = 1;
    private static final int PAGE_SCENE = 2;

    @BindView(R.id.view_page)
    public ViewPager viewPage;

    /**
     * Page title string ids, kept parallel to fragments; on rebuild both lists are cleared and
     * refilled rather than replaced, so the references handed to the adapter on the first build
     * stay the same.
     */
    public List<Integer> tabNames;
    public List<Fragment> fragments;

    public CommonLightInfo mCommonLightInfo;
    @BindView(R.id.tv_mode_but)
    public TextView tvModeBut;
    @BindView(R.id.tv_scene_but)
    public TextView tvSceneBut;
    @BindView(R.id.scenes_name)
    public TextView scenesName;
    @BindView(R.id.scenes_content)
    public TextView scenesContent;
    @BindView(R.id.tv_mirage_but)
    public TextView tvMirageBut;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private SwitchPageAdapter mSwitchPageAdapter;
    private MiniLightBeltSceneListFragment mSceneListFragment;
    private MiniLightBeltModeListFragment mModeListFragment;
    private MiniLightBeltMirageListFragment mMirageListFragment;
    private boolean isWicomLamp;
    /**
     * Both flags start true, so when no version string is stored checkVersion returns early and
     * the device is treated as at least 1020.
     */
    private boolean isNewVersion1013 = true;
    private boolean isNewVersion1020 = true;

    @Override
    protected int getViewId() {
        return R.layout.fragment_mini_lightbelt_scene;
    }

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is loaded and the ViewPager never gets an adapter.
        if (mDeviceDto == null) {
            return;
        }
        initView();
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        // Devices where isWicomLamp holds skip the firmware lookup, since initViewPage never
        // checks their version; the others need the network to refresh the stored version.
        if (isWicomLamp) {
            initViewPage();
        } else {
            if (NetUtils.isNetworkConnected()) {
                getDeviceInfo();
            } else {
                // Offline: the load-fail layout is shown and no pages are built.
                setFailPageState(false);
            }
        }
    }

    /**
     * True hides the failure layout, false shows it.
     */
    public void setFailPageState(boolean isEnable) {
        llLoadFail.setVisibility(isEnable ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        // Only series category 27 shows the mirage button at first; for any other category the
        // mode button starts visible and highlighted.
        boolean isShowMirageBut = mDeviceDto.getSeriesCategory() == 27;
        tvMirageBut.setVisibility(isShowMirageBut ? View.VISIBLE : View.GONE);
        if (!isShowMirageBut) {
            tvModeBut.setVisibility(View.VISIBLE);
            tvModeBut.setBackgroundResource(R.drawable.shape_3b3292_fill_17dp);
            tvModeBut.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void getDeviceInfo() {
        showLoading();
        // The hosting activity must be a BaseCommonLightActivity, or this cast throws
        // ClassCastException.
        DevicelistInfo.DeviceInfo devicelistInfo = ((BaseCommonLightActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(devicelistInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                dismissLoading();
                setFailPageState(true);
                String version = deviceSingleInfo.getDeviceInfo().getFirmwareVersion();
                // The version is written to the database first because initViewPage rereads
                // CommonLightInfo and passes its stored version to checkVersion.
                DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), version);
                initViewPage();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                // Pages are still built on failure, using whatever version is already stored.
                initViewPage();
            }
        });
    }

    private void checkVersion(String deviceVersion) {
        if (StringUtil.isEmpty(deviceVersion)) return;
        // For example, a parsed version of 1015 sets isNewVersion1013 to true and isNewVersion1020
        // to false.
        int version = MeshLightUtils.getDeviceFirmwareVersion(deviceVersion);
        LogUtil.e("---checkVersion-version:" + version);
        isNewVersion1013 = version >= 1013;
        isNewVersion1020 = version >= 1020;
    }

    private void initViewPage() {
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // No stored light info means no pages and no adapter.
        if (mCommonLightInfo == null) return;
        if (!isWicomLamp) {
            checkVersion(mCommonLightInfo.getDeviceVersion());
        }
        if (tabNames == null || fragments == null) {
            tabNames = new ArrayList<>();
            fragments = new ArrayList<>();
        } else {
            tabNames.clear();
            fragments.clear();
        }
        boolean isSupportMirage = MeshLightUtils.isSupportMirage(mCommonLightInfo, mDeviceDto.getSeriesCategory());
        if (isSupportMirage) {
            tabNames.add(R.string.multicolor001);
            // The mirage list gets both version flags at construction, so checkVersion must have
            // run before this line.
            mMirageListFragment = new MiniLightBeltMirageListFragment(isNewVersion1013, isNewVersion1020);
            fragments.add(mMirageListFragment);
            setTabButChooseUI(PAGE_MIRAGE);
        } else {
            tvMirageBut.setVisibility(View.GONE);
        }
        boolean isContainModePage;
        // For isWicomLamp devices the stored colorful-support flag decides; otherwise, when mirage
        // is supported, only firmware below 1013 keeps the mode page; failing both, the colorful
        // page codes decide.
        if (isWicomLamp) {
            isContainModePage = mCommonLightInfo.getIsSupportColorful();
        } else {
            if (isSupportMirage) {
                //支持幻采的版本中去掉颜色模式页面
                isContainModePage = !isNewVersion1013;
            } else {
                isContainModePage = isContainModePage(mCommonLightInfo);
            }
        }
        if (isContainModePage) {
            // Mode is highlighted only when it is the first page, that is, when no mirage page was
            // added before it.
            if (fragments.isEmpty()) {
                setTabButChooseUI(PAGE_MODE);
            }
            tabNames.add(R.string.strip0038);
            mModeListFragment = new MiniLightBeltModeListFragment();
            fragments.add(mModeListFragment);
        } else {
            tvModeBut.setVisibility(View.GONE);
        }
        // Scene is highlighted only when it is the sole page.
        if (fragments.isEmpty()) {
            setTabButChooseUI(PAGE_SCENE);
        }
        tabNames.add(R.string.scene020);
        mSceneListFragment = new MiniLightBeltSceneListFragment();
        fragments.add(mSceneListFragment);
        // The adapter and the page listener are attached once; later rebuilds only notify the
        // adapter that the lists changed.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageAdapter(mContext, getChildFragmentManager(), 1, tabNames, fragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            viewPage.addOnPageChangeListener(this);
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
    }

    private boolean isContainModePage(CommonLightInfo deviceInfo) {
        // With no info or an empty page code the result rests on series category alone: only 25
        // gets the mode page.
        if (deviceInfo == null || StringUtil.isEmpty(deviceInfo.getColorfulPageCode())) {
            return mDeviceDto.getSeriesCategory() == 25;
        }
        if (!StringUtil.isEmpty(deviceInfo.getColorfulPageCode())) {
            // page code 3 marks the color mode page
            String[] strs = deviceInfo.getColorfulPageCode().split(",");
            if (strs != null) {
                List<String> list = Arrays.asList(strs);
                if (list != null) {
                    // Whole entries are compared: "1,3,5" contains "3" and gives true, while "13"
                    // gives false.
                    return list.contains(String.valueOf(3));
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
        // Maps the selected index back to a logical page by fragment type; an unknown type falls
        // back to 0, the mirage tab.
        Fragment currentFragment = fragments.get(position);
        int page;
        if (currentFragment instanceof MiniLightBeltMirageListFragment) {
            page = PAGE_MIRAGE;
        } else if (currentFragment instanceof MiniLightBeltModeListFragment) {
            page = PAGE_MODE;
        } else if (currentFragment instanceof MiniLightBeltSceneListFragment) {
            page = PAGE_SCENE;
        } else {
            page = 0;
        }
        setTabButChooseUI(page);
    }

    private void setTabButChooseUI(int page) {
        // Exactly one button gets the filled drawable and white text and the other two get no
        // background and grey text; a value outside 0 to 2 greys out all three.
        boolean isChoose = page == PAGE_MIRAGE;
        tvMirageBut.setBackgroundResource(isChoose ? R.drawable.shape_3b3292_fill_17dp : 0);
        tvMirageBut.setTextColor(getResources().getColor(isChoose ? R.color.white : R.color.color_999999));
        isChoose = page == PAGE_MODE;
        tvModeBut.setBackgroundResource(isChoose ? R.drawable.shape_3b3292_fill_17dp : 0);
        tvModeBut.setTextColor(getResources().getColor(isChoose ? R.color.white : R.color.color_999999));
        isChoose = page == PAGE_SCENE;
        tvSceneBut.setBackgroundResource(isChoose ? R.drawable.shape_3b3292_fill_17dp : 0);
        tvSceneBut.setTextColor(getResources().getColor(isChoose ? R.color.white : R.color.color_999999));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_mirage_but, R.id.tv_scene_but, R.id.tv_mode_but, R.id.reload})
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
            case R.id.reload:
                showLoading(10000L);
                ((BaseCommonLightActivity) getActivity()).getDeviceFunctional(true);
                break;
        }
    }

    private void switchPage(int page) {
        // fragments stays null until the first build, so earlier taps do nothing; if the requested
        // page was left out, the loop finds no match and the current item does not change.
        if (fragments == null) return;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment tempFragment = fragments.get(i);
            if (page == PAGE_MIRAGE && tempFragment instanceof MiniLightBeltMirageListFragment) {
                viewPage.setCurrentItem(i);
                break;
            } else if (page == PAGE_MODE && tempFragment instanceof MiniLightBeltModeListFragment) {
                viewPage.setCurrentItem(i);
                break;
            } else if (page == PAGE_SCENE && tempFragment instanceof MiniLightBeltSceneListFragment) {
                viewPage.setCurrentItem(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void powerStateEvent(ProLightSceneChageEvent event) {
        // The header shows the scene name, then the strip083 text filled with the brightness and
        // parsed as HTML, then "% " and the event type if any. For example, brightness 80 with
        // type "warm" gives the formatted text for 80 followed by "% warm".
        scenesName.setText(event.sceneName);
        Spanned brightness = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip083), String.valueOf(event.brightness)));
        scenesContent.setText(TextUtils.concat(brightness, "% " + (StringUtil.isEmpty(event.type) ? "" : event.type)));
    }

    public int getSceneModeBrightness() {
        // Returns 0 when the mode page was never created.
        if (mModeListFragment == null) return 0;
        return mModeListFragment.getSceneModeBrightness();
    }

    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo info, boolean save) {
        // Updates are dropped while the scene page does not exist yet.
        if (mSceneListFragment != null) {
            mSceneListFragment.updateScenes(info, save);
        }
    }
}
