/*
 * Shows the lighting scenes of the current device or group in a two-column grid, with a header
 * giving the active scene's name, brightness and mode. On init it shows the cached list from the
 * local database, then, when the network is up, asks the server, whose answer replaces the list or
 * falls back to generated default scenes that are uploaded. Tapping a scene sends a mesh switch
 * command and marks it chosen after one second. The trailing add entry, or a long press on a
 * custom scene, opens the add/edit screen within count limits. updateScenes applies edits and
 * deletes, then saves the list.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CommonLightScenesAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomAddScenesActivity;
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 墙包灯-配置-场景
 */
public class WallpackWicomScenesFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;

    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.scenes_name)
    TextView scenesName;                        //场景标题
    @BindView(R.id.scenes_content)
    TextView scenesContent;                     //场景内容
    /**
     * 设备信息
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Runs the delayed selection update after a scene tap; onDestroyView removes its pending
     * callbacks so they never run against a destroyed view.
     */
    public Handler mHandler = new Handler();

    /**
     * Loaded lazily and only by longPressPromptEdit, which uses it to remember that the one-time
     * edit hint was shown.
     */
    public CommonLightInfo mCommonLightInfo;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    public CommonLightScenesAdapter mSceneAdapter;
    /**
     * The adapter is built over this exact list, so every update clears and refills it in place
     * and then notifies the adapter; assigning a new list would detach the grid from the data.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;

    /**
     * Sentinel entry with scene id 1000, kept at the end of the list; click handlers treat id 1000
     * as the add action, and it is removed before any save so it never reaches the server.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;    //添加按钮场景

    public static final int LOADING_SCENE_TIMEOUT = 5000;

    public static final int LOADING_TIMER_TIMEOUT = 3000;


    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are set up before data because initScenesData can call updateScenesView, which
        // needs the adapter and list; the mesh node is set before getScenes so the request targets
        // this device.
        LKLog.debug("SigMeshScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
        initScenesData();
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getScenes();
    }

    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {
        // The retry button lives in the failure panel, so this runs only after a failed or skipped
        // server load.
        if (view.getId() == R.id.tv_request_again) {
            showLoading();
            getScenesFromServer();
        }
    }

    private void initRecyclerView() {
        // Assumes the grid's parent is a RelativeLayout; any other parent makes this cast throw.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        layoutParams.topMargin = Dp2PxUtil.dip2px(mContext, 10.0F);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(manager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = new CommonLightScenesAdapter(mScenesInfos, 1);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    /**
     * 设置场景默认数据
     */
    private void initScenesData() {
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);     //添加自定义场景标示
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The cache is used only when it holds a real scene list; the scenes-deleted and
        // device-reset marker strings are left for the server path, so the grid stays empty until
        // the server answers.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
            updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
        }
        // When offline the cached list, if any, stays as the final view; without cache the grid
        // stays empty and even the add entry is absent.
        if (NetworkUtils.isConnected()) {
            getScenesFromServer();
        }
    }

    /**
     * 更新场景信息到列表中
     *
     * @param scenesInfos  场景列表信息
     * @param isFindLocal 是否在列表末尾加入添加按钮
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, boolean isFindLocal) {
        // The header is filled from the first scene whose id equals the device's current scene
        // mode; if none matches, the header keeps whatever it showed before. A null list leaves
        // only the add entry when isFindLocal is true.
        LogUtil.e("----------updateScenesView---------" + scenesInfos);
        dismissLoading();
        mScenesInfos.clear();
        if (scenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : scenesInfos) {
                if (sceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    updateScenesTopUI(sceneInfo);
                    break;
                }
            }
            mScenesInfos.addAll(scenesInfos); //添加数据
        }
        if (isFindLocal) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the header text as "<brightness label>:<bri>% <mode>", picking brightness and mode
     * label by scene type: 1 dynamic, 2 colour temperature, 3 colour, 4 work white with an empty
     * mode label.
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + sceneInfo);
        scenesName.setText(sceneInfo.getSceneName());
        String modeName = null;                                                         //模式名称
        int modeBri = 0;                                                                //模式亮度
        switch (sceneInfo.getSceneType()) {
            case 2:                    //色温模式
                modeName = getResources().getString(R.string.strip004);
                List<Integer> temRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                int mtemRangeMin = temRange.get(0);
                int mtemRangeMax = temRange.get(1);
                // Converts the scene's 0-100 cct step to kelvin with integer division; for a 2700
                // to 6050 range the step is 3350/100 = 33, so cct 100 gives 2700 + 3300 = 6000k,
                // slightly under the maximum.
                int devideValue = (mtemRangeMax - mtemRangeMin) / 100;
                int realValue = mtemRangeMin + sceneInfo.getCct() * devideValue;
                modeBri = sceneInfo.getCctBri();
                modeName = String.format(modeName + ":%dk", realValue);
                break;
            case 3:                    //彩光模式
                modeBri = sceneInfo.getRgbBri();
                modeName = getResources().getString(R.string.strip003);
                break;
            case 1:                //情景模式
                modeName = getResources().getString(R.string.strip002);
                modeBri = sceneInfo.getDynamicBri();
                break;
            case 4:              //工作白光
                modeBri = sceneInfo.getWhiteLightBri();
                modeName = "";
                break;
            default:
                break;
        }
        String briText = String.format(getResources().getString(R.string.remote042) + ":%d", modeBri) + "% ";
        scenesContent.setText(briText + modeName);
    }

    /**
     * 从服务器获取列表上来
     */
    private void getScenesFromServer() {
        // The server key is the small group code for groups and the device code otherwise; an
        // empty key skips the request and shows the failure panel directly.
        String findCode = "";
        if (mDeviceDto.isGroup()) {
            findCode = mDeviceDto.getSmallGroupCode();
        } else {
            findCode = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(findCode)) {
            LKLog.showSevenColorful("enter the method block at 191 of line");
            /**
             * 已登录
             */
            if (HomeUtil.isLogin()) {
                // Logged-in users use the account API and guests the tourist API; both callbacks
                // behave the same way.
                mDeviceApi.getDeviceConfigItem(findCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                        // A late reply after the page is destroyed is dropped, so no views or
                        // cache are touched.
                        if (isDestroy) {
                            return;
                        }
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------success---");
                        setRequestdViewState(true, false);
                        resolveData(meshRemoteConfigureInfo);
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------fail---");
                        setRequestdViewState(false, true);
                        showToast(R.string.strip0030);
                    }
                });
            } else {
                /**
                 * 游客模式
                 */
                mRequestApi.getTouristDeviceConfigItem(findCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                        if (isDestroy) {
                            return;
                        }
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------success---");
                        setRequestdViewState(true, false);
                        resolveData(meshRemoteConfigureInfo);
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------fail---");
                        setRequestdViewState(false, true);
                        showToast(R.string.strip0030);
                    }
                });
            }
        } else {
            dismissLoading();
            setRequestdViewState(false, true);
        }
    }

    /**
     * 解析场景返回数据
     *
     * @param meshRemoteConfigureInfo 场景信息
     */
    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // The raw config string is written to the local cache before it is interpreted, so the
        // cache mirrors the server even when it holds a marker value.
        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
            String c_item = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            String findCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
            DBHelper.getInstance().updateSceneList(findCode, c_item);  // 更新本地缓存
            // An empty item or the device-reset marker means no scenes were ever set for this
            // device, so defaults are generated and uploaded; the scenes-deleted marker means the
            // user removed them all, so only the add entry is shown.
            if (StringUtil.isEmpty(c_item) || c_item.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {       //重置
                LogUtil.e("---------设备重置再添加--------");
                setDefauleScenes();
            } else if (c_item.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {    //场景列表全部移除
                LogUtil.e("场景列表适配---------设备场景全部删除--------");
                updateScenesView(null, true);
            } else {
                CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(c_item, CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
            }
        } else { // 没值，赋值默认数据
            setDefauleScenes();
        }
    }

    /**
     * 判断是否请求到数据解析判断view的显示
     *
     * @param isSuccess 是否请求成功，成功影藏失败，失败就显示失败
     * @param isDis     是否影藏加载框，网络请求失败才会传true
     */
    public void setRequestdViewState(boolean isSuccess, boolean isDis) {
        // Switches between the grid and the failure panel; the early return avoids touching bound
        // views once the page is gone.
        if (isDestroy) { // 页面销毁
            return;
        }
        if (isDis) {
            dismissLoading();
        }
        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置默认的场景
     */
    private void setDefauleScenes() {
        //色盘
        ColorfulPageStyle colorfulPageStyle = getPageStyle();
        // Default scenes depend on the page style; for WiCom connection models each one is flagged
        // as default, which blocks editing it, leaves it out of the custom-scene limit and skips
        // the edit hint.
        List<CommonLightScenesInfo.PackageSceneInfo> sceneInfoArrayList = MeshLightUtils.getDefaultScenes(mContext, MeshLightUtils.getSigmeshScenesIds(colorfulPageStyle), colorfulPageStyle);
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : sceneInfoArrayList) {
                sceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(sceneInfoArrayList);
        // The list shown ends with the add entry, but the list passed to the save below does not
        // contain it.
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        // Uploading the defaults means later server loads return this JSON list instead of an
        // empty or reset value, so defaults are not regenerated each time.
        saveScenesToServer(sceneInfoArrayList, "----setDefauleScenes---");
    }

    /**
     * 列表保存数据到服务器-重置，默认，null，其他统一传递json格式
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> packSceneLists, String interfaceNmae) {
        LogUtil.e("-----------saveScenesToServer----------" + interfaceNmae);
        String params = null;
        // A null or empty list is stored as the scenes-deleted marker, which initScenesData and
        // resolveData recognise; otherwise the whole list is wrapped and serialised as JSON.
        // interfaceNmae is only logged.
        if (packSceneLists == null || packSceneLists.isEmpty()) { // 删除当前设备的全部列表
            params = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else { // 更新当前所有的列表
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(packSceneLists); // 设置更新ALL
            params = new Gson().toJson(commonLightScenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + params);
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(); // 区分更新到设备和组
        if (!StringUtil.isEmpty(deviceCode)) { // 设备code存在
            // The local cache is updated before the request and both callbacks are empty, so a
            // failed upload leaves the cache ahead of the server with no retry.
            DBHelper.getInstance().updateSceneList(deviceCode, params);  // 更新本地缓存
            /**
             * 已登录
             */
            if (HomeUtil.isLogin()) {
                mDeviceApi.setDeviceConfigItem(deviceCode, params, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo data) {
                    }

                    @Override
                    public void fail(int errorCode) {
                    }
                });
            } else {
                /**
                 * 游客模式
                 */
                mRequestApi.setTouristDeviceConfigItem(deviceCode, params, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo data) {
                    }

                    @Override
                    public void fail(int errorCode) {
                    }
                });
            }
        }
    }

    /**
     * 列表点击事件
     *
     * @param adapter  适配器
     * @param view     背景布局
     * @param position 点击位置
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the item container act. The add entry opens the add screen with request
        // code 0x0001, passing the current list, which still ends with the add entry, and the page
        // style.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-" + packageSceneInfo);
        if (view.getId() == R.id.rl_container) {
            if (packageSceneInfo.getSceneId() == 1000) {                                               //跳转到添加界面
                if (isMaximumAddScene()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("scenes_list_info", mScenesInfos); // 场景列表
                bundle.putSerializable("bundle_key_choose_color_style", getPageStyle()); // 页面风格
                //场景跳转
                startForResult(bundle, 0x0001, DownLightWicomAddScenesActivity.class);
            } else {
                LogUtil.e("-onItemChildClick-" + packageSceneInfo.getSceneId() + "--" + mDeviceDto.getSceneMode());
                showLoading(5000L);
                // The chosen mark is set after a fixed one-second delay, not on a device reply;
                // the loading dialog is capped at 5000 ms in case the delayed task never runs.
                mHandler.postDelayed(() -> {
                    dismissLoading();
                    switchSceneResult(packageSceneInfo.getSceneId());
                }, 1000L);

                // Longer list? The hint, switch command and activity switch state run at once,
                // before the delayed mark; the cast requires the host to be a
                // WallpackWicomActivity.
                longPressPromptEdit(packageSceneInfo); // 长按编辑提示
                SigmeshUtils.setNode(mDeviceDto);
                //切换场景
                SigmeshClient.getInstance().switchLightScene(packageSceneInfo.getSceneId());
                ((WallpackWicomActivity) getActivity()).setSwitch(true, false);
            }
        }
    }

    /**
     * For WiCom devices the limit counts entries not flagged as default, and more than five such
     * entries blocks adding. Other devices count the whole list, add entry included, so nine
     * scenes plus the add entry (10 > 9) blocks further adds.
     */
    public boolean isMaximumAddScene() {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int count = 0;
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (!info.isDefaultScene()) {
                    count++;
                }
            }
            if (count > 5) {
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

    //处理切换场景的结果，然后更新界面
    public void switchSceneResult(int sceneId) {
        if (mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (sceneId == info.getSceneId()) {
                    updateScenesTopUI(info);
                    info.setChoose(true);
                    continue;
                }
                //当前设备不是组，并且场景是普通场景无名称标示，区分当前场景是否是名称
                if (!mDeviceDto.isGroup() || sceneId > 100) {
                    info.setChoose(false);
                    continue;
                }
                if (sceneId % 5 == info.getSceneId()) {
                    updateScenesTopUI(info);
                    info.setChoose(true);
                } else {
                    info.setChoose(false);
                }
            }

            // Assumes init has run, since mSceneAdapter is created there.
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表长按事件
     *
     * @param adapter  适配器
     * @param view     背景布局
     * @param position 长按位置
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        //不是控制的设备
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return true;
        }
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return true;
        }
        // Once under the limit, the add entry goes on to the same default check and is passed to
        // the editor as the chosen scene.
        if (packageSceneInfo.getSceneId() == 1000) {                                               //添加按钮
            if (isMaximumAddScene()) {
                return true;
            }
        }
        // Default scenes cannot be edited, so a toast is shown instead of opening the editor.
        if (packageSceneInfo.isDefaultScene()) {
            showToast(R.string.wicom_103);
            return true;
        }
        //场景跳转
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", packageSceneInfo);        //传递选中场景
        bundle.putSerializable("scenes_list_info", mScenesInfos); // 场景列表
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle()); // 页面风格
        startForResult(bundle, 0x0001, DownLightWicomAddScenesActivity.class);
        return true;
    }

    /**
     * 获取场景页面风格
     */
    private ColorfulPageStyle getPageStyle() {
        // Prefers the style cached on the activity; otherwise it parses the comma-separated page
        // code from the database and stores the result back on the activity so the next call
        // reuses it. It returns null when there is no record or the code is empty.
        ColorfulPageStyle pageStyle = ((WallpackWicomActivity) getActivity()).mPageStyle;
        if (pageStyle != null) {
            return pageStyle;
        }
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String colorfulSceneCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulSceneCode)) {
            return null;
        }
        pageStyle = MeshLightUtils.getPageStyle(Arrays.asList(colorfulSceneCode.split(",")));
        ((WallpackWicomActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    /**
     * 长按编辑提示
     *
     * @param packageSceneInfo 场景
     */
    private void longPressPromptEdit(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // The hint concerns editing, so it is skipped for WiCom default scenes, which cannot be
        // edited.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && packageSceneInfo.isDefaultScene()) {
            return;
        }
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        //是否已经提示过长按编辑
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            //更新本地数据库是否提示过长按编辑
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    /**
     * 当前灯的场景上报
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent lightModeEvent) {
        // Only logs each reported scene; the list and selection are not changed by these reports.
        for (SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene : lightModeEvent.param.smvm_mlo_scene) {
            LogUtil.e("-------SigmeshLightSceneEvent--------" + scene.toString());
        }
    }

    /**
     * 更新场景信息
     *
     * @param isUpdate true更新/添加, false为删除
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo sceneInfo, boolean isUpdate) {
        // An update replaces the entry with the same id, or appends it if none matches, marks it
        // chosen and unmarks all others. A delete removes the matching entry and clears the
        // header.
        boolean isReplace = false;
        for (int index = 0; index < mScenesInfos.size(); index++) {
            CommonLightScenesInfo.PackageSceneInfo info = mScenesInfos.get(index);
            if (sceneInfo.getSceneId() == info.getSceneId()) {
                if (isUpdate) {
                    mScenesInfos.set(index, sceneInfo);
                } else {
                    mScenesInfos.remove(info);
                    scenesName.setText("");
                    scenesContent.setText("");
                }
                isReplace = true;
            } else {
                if (isUpdate) { // 置顶的显示需要所有灯的情况取消
                    info.setChoose(false);
                }
            }
        }
        if (isUpdate) {
            sceneInfo.setChoose(true);
        }

        if (!isReplace && isUpdate) {
            // A new scene is appended after the add entry, which is still in the list here; the
            // remove and re-add below move the add entry back to the end.
            mScenesInfos.add(sceneInfo);
        }
        // The add entry is taken out only for the save, so the server gets just real scenes, and
        // is then put back last for the grid.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_wicom_scenes;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending one-second selection task before the views go away.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void updateConfigure() {
    }
}
