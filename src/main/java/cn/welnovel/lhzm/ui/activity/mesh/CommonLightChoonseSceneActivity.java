/*
 * Shows a list of light scenes for the current device and lets the user pick one. It works in one
 * of two modes, chosen by the page_form extra. From the remote-control page, a tap binds the scene
 * to a controller key over the mesh and confirms it from the reply. Otherwise, a tap only marks
 * the scene and the top-right button returns it as the activity result. Scenes come from one of
 * three sources, depending on the device: a grow lamp's IoT shadow, the local database for other
 * WiFi lamps, or a server config item. If the server has none, defaults are built from the lamp's
 * colorful page code and saved back to the server.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CommonLightSceneAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.RemoteSceneBindEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.GrowUtils;
import cn.welnovel.lhzm.util.growlight.util.ParseStringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonLightChoonseSceneActivity extends BaseActivity implements BaseQuickAdapter
        .OnItemClickListener {
    @BindView(R.id.rcScenes)
    RecyclerView rcScenes;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Compared against the page_form extra. Any other value, including the 0 that a missing extra
     * gives, takes the single-device path with the confirm button.
     */
    public static final int PAGE_REMOETE_CONTROL = 1;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * The id of the scene to mark as selected. It starts from the caller's extra and follows each
     * confirmed pick.
     */
    private int mChooseSceneId;
    private List<CommonLightScenesInfo.PackageSceneInfo> mSceneInfos;
    private CommonLightSceneAdapter mSceneAdapter;
    /**
     * The list item currently marked as chosen. It stays null until a loaded item matches the
     * chosen id, and the confirm button refuses to return while it is null.
     */
    private CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    //记录选择遥控器的对象，主要用于遥控器的页面
    private ControllerConfigureInfo.PackageControllerInfo mBindcontrollerInfo;
    //主要用于获取正在给远程配置的遥控器，
    private int mKeyNumber;
    /**
     * The latest scene reply from the controller. It is filled by onLightEvent and read by the
     * delayed check in saveSceneToDevice.
     */
    private ControllerConfigureInfo.SceneInfo mRemoteSceneInfo;
    private Handler mHandler = new Handler();
    /**
     * The item tapped last, kept apart from the chosen one so the remote path can mark it only
     * after the controller confirms.
     */
    private CommonLightScenesInfo.PackageSceneInfo mClickSceneInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private int mPageForm;//记录是从哪个页面过来的，是单设备还是遥控器过来的
    /**
     * The code whose config item is loaded from the server: the controller's group code on the
     * remote page, otherwise a code derived from the device.
     */
    private String mConfigDeviceCode;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Extras missing from the bundle read as 0 for the ints and null for the controller info.
        mChooseSceneId = bundle.getInt("choose_scene_id");
        mPageForm = bundle.getInt("page_form");
        mKeyNumber = bundle.getInt("key_number");
        mBindcontrollerInfo = (ControllerConfigureInfo.PackageControllerInfo) bundle.getSerializable("bind_info_item");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_choonse_scene;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.downlight004);
        // The confirm button appears only outside the remote page, because there a tap writes to
        // the controller at once.
        if (mPageForm != PAGE_REMOETE_CONTROL) {
            tvRight.setText(R.string.common_group_022);
            tvRight.setVisibility(View.VISIBLE);
        }
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initRecyclerView();
        // The remote page needs the bind_info_item extra to be present, since its group code is
        // read here without a null check.
        if (mPageForm == PAGE_REMOETE_CONTROL) {
            mConfigDeviceCode = mBindcontrollerInfo.getGroupCode();
        } else {
            mConfigDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        }
        // A grow lamp on WiFi reads its IoT shadow, any other WiFi lamp reads the local database,
        // and every other connect model loads the server config.
        if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
            if (HomeUtil.isGrowLamp(mDeviceDto.getProductType()
                    , mDeviceDto.getSeriesCategory())) {//植物灯获取场景信息
                getPlantLightScenes();
            } else {//wifi灯获取设备的场景信息
                getScenesFormIot();
            }
        } else {
            getScenesFormServer();
        }
    }

    /**
     * The adapter holds this same mSceneInfos list, so each loader clears and refills it in place
     * and then calls notifyDataSetChanged.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcScenes.setLayoutManager(linearLayoutManager);
        mSceneInfos = new ArrayList<>();
        mSceneAdapter = new CommonLightSceneAdapter(mSceneInfos);
        mSceneAdapter.setOnItemClickListener(this);
        rcScenes.setAdapter(mSceneAdapter);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        // Tapping the scene that is already chosen is ignored, so the remote command is not sent
        // again.
        if (sceneInfo == null) {
            return;
        }
        //如果点击的是同一个就不做处理了
        if (sceneInfo.equals(mChooseSceneInfo)) {
            return;
        }
        mClickSceneInfo = sceneInfo;
        // On the remote page the tapped scene is first written to the controller, and it is marked
        // only if the reply confirms it.
        if (mPageForm == PAGE_REMOETE_CONTROL) {
            saveSceneToDevice();
        } else {
            //更新ui
            updateSceneUI();
        }
    }

    private void getPlantLightScenes() {
        final String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        // The listener is registered before getShadow so the shadow reply is not missed. The list
        // is filled and refreshed on the UI thread.
        GrowLightManager.getInstance().addIotListener(deviceCode, new IotUpdateListener() {
            @Override
            public void update(String productID, GrowWIFiIotBean iotBean) {
                final List<PlantLightSceneDto> sceneDtoList;
                // The reported scene string is parsed into DTOs. If parsing gives null, the
                // current list is left as it is.
                sceneDtoList = ParseStringUtils.parseSceneList(iotBean.getState().getReported().scene);
                if (sceneDtoList == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each shadow update rebuilds the whole list and clears the chosen item,
                        // so a later update cannot leave a stale selection.
                        mSceneInfos.clear();
                        mChooseSceneInfo = null;
                        for (PlantLightSceneDto plantLightSceneDto : sceneDtoList) {
                            String name = plantLightSceneDto.getName();
                            int iconId = plantLightSceneDto.getIconId();
                            int sceneId = plantLightSceneDto.getId();
                            // Default scene ids are shown under a localized name instead of the
                            // stored one.
                            if (GrowUtils.isDefaultScene(sceneId)) {
                                name = GrowUtils.getDefaultNameById(mContext, plantLightSceneDto);
                            }
                            CommonLightScenesInfo.PackageSceneInfo sceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, iconId, sceneId);
                            if (sceneInfo.getSceneId() == mChooseSceneId) {
                                sceneInfo.setChoose(true);
                                mChooseSceneInfo = sceneInfo;
                            }
                            mSceneInfos.add(sceneInfo);
                        }
                        mSceneAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Requests the shadow for the device, which causes the listener registered above to fire.
        MqttManager.getInstance().getShadow(deviceCode);
    }

    //调用前需保证mClickSceneInfo不为空
    private void updateSceneUI() {
        // The new item is marked before the old one is cleared, then the chosen fields move to the
        // tapped item after the refresh.
        mClickSceneInfo.setChoose(true);
        if (mChooseSceneInfo != null) {
            mChooseSceneInfo.setChoose(false);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        mChooseSceneInfo = mClickSceneInfo;
        mChooseSceneId = mClickSceneInfo.getSceneId();
    }

    private void saveSceneToDevice() {
        if (mBindcontrollerInfo == null || mClickSceneInfo == null) {
            return;
        }
        showLoading();
        // Sends the add-scene command for this key, with the controller's group mesh address and
        // the light's mesh address. That address must parse as a decimal int.
        RemoteControlClient.getInstance().addRemoteScene(mBindcontrollerInfo.getGroupMeshAddress(),
                mKeyNumber, Integer.parseInt(mDeviceDto.getMeshAddress()),
                mClickSceneInfo.getSceneId(),false,false);
        // Reads the key back, so the controller's reply arrives through onLightEvent and fills
        // mRemoteSceneInfo.
        RemoteControlClient.getInstance().readRemoter(mBindcontrollerInfo.getGroupMeshAddress(),
                mKeyNumber,
                Integer.parseInt(mDeviceDto.getMeshAddress()),false,false);
        // The check waits two panel send intervals plus one second, one interval for each of the
        // two commands above.
        long delayTime = 2 * PanelClient.CODE_SEND_INTERVAL + 1000L;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // It fails when no reply came, or when the replied scene id differs from the
                // tapped one. In that case the UI keeps the old choice.
                if (mRemoteSceneInfo == null || mClickSceneInfo == null ||
                        mRemoteSceneInfo.getId() != mClickSceneInfo.getSceneId()) {
                    showToast(R.string.socket019);
                    return;
                }
                showToast(R.string.common_mix_205);
                // Tells other screens which controller, key, keymap, scene id and name were bound.
                EventBus.getDefault().post(new RemoteSceneBindEvent(true, mBindcontrollerInfo
                        .getGroupMeshAddress(),
                        mKeyNumber, mRemoteSceneInfo.getKeymap(),
                        mRemoteSceneInfo.getId(), mClickSceneInfo.getSceneName()));
                updateSceneUI();
            }
        }, delayTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        RemoteInfo info = event.getInfo();
        if (info == null) {
            return;
        }
        // While bound to a controller, replies from any other remote address are ignored. Without
        // a binding, every reply is accepted.
        if (mBindcontrollerInfo != null &&
                info.getRemoteAddr() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Overwrites any earlier reply, so only the last event before the delayed check counts.
        mRemoteSceneInfo = new ControllerConfigureInfo().new SceneInfo(info.getExpandParameter(), info.getKey());
    }

    //获取本地数据库保存的wifi灯的场景
    private void getScenesFormIot() {
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        List<WiFiLightScene> scenes = DBHelper.getInstance().getWiFiLightSceneList(deviceCode);
        // A null list from the database shows the failure panel, while an empty list shows the
        // empty panel.
        if (scenes == null) {
            setRequestUI(false, false);
            return;
        }
        if (scenes.isEmpty()) {//没有保存场景信息
            setRequestUI(false, true);
        } else {
            List<WiFiLightScene> scenePresets = new ArrayList<>();//保存预制场景
            List<WiFiLightScene> sceneOthers = new ArrayList<>();//保存其余的场景
            for (WiFiLightScene scene : scenes) {
                // Ids from 224 to 231 inclusive go first in ascending order, and the rest follow
                // in reverse database order. For example, ids [230, 5, 224, 9] become [224, 230,
                // 9, 5].
                if (224 <= scene.getSceneId() && scene.getSceneId() <=
                        231) {//预制场景从小到大展示
                    scenePresets.add(scene);
                } else {
                    sceneOthers.add(scene);
                }
            }
            Collections.sort(scenePresets, new Comparator<WiFiLightScene>() {
                @Override
                public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                    return o1.getSceneId() - o2.getSceneId();
                }
            });
            // The database list is reused as the output, refilled from the two split lists.
            scenes.clear();
            scenes.addAll(scenePresets);
            Collections.reverse(sceneOthers);
            scenes.addAll(sceneOthers);
            mSceneInfos.clear();
            for (WiFiLightScene scene : scenes) {
                int sceneId = scene.getSceneId();
                int pictureId = scene.getPictureId();
                String name = scene.getSceneName();
                // An empty name replaces both the name and the icon with defaults for that id.
                if (StringUtil.isEmpty(name)) {//名称为空时使用默认名称和图标
                    pictureId = MeshLightUtils.getSceneDefaultIconId(scene.getSceneId());
                    name = MeshLightUtils.getSceneDefaultName(mContext, scene.getSceneId());
                }
                CommonLightScenesInfo.PackageSceneInfo sceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, pictureId, sceneId);
                // Only an item whose id equals mChooseSceneId is marked. If none matches,
                // mChooseSceneInfo keeps its earlier value.
                if (sceneInfo.getSceneId() == mChooseSceneId) {
                    sceneInfo.setChoose(true);
                    mChooseSceneInfo = sceneInfo;
                }
                mSceneInfos.add(sceneInfo);
            }
            if (mSceneAdapter != null) {
                mSceneAdapter.notifyDataSetChanged();
            }
            setRequestUI(true, false);
        }
    }

    private void getScenesFormServer() {
        showLoading(10000L);
        LKLog.showSevenColorful("enter the method block");
        // Logged-in users use the device API and guests use the tourist endpoint. Both share the
        // same success and failure handling.
        if (HomeUtil.isLogin()) {
            mDeviceApi.getDeviceConfigItem(mConfigDeviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    dismissLoading();
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int code) {
                    dismissLoading();
                    // On failure the failure panel is shown, whose retry button calls back into
                    // onViewClicked.
                    showToast(R.string.strip0030);
                    setRequestUI(false, false);
                }
            });
        } else {
            mRequestApi.getTouristDeviceConfigItem(mConfigDeviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    dismissLoading();
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int code) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                    setRequestUI(false, false);
                }
            });
        }
    }

    /**
     * Three states: on success only the list is shown; otherwise either the empty panel or the
     * failure panel is shown, as isEmptyData picks.
     */
    private void setRequestUI(boolean requestSuc, boolean isEmptyData) {
        if (requestSuc) {
            rcScenes.setVisibility(View.VISIBLE);
            rlFailed.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);
        } else {
            rcScenes.setVisibility(View.GONE);
            if (isEmptyData) {
                rlEmpty.setVisibility(View.VISIBLE);
                rlFailed.setVisibility(View.GONE);
            } else {
                rlFailed.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    private void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> infos) {
        String configContent;
        // An empty or null list is stored as the scenes-deleted marker, which resolveData later
        // turns into the empty panel rather than regenerating defaults.
        if (infos == null || infos.size() == 0) {
            configContent = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo scenesInfo = new CommonLightScenesInfo();
            scenesInfo.setScenes(infos);
            configContent = new Gson().toJson(scenesInfo);
        }
        String config_code;
        // The remote page stores under the code it loads from. Otherwise a group stores under its
        // small group code, a single device under its device code.
        if (mPageForm == PAGE_REMOETE_CONTROL) {
            config_code = mConfigDeviceCode;
        } else if (mDeviceDto.isGroup()) {
            config_code = mDeviceDto.getSmallGroupCode();
        } else {
            config_code = mDeviceDto.getDeviceCode();
        }
        if (StringUtil.isEmpty(config_code)) {//不太可能为空
            return;
        }
        // The write runs in the background, and its result is not acted on in either callback.
        if (HomeUtil.isLogin()) {
            mDeviceApi.setDeviceConfigItem(config_code, configContent,
                    null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {

                }

                @Override
                public void fail(int code) {

                }
            });
        } else {
            mRequestApi.setTouristDeviceConfigItem(config_code, configContent,
                    null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {

                }

                @Override
                public void fail(int code) {

                }
            });
        }
    }

    private void resolveData(MeshRemoteConfigureInfo data) {
        // A missing item, an empty string or the device-deleted marker all fall back to generated
        // defaults. The scenes-deleted marker instead shows the empty panel.
        if (data.getConfigItemInfo() == null) {
            setDefauleScenes();
            return;
        }
        String json = data.getConfigItemInfo().getConfigItem();
        if (StringUtil.isEmpty(json) || json.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            //没有配置信息时使用默认场景
            setDefauleScenes();
            return;
        }
        if (json.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
            setRequestUI(false, true);
            return;
        }
        // The config item is expected to be a CommonLightScenesInfo in JSON, the same shape that
        // saveScenesToServer writes.
        CommonLightScenesInfo scenesInfo = new Gson().fromJson(json, CommonLightScenesInfo.class);
        if (scenesInfo == null || scenesInfo.getScenes() == null) {
            setDefauleScenes();
            return;
        } else {
            mSceneInfos.clear();
            mSceneInfos.addAll(scenesInfo.getScenes());
            //设置选中场景信息
            int sceneId = 0;
            // On the remote page the chosen id is the scene already bound to mKeyNumber on the
            // controller, or 0 if no key matches. For example, if key 2 holds scene 7, scene 7 is
            // marked.
            if (mPageForm == PAGE_REMOETE_CONTROL) {
                for (ControllerConfigureInfo.SceneInfo sceneInfo : mBindcontrollerInfo.getSceneInfos()) {
                    if (sceneInfo.getKeymap() == mKeyNumber) {
                        sceneId = sceneInfo.getId();
                        break;
                    }
                }
            } else {
                sceneId = mChooseSceneId;
            }
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mSceneInfos) {
                // Each item's flag is reset, so only items matching sceneId stay marked.
                sceneInfo.setChoose(sceneId == sceneInfo.getSceneId());
                if (sceneId == sceneInfo.getSceneId()) {
                    mChooseSceneInfo = sceneInfo;
                }
            }
        }

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        setRequestUI(true, false);
    }

    private void setDefauleScenes() {
        // Defaults depend on the lamp's colorful page code, stored locally by device code. Without
        // one, the empty panel is shown.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setRequestUI(false, true);
            return;
        }
        // The code is a comma-separated list that MeshLightUtils turns into a page style.
        List<String> colorfulPageCode = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
        if (colorfulPageCode == null) {
            setRequestUI(false, true);
            return;
        }
        ColorfulPageStyle style = MeshLightUtils.getPageStyle(colorfulPageCode);
        List<Integer> sceneIds;
        // Sigmesh, sigmesh-WiFi and WiCom lamps share one id set. Otherwise a pro lamp gets its
        // own defaults, and the rest use the Telink set.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            sceneIds = MeshLightUtils.getSigmeshScenesIds(style);
        } else {
            if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                sceneIds = MeshLightUtils.getProLightDefaultScenesIds(style);
            } else {
                sceneIds = MeshLightUtils.getTelinkScenesIds(style);
            }
        }
        List<CommonLightScenesInfo.PackageSceneInfo> sceneInfos = MeshLightUtils.getDefaultScenes(mContext, sceneIds, style);
        // On WiCom lamps each generated scene is marked as a default scene before it is shown and
        // saved.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo info : sceneInfos) {
                info.setDefaultScene();
            }
        }
        mSceneInfos.clear();
        mSceneInfos.addAll(sceneInfos);
        int chooseId = mChooseSceneId;
        // The same key-to-scene lookup as in resolveData, but here mChooseSceneId is kept when no
        // key matches.
        if (mPageForm == PAGE_REMOETE_CONTROL) {
            for (ControllerConfigureInfo.SceneInfo sceneInfo : mBindcontrollerInfo.getSceneInfos()) {
                if (sceneInfo.getKeymap() == mKeyNumber) {
                    chooseId = sceneInfo.getId();
                    break;
                }
            }
        }
        for (CommonLightScenesInfo.PackageSceneInfo info : mSceneInfos) {
            if (chooseId == info.getSceneId()) {
                info.setChoose(true);
                mChooseSceneInfo = info;
            }
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        setRequestUI(true, false);
        // Saving the generated defaults means the next server load finds them, instead of
        // regenerating them.
        saveScenesToServer(sceneInfos);
    }

    @OnClick({R.id.tv_right, R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_229);
                } else {
                    Intent intent = new Intent();
                    // The chosen item is returned under result_choose_scene with RESULT_OK, and
                    // then the activity is finished through AppManager.
                    intent.putExtra("result_choose_scene", mChooseSceneInfo);
                    setResult(RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity(this);
                }
                break;
            case R.id.tv_request_again:
                // Retry reloads from the same source as the first load.
                if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    getScenesFormIot();
                } else {
                    getScenesFormServer();
                }
                break;
        }
    }
}
