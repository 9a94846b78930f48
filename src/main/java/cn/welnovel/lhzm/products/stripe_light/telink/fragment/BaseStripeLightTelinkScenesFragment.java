/*
 * Shows the current device's lighting scenes as a two-column grid, ending with an "add scene" tile
 * whose scene ID is 1000. init reads the device from the application, lets the subclass set up,
 * builds the grid and then asks the subclass for the scene list through getSceneList.
 * checkDeviceHaveDefaultScenes picks the source: either defaults built from the stored colourful
 * page code (getColorfulPages), or a list read from the device, which arrives through
 * updateScenesView. Both paths rebuild mScenesInfos, refresh the adapter and set
 * isInitScenesCompleted. saveScenesToServer writes the list, without the add tile, to the local
 * database and the server. Taps select a scene through the subclass's loadClickScene, long presses
 * and the add tile open an editor through switchAddSceneActivity, and updateScenes merges an
 * added, edited or deleted scene back into the list.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkActivity;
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

public abstract class BaseStripeLightTelinkScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    /**
     * Null until initRecyclerView runs; the methods that refresh the grid check for null first.
     */
    public BaseQuickAdapter mSceneAdapter;
    public static final int LOADING_SCENE_TIMEOUT = 5 * 1000;//场景加载超时时间
    //记录加载中的场景
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;
    public static final int LOADING_TIMER_TIMEOUT = 3 * 1000;//定时器轮询加载超时时间
    /**
     * The add tile; the click handlers tell it apart from real scenes by scene ID 1000, and each
     * list rebuild appends it last.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    /**
     * The scenes in grid order, normally ending with mAddScenesBut; the whole list, tile included,
     * is put into the bundle for the editor.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public Handler mHandler = new Handler();
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set true once updateScenesView or setDefauleScenes has filled the list; nothing here sets it
     * back to false.
     */
    public boolean isInitScenesCompleted;
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public static final int REQUEST_TIMER_TIMEOUT = 5 * 1000;//请求超时时间
    /**
     * Loaded lazily by longPressPromptEdit so the database is read only once for the hint flag.
     */
    public CommonLightInfo mCommonLightInfo;
    //加载超时后关闭加载框
    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            // Does nothing once isFinishing reports true, so a timer that fires late does not
            // touch a closing screen.
            if (isFinishing()) return;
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
        // With no selected device, init returns before any setup, so the adapter, the list and the
        // add tile all stay null.
        if (null == mDeviceDto) return;

        // initImpl runs before the grid is built, so subclass setup cannot use mSceneAdapter or
        // mScenesInfos yet.
        initImpl();

        initRecyclerView();

        initScenesData();
    }

    private void initRecyclerView() {
        ((RelativeLayout.LayoutParams) rcScenes.getLayoutParams()).topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    private void initScenesData() {
        //1000 为“新增情景”按钮的场景ID
        mAddScenesBut = new CommonLightScenesInfo().
                new PackageSceneInfo(1000);
        // The add tile is created before the list is requested, because the result handlers append
        // it.
        getSceneList();
    }

    public void setRequestdViewState(boolean isSucess, boolean isLongConnectExecute) {
        if (isFinishing()) return;
        // Loading is dismissed here only when isLongConnectExecute is true; for other requests the
        // caller has to dismiss it.
        if (isLongConnectExecute) {
            dismissLoading();
        }
        rcScenes.setVisibility(isSucess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSucess ? View.GONE : View.VISIBLE);
    }

    public void checkDeviceHaveDefaultScenes() {
        //判断设备是否具有默认场景功能
        boolean isHaveDefault = mDeviceDto.getProductType() == 8 || HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) || MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        if (isHaveDefault) {
            //查询彩灯页面值，获取默认场景数据
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        } else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            //查询场景列表数据
            readSceneList();
        }
    }

    /**
     * 向服务器请求场景数据后 更新场景的UI展示
     *
     * @param mPackageScenesInfos
     * @param isAddScensNewScenes 是否添加“新增情景” 按钮
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> mPackageScenesInfos, boolean isAddScensNewScenes) {
        LogUtil.e("----------updateScenesView---------" + mPackageScenesInfos);
        dismissLoading();
        // The list is cleared before the rebuild, so a null or empty input leaves only the add
        // tile, if one is requested, or nothing.
        mScenesInfos.clear();
        if (mPackageScenesInfos != null && !mPackageScenesInfos.isEmpty()) {
            boolean isSaveServer = false;
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mPackageScenesInfos) {
                //检测是否为旧数据模型 并转换为新的模型
                if (sceneInfo.transformOldToNewMold()) {
                    isSaveServer = true;
                }
                // The scene whose ID matches the device's sceneMode is marked chosen and shown in
                // the top area. If several match, each one updates the top area in turn and the
                // last one wins.
                if (sceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    sceneInfo.setChoose(true);
                    updateScenesTopUI(sceneInfo);
                } else {
                    sceneInfo.setChoose(false);
                }
            }
            //转化旧模型为新模型数据列表保存到服务器
            if (isSaveServer) {
                // Saved before the add tile is appended, so the stored copy never contains the
                // tile.
                saveScenesToServer(mPackageScenesInfos, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isSaveServer);
            mScenesInfos.addAll(mPackageScenesInfos);
        }
        //判断是否需要显示添加按钮
        if (isAddScensNewScenes) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
    }

    /**
     * 获取彩灯默认场景数据
     */
    public synchronized void getColorfulPages() {
        String meshAddress = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(meshAddress);
        // With no stored page code it returns silently, without dismissing loading or setting
        // isInitScenesCompleted.
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) return;
        setDefauleScenes(commonLightInfo.getColorfulPageCode());
    }

    private void setDefauleScenes(String pageCode) {
        dismissLoading();
        // The page code is a comma-separated list; its parts are parsed into a ColorfulPageStyle.
        List<String> list = Arrays.asList(pageCode.split(","));
        if (list == null) return;
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(list);
        // Pro Wicon lamps take sigmesh scene IDs from the page style; all other devices take
        // Telink IDs.
        List<Integer> scenesIds = HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) ? MeshLightUtils.getSigmeshScenesIds(pageStyle) : MeshLightUtils.getTelinkScenesIds(pageStyle);
        List<CommonLightScenesInfo.PackageSceneInfo> mPackageScenesInfos = MeshLightUtils.getDefaultScenes(mContext, scenesIds, pageStyle);
        // On WiCom devices every generated scene is marked as a default scene, which blocks
        // long-press editing and leaves it out of the WiCom add limit.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mPackageScenesInfos) {
                sceneInfo.setDefaultScene();
            }
        }
        //第一次加载默认情景数据生成
        mScenesInfos.clear();
        mScenesInfos.addAll(mPackageScenesInfos);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
        //默认场景配置保存到服务器
        saveScenesToServer(mPackageScenesInfos, "----setDefauleScenes---");
        //发送所有场景到设备
        sendAllCommandToDevice();
    }

    /**
     * 保存情景模式的配置到服务器
     *
     * @param mPackageScenesInfos
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> mPackageScenesInfos, String postion) {
        LogUtil.e("-----------saveScenesToServer----------" + postion);
        String sceneList;
        // A null or empty list is stored as the MeshConfig delete marker instead of JSON, so
        // removing every scene is saved as that marker.
        if (!(mPackageScenesInfos == null || mPackageScenesInfos.isEmpty())) {
            CommonLightScenesInfo scenesInfo = new CommonLightScenesInfo();
            scenesInfo.setScenes(mPackageScenesInfos);
            sceneList = new Gson().toJson(scenesInfo);
        } else {
            sceneList = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + sceneList);
        // Groups are stored under their small group code and single devices under their device
        // code; with no code, nothing is saved locally or remotely.
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) return;
        //保存到本地数据库
        DBHelper.getInstance().updateSceneList(deviceCode, sceneList);
        //保存数据到服务器
        mDeviceApi.setDeviceConfigItem(deviceCode, sceneList, null).enqueue(new CallBack<EmptyInfo>() {

            @Override
            public void success(EmptyInfo emptyInfo) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_request_again) {
            getSceneList();
        }
    }

    /*Item点击事件*/
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns before doing anything when HomeUtil.isControllable rejects the device.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (sceneInfo == null) return;
        LogUtil.e("-PackageSceneInfo-" + sceneInfo);
        if (view.getId() == R.id.rl_container) {
            //新增场景设置行为
            if (sceneInfo.getSceneId() == 1000) {
                if (isMaximumAddScene()) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("scenes_list_info", mScenesInfos);
                bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                switchAddSceneActivity(bundle);
            } else {
                LogUtil.e("-onItemChildClick-" + sceneInfo.getSceneId());
                // Only non-Pro-Wicon devices get a loading dialog and a record of the scene being
                // loaded in mLoadingScenes; the posted runnable dismisses the dialog after
                // LOADING_TIMER_TIMEOUT, which is 3 s.
                if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                    //Telink场景设置行为
                    showLoading(LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                    mLoadingScenes = sceneInfo;
                }
                loadClickScene(sceneInfo);
                //弹出长按提示
                longPressPromptEdit();
            }

        }
    }

    public boolean isMaximumAddScene() {
        //判断达到最大添加数量
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int count = 0;
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
                if (sceneInfo.isDefaultScene()) continue;
                count++;
            }
            if (count > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        } else {
            // Here the size includes the add tile. For example, 9 scenes plus the tile gives 10,
            // which is above 9, so the add is blocked.
            if (mScenesInfos.size() > 9) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                return true;
            }
        }
        return false;
    }

    /*长按提示编辑*/
    private void longPressPromptEdit() {
        // Mini light belts never show the long-press hint.
        if(((BaseStripeLightTelinkActivity)getActivity()).isMiniLightBelt){
            return;
        }
        if(mCommonLightInfo == null){
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) return;
        // The hint shows once per device: the flag is set both in memory and in the database.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    /*Item长按事件*/
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every path returns true, so the long press is always consumed.
        if (!HomeUtil.isControllable(mDeviceDto,getActivity())) return true;
        //长按进入设置情景界面
        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (sceneInfo == null) return true;
        if (sceneInfo.getSceneId() == 1000) return true;
        // Default scenes cannot be edited; a toast explains this instead of opening the editor.
        if (sceneInfo.isDefaultScene()) {
            showToast(R.string.wicom_103);
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", sceneInfo);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        switchAddSceneActivity(bundle);
        return true;
    }

    /**
     * 获取彩灯界面风格
     *
     * @return
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle pageStyle;
        // The page style cached on the host activity is used first. Otherwise it is parsed from
        // the stored page code and cached back on the activity, and null is returned when there is
        // no info or no code.
        if ((pageStyle = ((BaseStripeLightTelinkActivity) getActivity()).mPageStyle) != null)
            return pageStyle;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null == commonLightInfo) return null;
        String pageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(pageCode)) return null;
        List<String> list = Arrays.asList(pageCode.split(","));
        pageStyle = MeshLightUtils.getPageStyle(list);
        ((BaseStripeLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    /*更新顶部场景信息*/
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + sceneInfo);
        int bri = 0;
        String suffix = null;
        // A scene type not listed below leaves bri at 0 and suffix unset.
        switch (sceneInfo.getSceneType()) {
            case 3:
                bri = sceneInfo.getRgbBri();
                suffix = getResources().getString(R.string.strip003);
                break;
            case 2:
                bri = sceneInfo.getCctBri();
                if (!HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    //彩灯（冷暖）设备
                    List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    // Maps the scene's CCT to kelvin. For example, a range of [2700, 6500] gives
                    // an offset of 3800, a step of 38 and, for a CCT of 50, 38*50+2700 = 4600 K.
                    // Integer division drops any remainder, so a range width of 3850 still gives a
                    // step of 38.
                    int minstetp = temperatureRange.get(0);
                    int offset = temperatureRange.get(1) - minstetp;
                    int offsetTp = offset / 100;
                    int tp = offsetTp * sceneInfo.getCct() + minstetp;
                    suffix = String.format(getResources().getString(R.string.strip004) + ":%dk", tp);
                } else {
                    // Warm/blue lamps show CCT as a percentage instead of kelvin.
                    suffix = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", sceneInfo.getCct());
                }
                break;
            case 1:
                bri = sceneInfo.getDynamicBri();
                suffix = getResources().getString(R.string.strip002);
                break;
            case 4:
                bri = sceneInfo.getWhiteLightBri();
                suffix = "";
                break;
        }
        // The "%1$d%%" pattern prints the brightness with a literal percent sign, for example 80%.
        String brightness = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", bri);
        setCheckSceneUI(sceneInfo.getSceneName(), brightness + suffix);
    }

    /*更新场景信息*/
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo sceneInfo, boolean isAdd) {
        if (mScenesInfos == null) return;
        //遍历找到对应场景值,替换选中新场景
        CommonLightScenesInfo.PackageSceneInfo deleteInfo = null;
        boolean exist = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo sceneTemp = mScenesInfos.get(i);
            if (sceneInfo.getSceneId() == sceneTemp.getSceneId()) {
                if (isAdd) {
                    mScenesInfos.set(i, sceneInfo);
                } else {
                    setCheckSceneUI("", "");
                    deleteInfo = sceneTemp;
                }
                exist = true;
            }
            if (isAdd) {
                sceneTemp.setChoose(false);
            }
        }
        //例表中删除数据
        if (deleteInfo != null) {
            // Removed after the loop, because removing during the index loop would shift the
            // entries.
            mScenesInfos.remove(deleteInfo);
        }
        if (isAdd) {
            sceneInfo.setChoose(true);
        }
        if (!exist && isAdd) {
            mScenesInfos.add(sceneInfo);
        }
        // The add tile is taken out so the save leaves it out, then put back at the end so it
        // stays the last tile.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        //场景列表刷新
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取场景列表
     */
    public abstract void getSceneList();

    /**
     * 从设备中读取场景列表数据
     */
    public abstract void readSceneList();

    protected abstract int getLayout();

    protected abstract BaseQuickAdapter getAdapter();

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo scene);

    public abstract void initImpl();

    public abstract void switchAddSceneActivity(Bundle bundle);

    public abstract void sendAllCommandToDevice();

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo sceneInfo);

    protected abstract void setCheckSceneUI(String sceneName, String sceneDes);

}
