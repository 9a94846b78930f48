/*
 * Builds a tabbed pager of scene pages for the current strip light. The device comes from the app,
 * and its cached light info is read from the database. A mirage page and a mode page are added
 * when supported, and a scene page is always added. A DIY page is appended only while a DIY list
 * is non-empty, filled first from cached JSON and then from the server, and each result is saved
 * back to the database. The tab text views and the pager follow each other: page selection
 * recolours the buttons, and button clicks search the pages by type. Event bus handlers refresh
 * the header text and the DIY entries, and `fragments` and `tabNames` are changed in place before
 * the adapter is notified.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageStateAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.DiySceneChangeEvent;
import cn.welnovel.lhzm.event.DiySceneDeleteEvent;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.BaseStripeLightWicomActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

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

public class StripeLightWicomScenesFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Page-kind codes shared by the tab buttons, `onPageSelected` and `switchPage`. They name a
     * page type, not a pager index: when mirage is unsupported, the mode page sits at index 0.
     */
    public static final int PAGE_MIRAGE = 0;//情景
    public static final int PAGE_MODE = 1;//模式
    public static final int PAGE_SCENE = 2;//场景
    public static final int PAGE_DIY = 3;//个性化

    @BindView(R.id.view_page)
    public ViewPager viewPage;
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
    @BindView(R.id.tv_mirage_but)
    public TextView tvMirageBut;
    @BindView(R.id.ll_load_fail)
    public RelativeLayout llLoadFail;
    @BindView(R.id.split_line1)
    public View splitLine1;
    @BindView(R.id.split_line2)
    public View splitLine2;

    /**
     * Read from the app in `init`. When it is null, no page is built at all.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Pages in pager order. `tabNames` collects the title string ids added alongside each page.
     */
    public List<Fragment> fragments;
    public List<Integer> tabNames;
    /**
     * DIY code from the last change event. After the next server fetch, the entry with this code
     * is marked checked.
     */
    public String editDiySceneCode;
    public CommonLightInfo mCommonLightInfo;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public Gson gson = new Gson();

    private SwitchPageStateAdapter mSwitchPageAdapter;
    /**
     * Set in `init` before the first `initViewPage`. When it is true, `checkVersion` is skipped,
     * so both version flags keep their default of true.
     */
    private boolean isWicomLamp;
    private boolean isNewVersion1013 = true;
    private boolean isNewVersion1020 = true;
    private StripeLightWicomMirageListFragment mMirageListFragment;
    private StripeLightWicomModeListFragment mModeListFragment;
    private StripeLightWicomSceneListFragment mSceneListFragment;
    private StripeLightWicomDiyListFragment mDiyListFragment;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_wicom_scene;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // `initView` runs before `isWicomLamp` is computed, and `initViewPage` needs that flag, so
        // this order must stay.
        this.mDeviceDto = MyApplication.getApp().getDeviceInfo();

        if (mDeviceDto == null) {
            return;
        }
        initView();
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        initViewPage();
    }

    /**
     * 请求失败页面显示
     *
     * @param successd
     */
    public void setFailPageState(boolean successd) {

        llLoadFail.setVisibility(successd ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        // Series category 27 shows the mirage button. Any other category shows the mode button and
        // colours it as the selected tab.
        boolean isMirageList = mDeviceDto.getSeriesCategory() == 27;
        tvMirageBut.setVisibility(isMirageList ? View.VISIBLE : View.GONE);
        if (!isMirageList) {
            tvModeBut.setVisibility(View.VISIBLE);
            tvModeBut.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    public void getDeviceInfo() {
        // The request uses the activity's group-or-device code, but the version is stored under
        // the key derived from `mDeviceDto`. On failure, the pages are rebuilt from whatever is
        // already cached.
        BaseStripeLightWicomActivity activity = (BaseStripeLightWicomActivity) getActivity();
        DevicelistInfo.DeviceInfo groupOrDeviceInfo = activity.getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(groupOrDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                dismissLoading();
                setFailPageState(true);
                String version = deviceSingleInfo.getDeviceInfo().getFirmwareVersion();
                DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), version);
                initViewPage();
            }

            @Override
            public void fail(int returnCode) {
                initViewPage();
            }
        });
    }

    /**
     * 根据版本，区分逻辑
     *
     * @param version
     */
    private void checkVersion(String version) {
        // An empty version leaves the previous flags unchanged. Otherwise, a parsed version of
        // 1015 gives `isNewVersion1013` true and `isNewVersion1020` false.
        if (StringUtil.isEmpty(version)) {
            return;
        }
        int deviceVersion = MeshLightUtils.getDeviceFirmwareVersion(version);
        LogUtil.e("---checkVersion-version:" + deviceVersion);
        this.isNewVersion1013 = deviceVersion >= 1013;
        this.isNewVersion1020 = deviceVersion >= 1020;
    }

    private void initViewPage() {
        // Without cached light info for this device, nothing is built or cleared.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        if (mCommonLightInfo == null) {
            return;
        }

        if (!isWicomLamp) {
            checkVersion(mCommonLightInfo.getDeviceVersion());
        }


        // On a rebuild, both lists are cleared and the DIY page is dropped. Nulling
        // `mDiyListFragment` lets `handleDiyPage` add the page again after `getDiyList` reloads
        // it.
        if (fragments == null) {
            tabNames = new ArrayList<>();
            fragments = new ArrayList<>();
        } else {
            tabNames.clear();
            fragments.clear();
            mDiyListFragment = null;
            tvDiyBut.setVisibility(View.GONE);
        }


        // The first page added gets the highlight. For example, with mirage unsupported and mode
        // supported, `fragments` is still empty at the mode check, so `PAGE_MODE` is highlighted.
        if (MeshLightUtils.isSupportMirage(mCommonLightInfo, mDeviceDto.getSeriesCategory())) {
            tabNames.add(R.string.multicolor001);
            mMirageListFragment = new StripeLightWicomMirageListFragment(isNewVersion1013, isNewVersion1020);
            fragments.add(mMirageListFragment);
            setTabButChooseUI(0);
        } else {
            tvMirageBut.setVisibility(View.GONE);
        }

        if (MeshLightUtils.isSupportMode(mCommonLightInfo, mDeviceDto.getSeriesCategory())) {
            if (fragments.isEmpty()) {
                setTabButChooseUI(1);
            }
            tabNames.add(R.string.strip0038);
            mModeListFragment = new StripeLightWicomModeListFragment();
            fragments.add(mModeListFragment);
        } else {
            tvModeBut.setVisibility(View.GONE);
        }

        // The scene page is added on every build. It is highlighted only when it is the first
        // page.
        if (fragments.isEmpty()) {
            setTabButChooseUI(2);
        }
        tabNames.add(R.string.scene020);
        mSceneListFragment = new StripeLightWicomSceneListFragment();
        fragments.add(mSceneListFragment);

        // The adapter and page listener are created once. Later rebuilds only notify the adapter,
        // so the listener is not added twice.
        if (mSwitchPageAdapter == null) {
            mSwitchPageAdapter = new SwitchPageStateAdapter(mContext, getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabNames, fragments);
            viewPage.setAdapter(mSwitchPageAdapter);
            viewPage.addOnPageChangeListener(this);
        } else {
            mSwitchPageAdapter.notifyDataSetChanged();
        }
        setSplitLineUI();

        // Passing true shows the cached DIY list at once, before the server answers.
        getDiyList(true);
    }

    /**
     * 获取自定义动态数据
     */
    private void getDiyList(boolean getBd) {
        // Reloads the device from the app if it was not set.
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }

        // When `getBd` is false, as on the change-event path, the cached JSON is skipped and only
        // the server list is used.
        if (getBd) {
            if (mCommonLightInfo != null) {
                String diySceneList = mCommonLightInfo.getDiySceneList();
                if (!StringUtil.isEmpty(diySceneList)) {
                    List<DiyDynamicInfo.DynamicInfo> list = gson.fromJson(diySceneList, new TypeToken<List<DiyDynamicInfo.DynamicInfo>>() {
                    }.getType());
                    updateDiyPage(list);
                }
            }
        }
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(this.mDeviceDto);
        mRequestApi.getDiyList(deviceCode).enqueue(new CallBack<DiyDynamicInfo>() {
            @Override
            public void success(DiyDynamicInfo diyDynamicInfo) {
                List<DiyDynamicInfo.DynamicInfo> list = diyDynamicInfo.getList();
                if (list != null) {
                    // Only the first entry whose code matches is marked checked. A failed request
                    // leaves the current DIY page as it is.
                    if (!StringUtil.isEmpty(editDiySceneCode)) {
                        for (DiyDynamicInfo.DynamicInfo info : list) {
                            if (info.getDiyCode().equals(editDiySceneCode)) {
                                info.setChecked(true);
                                break;
                            }
                        }
                    }
                    updateDiyPage(list);
                }
            }

            @Override
            public void fail(int returnCode) {
            }
        });
    }

    public void setSplitLineUI() {
        splitLine1.setVisibility(fragments.size() >= 2 ? View.VISIBLE : View.GONE);
        splitLine2.setVisibility(fragments.size() >= 3 ? View.VISIBLE : View.GONE);
    }

    public void updateDiyPage(List<DiyDynamicInfo.DynamicInfo> list) {
        // Caches the list as JSON under the device key. `handleDiyPage` runs before `updateInfos`
        // so that a newly created DIY page receives the list. An empty list removes the page, and
        // the null check then skips the update.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(this.mDeviceDto);
        //保存到缓存中
        DBHelper.getInstance().updateDiySceneList(deviceCode, gson.toJson(list));
        handleDiyPage(list.size());
        if (mDiyListFragment != null) {
            mDiyListFragment.updateInfos(list);
        }
    }

    public void updateDiyPage(DiyDynamicInfo.DynamicInfo dynamicInfo) {
        // The int returned by the DIY page's `updateInfo` is taken as the new entry count. The DIY
        // page must exist when this is called.
        handleDiyPage(mDiyListFragment.updateInfo(dynamicInfo, true));
    }

    public void handleDiyPage(int size) {
        // At zero, the DIY page is removed only if it is present, and the pager returns to index
        // 0. At a non-zero size, the page and its title are added only once, so repeated calls do
        // nothing.
        if (size == 0) {
            if (mDiyListFragment != null && fragments.contains(mDiyListFragment)) {
                fragments.remove(mDiyListFragment);
                mDiyListFragment = null;
                mSwitchPageAdapter.notifyDataSetChanged();
                tvDiyBut.setVisibility(View.GONE);
                setSplitLineUI();
                viewPage.setCurrentItem(0);
            }
        } else {
            if (mDiyListFragment == null) {
                tabNames.add(R.string.strip_diy_08);
                mDiyListFragment = new StripeLightWicomDiyListFragment();
                fragments.add(mDiyListFragment);
                mSwitchPageAdapter.notifyDataSetChanged();
                tvDiyBut.setVisibility(View.VISIBLE);
                setSplitLineUI();
            }
        }


    }

    /**
     * 是否包含模式彩光
     *
     * @param info
     * @return
     */
    private boolean isContainModePage(CommonLightInfo info) {
        // A non-empty comma list holding the exact token "3" counts: "1,3" is true, but "13" is
        // false because it splits to the single token "13". With null info or no codes, the result
        // is true only for series category 25.
        boolean isContain = false;
        if (!(info == null || StringUtil.isEmpty(info.getColorfulPageCode()))) {
            isContain = !StringUtil.isEmpty(info.getColorfulPageCode()) && Arrays.asList(info.getColorfulPageCode().split(",")).contains(String.valueOf(3));
        } else {
            isContain = mDeviceDto.getSeriesCategory() == 25;
        }
        return isContain;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page's type to a kind code. Any page that is not mirage, mode or scene is
        // treated as DIY.
        Fragment fragment = fragments.get(position);
        int checkIndex = fragment instanceof StripeLightWicomMirageListFragment ? PAGE_MIRAGE : fragment instanceof StripeLightWicomModeListFragment ? PAGE_MODE : fragment instanceof StripeLightWicomSceneListFragment ? PAGE_SCENE : PAGE_DIY;
        setTabButChooseUI(checkIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 设置标签UI
     *
     * @param checkIndex
     */
    private void setTabButChooseUI(int checkIndex) {
        // Colours the chosen tab white and the others grey. Button visibility is not changed here.
        boolean isChoose = (checkIndex == PAGE_MIRAGE);
        tvMirageBut.setTextColor(getContext().getResources().getColor(isChoose ? R.color.white : R.color.color_999999));

        isChoose = (checkIndex == PAGE_MODE);
        tvModeBut.setTextColor(getContext().getResources().getColor(isChoose ? R.color.white : R.color.color_999999));

        isChoose = (checkIndex == PAGE_SCENE);
        tvSceneBut.setTextColor(getContext().getResources().getColor(isChoose ? R.color.white : R.color.color_999999));

        isChoose = (checkIndex == PAGE_DIY);
        tvDiyBut.setTextColor(getContext().getResources().getColor(isChoose ? R.color.white : R.color.color_999999));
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
                // Shows loading and asks the activity to fetch the device's functions again.
                // `setFailPageState` hides the failure view once the device info request succeeds.
                showLoading(10000L);
                BaseStripeLightWicomActivity activity = (BaseStripeLightWicomActivity) getActivity();
                activity.getDeviceFunctional(true);
                break;
            default:
                break;
        }
    }

    public void switchPage(int checkIndex) {
        // Before the pages are built there is nothing to switch. The search is linear by page
        // type, and a kind with no page present leaves the pager unchanged.
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (checkIndex == PAGE_MIRAGE && (fragment instanceof StripeLightWicomMirageListFragment)) {
                viewPage.setCurrentItem(i);
                return;
            } else if (checkIndex == PAGE_MODE && (fragment instanceof StripeLightWicomModeListFragment)) {
                viewPage.setCurrentItem(i);
                return;
            } else if (checkIndex == PAGE_SCENE && (fragment instanceof StripeLightWicomSceneListFragment)) {
                viewPage.setCurrentItem(i);
                return;
            } else if (checkIndex == PAGE_DIY && (fragment instanceof StripeLightWicomDiyListFragment)) {
                viewPage.setCurrentItem(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneChangeEvent(ProLightSceneChageEvent changeEvent) {
        scenesName.setText(changeEvent.sceneName);
        // The brightness fills the `strip083` HTML format, followed by "% " and the optional type.
        // For brightness 80 and type "x", the text is that formatted span, then "% x".
        Spanned spanned = StringUtil.getFromHtmlString(String.format(getContext().getResources().getString(R.string.strip083), String.valueOf(changeEvent.brightness)));
        scenesContent.setText(TextUtils.concat(spanned, "% ", (StringUtil.isEmpty(changeEvent.type) ? "" : changeEvent.type)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiySceneChangeEvent(DiySceneChangeEvent changeEvent) {
        // The code is stored before the fetch so the success callback can mark that entry checked.
        // The cached list is not re-shown here.
        this.editDiySceneCode = changeEvent.diyCode;
        getDiyList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiySceneDeleteEvent(DiySceneDeleteEvent changeEvent) {
        // Removes or updates one entry, and drops the DIY page if the returned count is zero.
        updateDiyPage(changeEvent.getDynamicInfo());
    }

    /**
     * 获取场景模式亮度
     *
     * @return
     */
    public int getSceneModeBrightness() {
        // Returns 0 when the device has no mode page.
        if (mModeListFragment == null) {
            return  0;
        }
        return mModeListFragment.getSceneModeBrightness();
    }

    /**
     * 更新模式加载的场景
     *
     * @param scenesInfo
     * @param isLoadScene
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo scenesInfo, boolean isLoadScene) {
        // Passed on only when the scene page was built.
        if (mSceneListFragment != null) {
            mSceneListFragment.updateScenes(scenesInfo, isLoadScene);
        }
    }

}
