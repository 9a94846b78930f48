/*
 * Shows a light's scenes in a two-column grid, applies a scene when it is tapped, opens an add or
 * edit page, and saves scene lists to the local database and the server. init reads the current
 * device from the application and runs the subclass's initImpl. It then builds the grid and
 * creates an add-button sentinel item with id 1000 before calling the subclass's getSceneList.
 * Subclasses return results through updateScenesView, or through checkDeviceHaveDefaultScenes,
 * which either builds defaults from the stored colorful page code or calls readSceneList.
 * mScenesInfos is the list behind the adapter, and the sentinel is kept at its end.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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
import cn.welnovel.lhzm.products.flood_light.telink.activity.BaseFloodLightTelinkActivity;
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

public abstract class BaseFloodLightTelinkScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public final static int REQUEST_TIMER_TIMEOUT = 5000;
    /**
     * Delay before mRunnableLoadingTimeOut closes the dialog opened when a scene is tapped; it is
     * shorter than the value passed to showLoading.
     */
    public final static int LOADING_TIMER_TIMEOUT = 3000;
    public final static int LOADING_SCENE_TIMEOUT = 5000;
    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Sentinel item drawn as the add button; it is recognised everywhere by scene id 1000.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    public BaseQuickAdapter mSceneAdapter;
    /**
     * Set once updateScenesView or setDefauleScenes has filled the list.
     */
    public boolean isInitScenesCompleted;
    /**
     * Device record cached lazily by longPressPromptEdit so the database is read at most once
     * while the record exists.
     */
    public CommonLightInfo mCommonLightInfo;
    /**
     * Scene tapped most recently on a lamp that shows the loading dialog.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;

    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            // Skips dismissing when the host is already finishing, since the delayed post can
            // outlive the screen.
            if (isFinishing())
                return;
            dismissLoading();
        }
    };

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, init stops before the grid is built, so mScenesInfos and mSceneAdapter
        // stay null; updateScenes checks for that.
        if (mDeviceDto==null) {
            return;
        }
        initImpl();
        initRecyclerView();
        initScenesData();
    }


    private void initRecyclerView() {
        // The cast requires the grid's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        layoutParams.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        // The list is created before getAdapter, so a subclass adapter can be built over it.
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    private void initScenesData() {
        // 1000 为添加按钮的场景id
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();
    }

    public abstract void getSceneList();

    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                // The retry button on the failure panel repeats the same fetch as init.
                getSceneList();
                break;
            default:
                break;
        }
    }

    protected abstract BaseQuickAdapter getAdapter();

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every tap is ignored unless the device is currently controllable.
        if(!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())){
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo item = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-" + item);
        switch (view.getId()) {
            case R.id.rl_container:
                if (item.getSceneId() == 1000) {//点击添加按钮
                    // Stops here with a toast when the limit is reached; otherwise it opens the
                    // add page with the current list, which may include the sentinel.
                    if (isMaximumAddScene())
                        return;//判断场景个数
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scenes_list_info", mScenesInfos);
                    ColorfulPageStyle mPageStyle = getPageStyle();
                    bundle.putSerializable("bundle_key_choose_color_style", mPageStyle);
                    switchAddSceneActivity(bundle);

                } else {
                    LogUtil.e("-onItemChildClick-" + item.getSceneId());
                    //立即生效
                    boolean isWiseLamp = HomeUtil.isProWiconLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory(),
                            mDeviceDto.getConnectModel());
                    // Only lamps that are not wise lamps get a loading dialog, closed after 3000
                    // ms by mRunnableLoadingTimeOut unless a result closes it first.
                    if (!isWiseLamp) {
                        showLoading(LOADING_SCENE_TIMEOUT);
                        mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                        mLoadingScenes = item;
                    }
                    loadClickScene(item);
                    // Runs after each scene is applied, so the one-time edit hint follows the
                    // first applied scene.
                    longPressPromptEdit();
                }
                break;
            default:
                break;
        }
    }

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo item);

    /**
     * Returns true and shows a toast when no more scenes may be added. On WiCom devices, default
     * scenes are not counted. On other devices the whole list is counted, sentinel included: 8
     * scenes plus the sentinel is 9 and is allowed, while 9 scenes plus the sentinel is 10 and is
     * blocked.
     */
    public boolean isMaximumAddScene() {
        boolean isWiCom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
        if (isWiCom) {//WiCom设备的默认场景不计入，用户可以添加5个场景
            int size = 0;
            for (CommonLightScenesInfo.PackageSceneInfo item : mScenesInfos) {
                if (!item.isDefaultScene()) {
                    size++;
                }
            }
            if (size > 5) {
                String content = String.format(getString(R.string.strip00281), 5);
                showToast(StringUtil.getFromHtmlString(content));
                return true;
            }
        } else {
            if (mScenesInfos.size() > 9) {
                //最多只能添加9个场景
                String content = String.format(getString(R.string.strip0028), 9);
                showToast(StringUtil.getFromHtmlString(content));
                return true;
            }
        }
        return false;
    }

    private void longPressPromptEdit() {
        // Assumes the host activity is a BaseFloodLightTelinkActivity.
        boolean isMiniLightBelt = ((BaseFloodLightTelinkActivity) getActivity()).isMiniLightBelt;
        if (isMiniLightBelt)//简化功能的设备 -隐藏长按编辑提示
            return;
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null)
            return;
        boolean isLongPressPromptEdit = mCommonLightInfo.getIsLongPressPromptEdit();
        // The hint is shown only once; the flag is then stored both in the cached record and in
        // the database.
        if (!isLongPressPromptEdit) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    /**
     * Every path returns true, so the long press is always consumed, even when nothing opens.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

        if(!HomeUtil.isControllable(mDeviceDto,((BaseActivity)getActivity()))){
            return true;
        }

        boolean isPro = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        // Pro lamps open no editor unless they are WiCom lamps.
        if (isPro) {
            boolean isWiCom = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
            if (!isWiCom)//专业版设备长按不编辑场景,但 wise灯编辑
                return true;
        }
        CommonLightScenesInfo.PackageSceneInfo item = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (item == null)
            return true;
        if (item.getSceneId() == 1000) {
            return true;
        }
        // Default scenes cannot be edited; they are marked only in setDefauleScenes on WiCom
        // devices.
        if (item.isDefaultScene()) {
            showToast(R.string.wicom_103);
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", item);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        ColorfulPageStyle mPageStyle = getPageStyle();
        bundle.putSerializable("bundle_key_choose_color_style", mPageStyle);
        switchAddSceneActivity(bundle);
        return true;
    }

    /**
     * Returns the host activity's cached style if it has one. Otherwise it parses the
     * comma-separated colorful page code from the database and caches the result on the activity.
     * It returns null when there is no record or the code is empty.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle mPageStyle = ((BaseFloodLightTelinkActivity) getActivity()).mPageStyle;
        if (mPageStyle != null) {
            return mPageStyle;
        }
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null)
            return null;
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode))
            return null;
        List<String> colorfulPageList = Arrays.asList(colorfulPageCode.split(","));
        mPageStyle = MeshLightUtils.getPageStyle(colorfulPageList);
        ((BaseFloodLightTelinkActivity) getActivity()).setPageStyle(mPageStyle);
        return mPageStyle;
    }

    /**
     * Rebuilds the list from fetched scenes and marks the one whose id equals the device's scene
     * mode as chosen, refreshing the top summary for it. A null or empty input leaves only the
     * sentinel, and only when isAddAdBut is set.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfo, boolean isAddAdBut) {
        LogUtil.e("----------updateScenesView---------" + packageSceneInfo);
        //close Dialog
        dismissLoading();
        mScenesInfos.clear();
        if (packageSceneInfo != null && !packageSceneInfo.isEmpty()) {
            boolean isTransformModel = false;
            for (CommonLightScenesInfo.PackageSceneInfo info : packageSceneInfo) {
                // Converts old-format entries in place; if any entry reported a group id, the
                // converted list is saved back.
                boolean hasGroupId = info.transformOldToNewMold();
                if (hasGroupId)
                    isTransformModel = true;
                long sceneId = info.getSceneId();
                if (sceneId == mDeviceDto.getSceneMode()) {
                    info.setChoose(true);
                    updateScenesTopUI(info);
                } else {
                    info.setChoose(false);
                }
            }
            if (isTransformModel) {//老的场景数据转化为新的模型列表，保存到数据库和服务器
                // The input list is saved before the sentinel is appended, so the sentinel never
                // reaches storage here.
                saveScenesToServer(packageSceneInfo, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isTransformModel);
            mScenesInfos.addAll(packageSceneInfo);
        }

        if (isAddAdBut)
            mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null)
            mSceneAdapter.notifyDataSetChanged();
        isInitScenesCompleted = true;
    }

    /**
     * Builds the default scenes only when the device record has a non-empty colorful page code.
     */
    public synchronized void getColorfulPages() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setDefauleScenes(commonLightInfo.getColorfulPageCode());
        }
    }


    /**
     * 设置默认场景
     */
    private void setDefauleScenes(String colorfulPageCode) {
        dismissLoading();
        List<String> colorfulPageList = Arrays.asList(colorfulPageCode.split(","));
        if (colorfulPageList == null) {
            return;
        }
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulPageList);

        // Default scene ids come from the Sigmesh table for pro wise lamps and from the Telink
        // table for all other lamps.
        List<Integer> ids = HomeUtil.isProWiconLamp(mDeviceDto.getProductType(),
                mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) ? MeshLightUtils.getSigmeshScenesIds(pageStyle) :
                MeshLightUtils.getTelinkScenesIds(pageStyle);
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext, ids, pageStyle);

        // On WiCom devices, defaults are flagged so the add limit skips them and long press
        // refuses to edit them.
        if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : packageSceneInfos) {
                packageSceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(packageSceneInfos);
        // The sentinel is appended to the displayed list only; the saved list below is the one
        // without it.
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null)
            mSceneAdapter.notifyDataSetChanged();
        isInitScenesCompleted = true;

        saveScenesToServer(packageSceneInfos, "----setDefauleScenes---");
        // The defaults are written to storage and then sent to the device.
        sendAllCommandToDevice();
    }

    /**
     * Serialises the list as a CommonLightScenesInfo JSON object, or as the delete constant when
     * the list is null or empty. The result is written to the database and then sent to the
     * server.
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos, String logTag) {
        LogUtil.e("-----------saveScenesToServer----------" + logTag);
        String configureInfo;
        if (packageSceneInfos == null || packageSceneInfos.isEmpty()) {
            configureInfo = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo newModel = new CommonLightScenesInfo();
            newModel.setScenes(packageSceneInfos);
            configureInfo = new Gson().toJson(newModel);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + configureInfo);
        String deviceCode;
        // Groups are stored under the small group code and single devices under the device code;
        // an empty code skips both writes.
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(deviceCode)) {
            //保存到数据库
            DBHelper.getInstance().updateSceneList(deviceCode, configureInfo);
            // Both callback methods are empty, so a server failure leaves the database copy as the
            // only record.
            mDeviceApi.setDeviceConfigItem(deviceCode, configureInfo, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo data) {
                }

                @Override
                public void fail(int code) {

                }
            });
        }
    }

    /**
     * 发送单条数据到设备
     *
     * @param itemInfo
     */
    public abstract void  sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo itemInfo);

    /**
     * 发送全部场景到设备
     */
    public abstract void  sendAllCommandToDevice();

    //切换当前编辑界面
    public abstract void switchAddSceneActivity(Bundle bundle);

    protected abstract int getLayout() ;

    public abstract void initImpl() ;

    public abstract void readSceneList();

    /**
     * Builds the chosen scene's summary as a brightness text plus a type-specific text: dynamic,
     * colour temperature, RGB, or, for type 4, nothing extra.
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo item) {
        LogUtil.e("===updateScenesTopUI==" + item);
        int sceneType = item.getSceneType();
        String sceneInfo;
        int brightness;
        switch (sceneType) {
            case 1:
                brightness = item.getDynamicBri();
                sceneInfo = getResources().getString(R.string.strip002);
                break;
            case 2:
                brightness = item.getCctBri();
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    sceneInfo = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", item.getCct());
                } else {
                    //色温百分比换算为色温值
                    List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int minTemperature = temperatureRange.get(0);
                    // Integer division gives the kelvin per percent step. For example, a range of
                    // 2700 to 6500 gives a step of 38, so a cct of 50 shows 4600k.
                    int temperatureStep = (temperatureRange.get(1) - minTemperature) / 100;
                    sceneInfo = String.format(getResources().getString(R.string.strip004) + ":%dk",
                            item.getCct() * temperatureStep + minTemperature);
                }
                break;
            case 3:
                brightness = item.getRgbBri();
                sceneInfo = getResources().getString(R.string.strip003);
                break;
            case 4:
                brightness = item.getWhiteLightBri();
                sceneInfo = "";
                break;
            default:
                sceneInfo = null;
                brightness = 0;
                break;
        }
        String brightnessInfo = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", brightness);
        setCheckSceneUI(item.getSceneName(), brightnessInfo + sceneInfo);
    }

    /**
     * Shows either the grid or the failure panel with its retry button, never both.
     */
    public void setRequestdViewState(boolean isSuccess, boolean cancelDialog) {
        if (isFinishing())
            return;
        if (cancelDialog)
            dismissLoading();
        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    //判断是否支持默认场景
    public void checkDeviceHaveDefaultScenes() {
        boolean isWiFiLamp = HomeUtil.isWiFiLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel());
        // Product type 8, Wi-Fi lamps and devices with new firmware build their defaults from the
        // colorful page code; all others read their scene list from the subclass.
        boolean isSigmeshPanble = mDeviceDto.getProductType() == 8;
        boolean isSupportDefalultScenes = isSigmeshPanble || isWiFiLamp || MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        if (isSupportDefalultScenes) {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        } else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        }
    }

    protected abstract void setCheckSceneUI(String sceneName, String sceneInfo);

    /**
     * With choose set, this replaces the scene with the same id, or appends it, and makes it the
     * only chosen item. Without choose, it removes the matching scene and clears the top summary.
     * In both cases the list is then saved and the adapter refreshed.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, boolean choose) {
        if (mScenesInfos == null)
            return;
        CommonLightScenesInfo.PackageSceneInfo lastChoose = null;
        boolean change = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo item = mScenesInfos.get(i);
            if (packageSceneInfo.getSceneId() == item.getSceneId()) {
                if (choose) {
                    mScenesInfos.set(i, packageSceneInfo);
                } else {
                    setCheckSceneUI("", "");
                    lastChoose = item;
                }
                change = true;
            }
            if (choose) {
                item.setChoose(false);
            }
        }
        if (lastChoose != null) {
            // The removal is done after the loop so the indexed scan does not skip an item.
            mScenesInfos.remove(lastChoose);
        }
        if (choose) {
            packageSceneInfo.setChoose(true);
        }
        if (!change && choose) {
            mScenesInfos.add(packageSceneInfo);
        }
        // Removing and re-adding the sentinel keeps it out of the saved data and moves it back to
        // the end when a new scene was appended after it.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null)
            mSceneAdapter.notifyDataSetChanged();
    }

}
