/*
 * Base screen for a down-light's scene list, shown as a two-column grid whose last entry is an
 * add-scene button marked by scene id 1000. init reads the current device from the application,
 * lets the subclass prepare, builds the grid and then asks the subclass to fetch scenes. Results
 * come back through updateScenesView, or through getColorfulPages and setDefauleScenes for devices
 * that take default scenes from stored page codes. Taps load a scene or open the add screen, and
 * long presses open the editor. Every list change is written to the local database and sent to the
 * server by saveScenesToServer, and mScenesInfos is the shared list that all these paths rewrite
 * before telling the adapter.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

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
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.down_light.telink.activity.BaseDownLightTelinkActivity;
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

public abstract class BaseDownLightTelinkAddScenesFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    public static final int REQUEST_TIMER_TIMEOUT = 5000;
    /**
     * LOADING_SCENE_TIMEOUT is passed to showLoading, and LOADING_TIMER_TIMEOUT is the delay in
     * milliseconds before mRunnableLoadingTimeOut clears the indicator.
     */
    public static final int LOADING_SCENE_TIMEOUT = 5000;
    public static final int LOADING_TIMER_TIMEOUT = 3000;

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;


    /**
     * Supplied by getAdapter in initRecyclerView and null before that, which is why the refresh
     * paths check it.
     */
    public BaseQuickAdapter mSceneAdapter;

    /**
     * Device being shown, read once in init from the application; when it is null init stops and
     * the rest of the screen is never set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Scenes in grid order, with mAddScenesBut appended last whenever the add button is shown;
     * created in initRecyclerView, so it stays null if init stopped early.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Scene last tapped on devices that show a loading indicator for it; set in onItemChildClick
     * and left for subclasses to read.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;

    public Handler mHandler = new Handler();

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * 当前页面场景数据是否完成
     */
    public boolean isInitScenesCompleted;

    /**
     * Database record for the device, loaded lazily by longPressPromptEdit so the prompt flag is
     * not queried again on every tap.
     */
    public CommonLightInfo mCommonLightInfo;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    protected abstract BaseQuickAdapter getAdapter();

    public abstract void initImpl();

    /**
     * 新增场景
     */
    public abstract void switchAddSceneActivity(Bundle bundle);

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Order matters: initImpl runs before the adapter is requested, the grid and mScenesInfos
        // must exist before initScenesData, and initScenesData creates the add button before
        // getSceneList can deliver results that append it.
        initImpl();
        initRecyclerView();
        initScenesData();
    }

    private void initRecyclerView() {
        // The cast requires rcScenes to be a child of a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        params.topMargin = Dp2PxUtil.dip2px(mContext, 10.0f);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();

        rcScenes.setAdapter(mSceneAdapter);
        // The fragment itself handles both child clicks and child long clicks.
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    /**
     * 场景数据
     */
    private void initScenesData() {
        // 1000 为添加场景按键的场景编号
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        // Subclass fetch; the add-button sentinel created above must exist first, because the
        // result paths append it to the list.
        getSceneList();
    }

    /**
     * 设置请求接口时页面状态
     *
     * @param status 数据是否完成
     */
    public void setRequestdViewState(boolean status, boolean isLoading) {
        // Skips all view work once the host is finishing. status true shows the grid and hides the
        // failure layout with its retry button, and false does the opposite; isLoading only
        // decides whether the loading indicator is dismissed first.
        if (isFinishing()) {
            return;
        }
        if (isLoading) {
            dismissLoading();
        }
        rcScenes.setVisibility(status == true ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(status == true ? View.GONE : View.VISIBLE);
    }

    public abstract void getSceneList();

    /**
     * 检查灯带默认有没有场景数据并应用UI
     */
    public void checkDeviceHaveDefaultScenes() {
        // Product type 8, WiFi lamps and devices on new firmware take their scenes from stored
        // page codes; all other devices are read by the subclass through readSceneList.
        if (mDeviceDto.getProductType() == 8 ||
                HomeUtil.isWiFiLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory(),mDeviceDto.getConnectModel()) ||
                MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            //灯带和WiFi灯才查询默认场景
            LogUtil.e("场景列表适配-灯带设备查询默认场景数据-");
            getColorfulPages();
        } else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        }
    }

    /**
     * 刷新场景ui
     *
     * @param list           场景数据
     * @param isNeedShowAdd  是否显示添加场景按键
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> list, boolean isNeedShowAdd) {
        LogUtil.e("----------updateScenesView---------" + list);
        //初始化场景数据
        dismissLoading();
        // Rebuilt from scratch on each call, so list must be the full set of scenes, not a change.
        mScenesInfos.clear();
        boolean isNeedSave = false;
        if (list != null && !list.isEmpty()) {
            // The device's scene mode is compared with each scene id to mark the active scene. A
            // match also refreshes the top summary, and with duplicate ids each match refreshes
            // it, so the last one wins.
            int meshAddress = mDeviceDto.getSceneMode();
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : list) {
                // transformOldToNewMold returns true when a scene was converted; one conversion is
                // enough to re-save the whole list.
                if (packageSceneInfo.transformOldToNewMold()) {
                    isNeedSave = true;
                }
                if (packageSceneInfo.getSceneId() == meshAddress) {
                    packageSceneInfo.setChoose(true);
                    updateScenesTopUI(packageSceneInfo);
                } else {
                    packageSceneInfo.setChoose(false);
                }
            }
            if (isNeedSave) {
                saveScenesToServer(list, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isNeedSave);
            mScenesInfos.addAll(list);
        }
        // With a null or empty list nothing is saved, and the grid shows at most the add button.
        if (isNeedShowAdd) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        // Set even for an empty result, so it means a refresh finished, not that scenes exist.
        isInitScenesCompleted = true;
    }

    /**
     * 从数据库获取flash场景code
     */
    public synchronized void getColorfulPages() {
        // The code chosen by MeshLightUtils keys the local record; with no record or an empty page
        // code nothing happens and the current list is kept.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setDefauleScenes(commonLightInfo.getColorfulPageCode());
        }
    }

    /**
     * 设置默认场景列表
     *
     * @param response 逗号分隔的flash场景code
     */
    private void setDefauleScenes(String response) {
        dismissLoading();
        // Example: "a,b" gives two page ids; the page style they map to decides which default
        // Telink scene ids and scene entries are built.
        List<String> colorfulPageIds = Arrays.asList(response.split(","));
        if (colorfulPageIds == null) {
            return;
        }
        ColorfulPageStyle flash = MeshLightUtils.getPageStyle(colorfulPageIds);
        List<Integer> scenesIds = MeshLightUtils.getTelinkScenesIds(flash);
        List<CommonLightScenesInfo.PackageSceneInfo> sceneInfos = MeshLightUtils.getDefaultScenes(mContext, scenesIds, flash);
        // On WiCom devices every built scene is marked default, which keeps it out of the
        // custom-scene count in isMaximumAddScene and blocks editing in onItemChildLongClick.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : sceneInfos) {
                sceneInfo.setDefaultScene();
            }
        }
        //初始化场景数据
        mScenesInfos.clear();
        mScenesInfos.addAll(sceneInfos);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
        // The list that is saved and sent excludes the add button, which is only added to
        // mScenesInfos. Defaults are pushed to the device right after the save request is queued.
        saveScenesToServer(sceneInfos, "----setDefauleScenes---");
        sendAllCommandToDevice();
    }

    /**
     * 发送全部场景数据给设备
     */
    public abstract void sendAllCommandToDevice();

    /**
     * 发送单个场景数据给设备
     */
    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * 读取场景列表
     */
    public abstract void readSceneList();

    /**
     * 保存场景列表数据到服务器
     *
     * @param sceneInfos 场景列表
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> sceneInfos, String tip) {
        LogUtil.e("-----------saveScenesToServer----------" + tip);
        // A null or empty list is stored as the MeshConfig empty-config constant instead of JSON,
        // so clearing all scenes still overwrites the stored value.
        String scene = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        if (sceneInfos != null && !sceneInfos.isEmpty()) {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(sceneInfos);
            scene = new Gson().toJson(commonLightScenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + scene);
        String deviceCode = "";
        // Groups are keyed by their small group code and single devices by device code; with an
        // empty code nothing is stored locally or remotely.
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(deviceCode)) {
            // The local copy is written before the request is queued, and the callback takes no
            // action on success or failure.
            DBHelper.getInstance().updateSceneList(deviceCode, scene);
            mDeviceApi.setDeviceConfigItem(deviceCode,
                    scene, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo response) {
                }

                @Override
                public void fail(int code) {
                }
            });
        }
    }

    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {
        int id = view.getId();
        // The retry button on the failure layout repeats the subclass fetch.
        if (id == R.id.tv_request_again) {
            getSceneList();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns with no action when the device is not controllable; the cast requires the host
        // to be a BaseActivity.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (sceneInfo == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-" + sceneInfo);
        if (view.getId() == R.id.rl_container) {
            // 1000 is the sentinel id of mAddScenesBut, created in initScenesData.
            if (sceneInfo.getSceneId() == 1000) {
                //添加灯光场景
                if (isMaximumAddScene()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The add screen receives the current list, add button included, and the page
                // style, which may be null.
                bundle.putSerializable("scenes_list_info", mScenesInfos);
                ColorfulPageStyle colorfulPageStyle = getPageStyle();
                bundle.putSerializable("bundle_key_choose_color_style", colorfulPageStyle);
                switchAddSceneActivity(bundle);
            } else {
                LogUtil.e("-onItemChildClick-" + sceneInfo.getSceneId());
                // Pro Wicon lamps load the scene without a loading indicator. Other lamps show it
                // and schedule mRunnableLoadingTimeOut to clear it after LOADING_TIMER_TIMEOUT,
                // 3000 ms.
                if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(),
                        mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) ){
                    showLoading(LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                    mLoadingScenes = sceneInfo;
                }
                loadClickScene(sceneInfo);
                // The edit hint appears after the first scene tap for the device and not again.
                longPressPromptEdit();
            }
        }
    }

    /**
     * 是否超过最大增加场景个数
     */
    public boolean isMaximumAddScene() {
        // WiCom devices count only entries not marked default and refuse when there are more than
        // 5. Other devices refuse when mScenesInfos, which holds the add button too, has more than
        // 9 entries, for example 9 scenes plus the button.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            //WiCom设备只统计自定义场景个数
            int size = 0;
            for (CommonLightScenesInfo.PackageSceneInfo itemData : mScenesInfos) {
                if (!itemData.isDefaultScene()) {
                    size = size + 1;
                }
            }
            if (size > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        } else if (mScenesInfos.size() > 9) {
            showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
            return true;
        }
        return false;
    }

    /**
     * 长按提醒编辑
     */
    private void longPressPromptEdit() {
        // The cast requires the host activity to be a BaseDownLightTelinkActivity.
        if (((BaseDownLightTelinkActivity)getActivity()).isMiniLightBelt){
            //小灯带不需要提示操作
            return;
        }
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        // The flag is set both in memory and in the database, so the toast shows once per device
        // across visits.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every path returns true, so the long press is consumed in each case.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return true;
        }
        // Pro lamps that are not WiCom cannot edit scenes.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            return true;
        }

        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (sceneInfo == null) {
            return true;
        }
        if (sceneInfo.getSceneId() == 1000) {
            //添加灯光场景
            return true;
        }
        // Default scenes, as marked by setDefaultScene for WiCom devices, cannot be edited.
        if (sceneInfo.isDefaultScene()) {
            showToast(R.string.wicom_103);
            return true;
        }
        Bundle bundle = new Bundle();
        // Unlike the add path, this bundle also carries the chosen scene under choose_scenes_info.
        bundle.putSerializable("choose_scenes_info", sceneInfo);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        ColorfulPageStyle colorfulPageStyle = getPageStyle();
        bundle.putSerializable("bundle_key_choose_color_style", colorfulPageStyle);
        switchAddSceneActivity(bundle);
        return true;
    }

    /**
     * 获取主题
     */
    private ColorfulPageStyle getPageStyle() {
        // The activity's cached style wins. Otherwise the style is rebuilt from the stored page
        // code and cached on the activity for later calls, and the result is null when there is no
        // record or no page code.
        ColorfulPageStyle pageStyle = ((BaseDownLightTelinkActivity) getActivity()).mPageStyle;
        if (pageStyle != null) {
            return pageStyle;
        }
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            return null;
        }
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) {
            return null;
        }
        List<String> colorfulPageIds = Arrays.asList(colorfulPageCode.split(","));
        pageStyle = MeshLightUtils.getPageStyle(colorfulPageIds);
        ((BaseDownLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    /**
     * 添加场景按键
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;

    /**
     * 加载场景消息超时时间
     */
    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            // Guarded so that a run after the host starts finishing does nothing.
            if (isFinishing()) {
                return;
            }
            dismissLoading();
        }
    };


    /**
     * 选择加载某个场景
     *
     * @param sceneInfo 某个场景信息
     */
    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo sceneInfo);

    /**
     * 更新最上面场景信息
     *
     * @param sceneInfo 某个场景信息
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + sceneInfo);
        String bri = null;
        int brightness = 0;
        // Scene type picks the brightness and suffix shown: 2 is white with temperature, 3 is
        // colour, 1 is flash and 4 is CCT with an empty suffix; any other type keeps brightness 0.
        switch (sceneInfo.getSceneType()) {
            case 2:
                //白光
                brightness = sceneInfo.getCctBri();
                int temperature = sceneInfo.getCct();//CCT的比例

                String tempName;
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory())) {
                    //冷暖蓝光灯
                    tempName = getResources().getString(R.string.remote043);
                    // On warm-blue lamps the ratio is shown as a percentage, so 40 gives ":40%"
                    // after the label.
                    bri = String.format(tempName + ":%1$d%%", temperature);
                } else {
                    List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int temperatureSmall = temperatureRange.get(0);//色温最小 单位k
                    int temperatureLight = temperatureRange.get(1);//色温最大 单位k
                    //计算出色温
                    int colorTemperatureChangeValue = (temperatureLight - temperatureSmall) / 100;
                    int tempSize = colorTemperatureChangeValue * temperature + temperatureSmall;

                    tempName = getResources().getString(R.string.strip004);
                    bri = String.format(tempName + ":%dk", tempSize);
                }
                break;
            case 3:
                //彩光
                brightness = sceneInfo.getRgbBri();

                bri = getResources().getString(R.string.strip003);
                break;
            case 1:
                //flash
                brightness = sceneInfo.getDynamicBri();

                bri = getResources().getString(R.string.strip002);
                break;
            case 4:
                //白光  cct场景
                brightness = sceneInfo.getWhiteLightBri();

                bri = "";
                break;
        }
        String brightness_tip = getResources().getString(R.string.remote042);
        // The brightness text, such as label:80%, is followed directly by the type suffix.
        String resultBrightnessTip = String.format(brightness_tip + ":%1$d%%", brightness);
        String string = resultBrightnessTip + bri;
        //更新当前选中场景
        setCheckSceneUI(sceneInfo.getSceneName(), string);
    }

    protected abstract void setCheckSceneUI(String sceneInfo, String string);


    /**
     * With isAdd true, replaces the scene with the same id or appends it and marks it chosen; with
     * isAdd false, removes it.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo information, boolean isAdd) {
        if (mScenesInfos == null) {
            return;
        }
        boolean isExist = false;
        CommonLightScenesInfo.PackageSceneInfo deleteScenesInfo = null;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo data = mScenesInfos.get(i);
            // On add, a match is replaced in place and every entry seen is unchosen. On delete,
            // the top summary is cleared and the matching entry (the last one when ids repeat) is
            // removed after the loop, so the index walk is not disturbed.
            if (information.getSceneId() == data.getSceneId()) {
                if (isAdd) {
                    isExist = true;
                    mScenesInfos.set(i, information);
                } else {
                    setCheckSceneUI( "", "");
                    isExist = true;
                    deleteScenesInfo = data;
                }
            }
            if (isAdd) {
                // 如果需要添加修改,其他场景取消选中状态
                data.setChoose(false);
            }
        }
        if (deleteScenesInfo != null) {
            mScenesInfos.remove(deleteScenesInfo);
        }
        if (isAdd) {
            information.setChoose(true);
        }
        // A new id is appended at the end; a delete with no match changes nothing in the list but
        // still saves.
        if (!isExist && isAdd) {
            mScenesInfos.add(information);
        }
        // The add button is taken out so it is not uploaded, then put back last, which also keeps
        // it at the end after an append.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

}
