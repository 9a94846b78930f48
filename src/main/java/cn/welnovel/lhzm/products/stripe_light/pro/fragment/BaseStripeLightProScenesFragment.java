/*
 * Base fragment for a strip light's scene grid, which loads, shows, edits and saves the scenes of
 * the device held by the application. init reads the device, lets the subclass set up, builds a
 * two-column grid and asks the subclass for the scene list. Scene lists arrive either from the
 * subclass or, for some device kinds, are built from the stored colorful page code; both paths
 * fill mScenesInfos, append the add-scene entry mAddScenesBut and refresh the adapter. Every add,
 * edit or delete goes through updateScenes, which writes the list to the local database and to the
 * server.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.BaseStripeLightProActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseStripeLightProScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;

    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public BaseQuickAdapter mSceneAdapter;
    public Handler mHandler = new Handler();
    /**
     * Delay in milliseconds for mRunnableLoadingTimeOut, which item clicks post to close the
     * loading dialog after 3 seconds.
     */
    public static final int LOADING_TIMER_TIMEOUT = 3 * 1000;
    public static final int LOADING_SCENE_TIMEOUT = 5 * 1000;
    public static final int REQUEST_TIMER_TIMEOUT = 5 * 1000;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * The scene most recently clicked on devices that show a loading dialog while a scene is
     * applied.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;
    public CommonLightInfo mCommonLightInfo;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle bundle) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initRecyclerView();
        initScenesData();
    }

    public abstract void initImpl();

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract int getLayout();


    private void initRecyclerView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        layoutParams.topMargin = Dp2PxUtil.dip2px(mContext, 10f);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    private void initScenesData() {
        // The add-scene entry carries id 1000; the click handlers check that id to tell it apart
        // from real scenes.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();

    }

    public abstract void getSceneList();

    /**
     * Shows the grid on success and the failure layout otherwise; the failure layout's retry view
     * calls getSceneList again. Does nothing once the fragment is finishing.
     */
    public void setRequestdViewState(boolean success, boolean isDismissLoading) {
        if (isFinishing()) {
            return;
        }
        if (isDismissLoading) {
            dismissLoading();
        }
        rcScenes.setVisibility(success ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    public void checkDeviceHaveDefaultScenes() {
        // Devices of product type 8, WiFi lamps and devices on the newer firmware get default
        // scenes built from the stored colorful page code; all others have their list read through
        // readSceneList.
        if (mDeviceDto.getProductType() == 8 ||
                HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) ||
                MeshLightUtils.isNewFirmwareVersion(mDeviceDto)
        ) {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        } else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        }
    }

    public abstract void readSceneList();

    /**
     * 更新场景列表
     *
     * @param isSetAddBt 是否在列表末尾加入添加按钮
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, boolean isSetAddBt) {
        LogUtil.e("----------updateScenesView---------" + scenesInfos);
        dismissLoading();
        mScenesInfos.clear();
        if (scenesInfos != null && !scenesInfos.isEmpty()) {
            boolean isTransform = false;
            boolean isChosen = false;
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : scenesInfos) {
                if (sceneInfo.transformOldToNewMold()) {
                    isTransform = true;
                }
                if (!isChosen && sceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    sceneInfo.setChoose(true);
                    updateScenesTopUI(sceneInfo);
                    isChosen = true;
                }
            }
            //场景转化为新的模型后，需要重新保存到服务器
            if (isTransform) {
                saveScenesToServer(scenesInfos, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isTransform);
            mScenesInfos.addAll(scenesInfos);
        }
        if (isSetAddBt) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
    }

    public synchronized void getColorfulPages() {
        // Synchronized so two calls cannot rebuild the list at once. With no stored info or an
        // empty page code it returns without changing the list.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return;
        }
        setDefauleScenes(commonLightInfo.getColorfulPageCode());
    }

    /**
     * The comma separated page code becomes a page style, which picks the default scene ids: the
     * sigmesh table for pro WiCon lamps, the telink table otherwise. On WiCom devices each default
     * scene is flagged as default, which blocks long-press editing and changes the add limit. The
     * list is then shown with the add entry, saved, and all scenes are sent to the device.
     */
    private void setDefauleScenes(String sceneCode) {
        dismissLoading();
        List<String> pageCodeList = Arrays.asList(sceneCode.split(","));
        if (pageCodeList == null) {
            return;
        }
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCodeList);
        List<Integer> sceneList;
        if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
            sceneList = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        } else {
            sceneList = MeshLightUtils.getTelinkScenesIds(pageStyle);
        }
        List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos = MeshLightUtils.getDefaultScenes(mContext, sceneList, pageStyle);
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : scenesInfos) {
                sceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(scenesInfos);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
        saveScenesToServer(scenesInfos, "----setDefauleScenes---");
        sendAllCommandToDevice();
    }

    public abstract void sendAllCommandToDevice();

    /**
     * A null or empty list is stored as the MeshConfig delete constant rather than JSON. Groups
     * use their small group code, single devices their device code; with an empty code nothing is
     * stored or sent. The local database is updated first, then the logged-in or tourist API is
     * called and its result is ignored.
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, String from) {
        LogUtil.e("-----------saveScenesToServer----------" + from);
        String data;
        if (scenesInfos != null && !scenesInfos.isEmpty()) {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(scenesInfos);
            data = new Gson().toJson(commonLightScenesInfo);
        } else {
            data = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + data);
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(deviceCode)) {
            DBHelper.getInstance().updateSceneList(deviceCode, data);
            if (HomeUtil.isLogin()) {
                mDeviceApi.setDeviceConfigItem(deviceCode, data, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo result) {

                    }

                    @Override
                    public void fail(int error) {

                    }
                });
            } else {
                mRequestApi.setTouristDeviceConfigItem(deviceCode, data, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo result) {

                    }

                    @Override
                    public void fail(int error) {

                    }
                });
            }
        }
    }

    /**
     * Set once a scene list has been placed in mScenesInfos by updateScenesView or
     * setDefauleScenes.
     */
    public boolean isInitScenesCompleted;

    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            dismissLoading();
        }
    };

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo scenesInfo);

    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                getSceneList();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo item = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-" + item);
        switch (view.getId()) {
            case R.id.rl_container:
                // The add entry opens the add screen with the current list and page style, unless
                // the scene limit is reached.
                if (item.getSceneId() == 1000) {
                    if (isMaximumAddScene()) return;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scenes_list_info", mScenesInfos);
                    bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    switchAddSceneActivity(bundle);
                } else {
                    LogUtil.e("-onItemChildClick-" + item.getSceneId());
                    // Except on pro WiCon lamps, a loading dialog with a 5 second timeout is shown
                    // and a 3 second dismiss is posted, so the dialog closes after 3 seconds at
                    // most.
                    if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                        showLoading(LOADING_SCENE_TIMEOUT);
                        mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                        mLoadingScenes = item;
                    }
                    loadClickScene(item);
                    longPressPromptEdit();
                    //点击了场景，控制开关按钮的UI也需要更改
                    ((StripeLightProActivity) getActivity()).setCacheSwitchState
                            (
                                    MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                    ((StripeLightProActivity) getActivity()).setSwitchButtonState(true);
                    ((StripeLightProActivity) getActivity()).setLightProgress();
                }
                break;
            default:
                break;
        }
    }

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo scenesInfo);

    public abstract void switchAddSceneActivity(Bundle bundle);

    /**
     * WiCom devices count the entries not flagged default and refuse when there are more than 5.
     * Other devices count every entry, so ten entries, for example nine scenes plus the add entry,
     * refuse a new one. A toast names the limit.
     */
    public boolean isMaximumAddScene() {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int defaultSize = 0;
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
                if (!sceneInfo.isDefaultScene()) {
                    defaultSize++;
                }
            }
            if (defaultSize > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        } else {
            if (mScenesInfos.size() > 9) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                return true;
            }
        }
        return false;
    }

    /**
     * 长按提示编辑弹窗提示
     */
    private void longPressPromptEdit() {
        // The edit hint is shown only once per device: the flag is kept in mCommonLightInfo and
        // persisted in the database. Hosts marked as mini light belts never show it.
        if (((BaseStripeLightProActivity) getActivity()).isMiniLightBelt) return;
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) return;
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return true;
        }
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            return true;
        }
        CommonLightScenesInfo.PackageSceneInfo item = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (item == null) {
            return true;
        }
        if (item.getSceneId() == 1000) {
            if (isMaximumAddScene()) return true;
        }
        if (item.isDefaultScene()) {
            showToast(R.string.wicom_103);
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", item);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        switchAddSceneActivity(bundle);
        return true;
    }

    /**
     * The host activity's cached style is used first; otherwise the style is parsed from the
     * stored page code and cached on the activity. Returns null if no page code is stored.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle pageStyle = ((BaseStripeLightProActivity) getActivity()).mPageStyle;
        if (pageStyle != null) {
            return pageStyle;
        }
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) {
            return null;
        }
        List<String> pageCodeList = Arrays.asList(colorfulPageCode.split(","));
        ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(pageCodeList);
        ((BaseStripeLightProActivity) getActivity()).setPageStyle(colorfulPageStyle);
        return colorfulPageStyle;
    }

    /**
     * The top line shows brightness plus a text that depends on the scene type; unknown types show
     * brightness 0 with no suffix.
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        LogUtil.e("===updateScenesTopUI==" + scenesInfo);
        String bottomText = null;
        int bright = 0;
        switch (scenesInfo.getSceneType()) {
            case 1:
                bright = scenesInfo.getDynamicBri();
                bottomText = getContext().getResources().getString(R.string.strip002);
                break;
            case 2:
                bright = scenesInfo.getCctBri();
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    bottomText = String.format(getContext().getResources().getString(R.string.remote043) + ":%1$d%%", scenesInfo.getCct());
                } else {
                    // The cct value is a 0 to 100 position in the device's temperature range. For
                    // example, a range of 2700 to 6500 gives step (6500 - 2700) / 100 = 38 with
                    // integer division, so cct 50 shows 2700 + 50 * 38 = 4600k.
                    List<Integer> colorTemp = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int min = colorTemp.get(0);
                    int step = (colorTemp.get(1) - min) / 100;
                    bottomText = String.format(getContext().getResources().getString(R.string.strip004) + ":%dk", min + scenesInfo.getCct() * step);
                }
                break;
            case 3:// 彩光情景下，标题显示亮度
                bright = scenesInfo.getRgbBri();
                bottomText = getContext().getResources().getString(R.string.strip003);
                break;
            case 4:
                bright = scenesInfo.getWhiteLightBri();
                bottomText = "";
                break;
        }
        String brightText = String.format(getContext().getResources().getString(R.string.remote042) + ":%1$d%%", bright);
        setCheckSceneUI(scenesInfo.getSceneName(), brightText + bottomText);
    }

    /**
     * 添加/更新或删除场景，并保存到服务器
     *
     * @param scenesInfo 要处理的场景
     * @param add        true 为添加或更新，false 为删除
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo scenesInfo, boolean add) {
        // Scenes are matched by id. On add, the matching entry is replaced or the scene appended,
        // every other entry is unchosen and the new one is chosen. On delete, the match is removed
        // and the top area cleared.
        if (mScenesInfos == null) return;
        CommonLightScenesInfo.PackageSceneInfo removeScenesInfo = null;
        boolean isFind = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo sceneTemp = mScenesInfos.get(i);
            if (scenesInfo.getSceneId() == sceneTemp.getSceneId()) {
                if (add) {
                    mScenesInfos.set(i, scenesInfo);
                } else {
                    setCheckSceneUI("", "");
                    removeScenesInfo = sceneTemp;
                }
                isFind = true;
            }
            if (add) {
                sceneTemp.setChoose(false);
            }
        }
        if (removeScenesInfo != null) {
            mScenesInfos.remove(removeScenesInfo);
        }
        if (add) {
            scenesInfo.setChoose(true);
        }
        if (!isFind) {
            if (add) {
                mScenesInfos.add(scenesInfo);
            }
        }
        // The add entry is taken out before saving so it is never stored, then put back at the end
        // of the list, which also appends it if it was missing.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    protected abstract void setCheckSceneUI(String sceneName, String sceneContent);

}
