/*
 * Lets the user pick one light scene for the current device from a RecyclerView list, then either
 * hands the pick back to the caller or binds it to a key on a mesh remote. init builds the list
 * from scenes cached in SharedPreferences as JSON. Other loaders can refill the same mSceneInfos
 * list from the IoT device shadow, the local WiFi scene table or the server config item, and fall
 * back to generated default scenes that are then uploaded. Most loaders mark the entry whose id
 * equals mChooseSceneId. On the remote-control page a tap sends the scene to the remote, and a
 * delayed check then compares it with the reply captured by the EventBus handler; elsewhere a tap
 * only moves the mark, and the right-hand button returns the choice with RESULT_OK.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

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

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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

/**
 * IOT设备选择场景
 */
public class WicomCommonLightChoonseSceneActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 遥控器页面
     **/
    public static final int PAGE_REMOETE_CONTROL = 1;
    /**
     * Right-hand title-bar button, made visible in init only when not on the remote-control page;
     * its click returns the current choice.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rcScenes)
    RecyclerView rcScenes;
    private CommonLightSceneAdapter mSceneAdapter;
    /**
     * Backing list the adapter was built on; every loader clears and refills this same instance
     * and then notifies the adapter, so it must not be replaced after initRecyclerView.
     */
    private List<CommonLightScenesInfo.PackageSceneInfo> mSceneInfos;
    /**
     * rlFailed and rlEmpty are switched together with the list by setRequestUI.
     */
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Entry currently carrying the choose flag; it is null until a loader finds mChooseSceneId or
     * a tap is confirmed, and the right button refuses to finish while it is null.
     */
    private CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    /**
     * Page the screen was opened from; PAGE_REMOETE_CONTROL switches taps to binding a remote key,
     * and an absent extra reads as 0, which is handled as the ordinary page.
     */
    private int mPageForm = 0;
    /**
     * Scene id to preselect; updateSceneUI keeps it in step with the confirmed tap so later
     * reloads mark the same scene.
     */
    private int mChooseSceneId;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    //配置获取id
    private String mConfigDeviceCode;
    /**
     * Remote group the scene is bound to; the remote page needs it for the group code, the group
     * mesh address and the key-to-scene map.
     */
    private ControllerConfigureInfo.PackageControllerInfo mBindcontrollerInfo;
    /**
     * Item from the latest tap; on the remote page it becomes the choice only after the remote
     * confirms it.
     */
    private CommonLightScenesInfo.PackageSceneInfo mClickSceneInfo;
    /**
     * Remote key being bound; resolveData also uses it to find which scene to preselect.
     */
    private int mKeyNumber;
    /**
     * Created with the activity on the UI thread, so the delayed bind check runs there too.
     */
    private Handler mHandler = new Handler();
    /**
     * Last remote reply accepted by onLightEvent; saveSceneToDevice compares its id with the
     * tapped scene once the delay ends.
     */
    private ControllerConfigureInfo.SceneInfo mRemoteSceneInfo;
    /**
     * Device being configured; when the application has none, init stops before any list is built.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;


    @Override
    protected void onGetBundle(Bundle bundle) {
        // Each getInt falls back to 0 when its extra is absent, which means no preselection, the
        // ordinary page and key 0.
        mChooseSceneId = bundle.getInt("choose_scene_id");
        mPageForm = bundle.getInt("page_form");
        mKeyNumber = bundle.getInt("key_number");
        // Only the remote-control page relies on this; init reads its group code there.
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
        LKLog.debug("dev_wicom_plant_timer_come_int => WicomCommonLightChoonseSceneActivity");
        //非遥控器页面才显示添加按钮
        if (mPageForm != PAGE_REMOETE_CONTROL) {
            tvRight.setText(R.string.common_group_022);
            tvRight.setVisibility(View.VISIBLE);
        }
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, mSceneInfos and the adapter are never created, so no loader may run in
        // that state.
        if (mDeviceDto == null) {
            return;
        }
        initRecyclerView();
        // The remote page reads the server config under the remote's group code and other pages
        // under the device's own code; getScenesFormServer uses this value.
        if (mPageForm == PAGE_REMOETE_CONTROL) {
            mConfigDeviceCode = mBindcontrollerInfo.getGroupCode();
        } else {
            mConfigDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        }
        // initData needs initRecyclerView to have created mSceneInfos and the adapter first.
        initData();
    }

    /**
     * DTOs from the last cache read, kept so the right button can attach the full DTO matching the
     * chosen id; the local list in getPlantLightScenes shadows this field and does not update it.
     */
    List<PlantLightSceneDto> sceneData = null;

    // 从缓存读取场景信息
    void initData() {
        List<PlantLightSceneDto> list = getDataFromCache(mDeviceDto.getDeviceMac());
        sceneData = list;
        if (list == null) {
            return;
        }
        // Rebuilt from scratch so repeated calls do not duplicate entries.
        mSceneInfos.clear();
        for (PlantLightSceneDto plantLightSceneDto : list) {

            String name = plantLightSceneDto.getName();
            int pictureId = plantLightSceneDto.getIconId();
            int id = plantLightSceneDto.getId();
            name = plantLightSceneDto.getName();
            // PackageSceneInfo is an inner class, so an outer CommonLightScenesInfo instance is
            // created just to construct it.
            CommonLightScenesInfo.PackageSceneInfo iotSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, pictureId, id);
            // Marks the cached scene whose id matches mChooseSceneId; with no match nothing is
            // marked and the right button asks for a choice.
            if (iotSceneInfo.getSceneId() == mChooseSceneId) {
                iotSceneInfo.setChoose(true);
                mChooseSceneInfo = iotSceneInfo;
            }
            mSceneInfos.add(iotSceneInfo);
        }
        mSceneAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the scene JSON array stored for the device and turns it into DTOs; any failure is
     * printed and the list built so far is returned, so the result is never null.
     */
    public List<PlantLightSceneDto> getDataFromCache(String deviceId) {
        // The key is the MAC plus a suffix, e.g. a MAC value m gives the key m_scenes.
        String str = SPUtils.getInstance().getString(deviceId + "_scenes");
        List<PlantLightSceneDto> temp_list = new ArrayList<>();

        try {
            LKLog.debug("dev_wicom_plant_timer_GET_list__str => " + str);
            temp_list = getObjectList(str, PlantLightSceneDto.class);

            LKLog.debug("dev_wicom_plant_timer_GET_list => " + temp_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp_list;
    }

    /**
     * Parses a JSON array string element by element with Gson; input that is not an array yields
     * an empty list, and if the third element fails to parse, the first two are returned.
     */
    public static <T> List<T> getObjectList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Creates mSceneInfos and the adapter bound to it, with this activity as the item-click
     * listener; this must run before any loader.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcScenes.setLayoutManager(layoutManager);
        mSceneInfos = new ArrayList<>();
        mSceneAdapter = new CommonLightSceneAdapter(mSceneInfos);
        mSceneAdapter.setOnItemClickListener(this);
        rcScenes.setAdapter(mSceneAdapter);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        // A null item is ignored.
        if (sceneInfo == null) {
            return;
        }
        // Tapping an item equal to the current choice does nothing, so the remote is not rewritten
        // with the same scene.
        if (sceneInfo.equals(mChooseSceneInfo)) {
            return;
        }
        mClickSceneInfo = sceneInfo;

        // On the remote page the mark moves only after the remote confirms; elsewhere it moves at
        // once.
        if (mPageForm == PAGE_REMOETE_CONTROL) {
            saveSceneToDevice();
        } else {
            updateSceneUI();
        }
    }

    /**
     * Subscribes to IoT shadow updates for the device and then asks MQTT for the shadow; each
     * reported update replaces the whole list with the parsed scenes.
     */
    private void getPlantLightScenes() {
        String deviceMac = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowLightManager.getInstance().addIotListener(deviceMac, new IotUpdateListener() {
            @Override
            public void update(String deviceId, GrowWIFiIotBean newWiFiIot) {
                // Parsing runs on the listener's thread; a null result leaves the current list
                // untouched.
                final List<PlantLightSceneDto> sceneData = ParseStringUtils.parseSceneList(newWiFiIot.getState().getReported().scene);
                if (sceneData == null) {
                    return;
                }
                // The list and the adapter are touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSceneInfos.clear();
                        // Reset so that a choice from the previous list cannot survive when the
                        // new list lacks mChooseSceneId.
                        mChooseSceneInfo = null;
                        for (PlantLightSceneDto plantLightSceneDto : sceneData) {
                            String name = plantLightSceneDto.getName();
                            int pictureId = plantLightSceneDto.getIconId();
                            int id = plantLightSceneDto.getId();
                            // Default scenes get a localized name in place of the reported one.
                            boolean isDefault = GrowUtils.isDefaultScene(id);
                            if (isDefault) {
                                name = GrowUtils.getDefaultNameById(mContext, plantLightSceneDto);
                            }
                            CommonLightScenesInfo.PackageSceneInfo iotSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, pictureId, id);
                            if (iotSceneInfo.getSceneId() == mChooseSceneId) {
                                iotSceneInfo.setChoose(true);
                                mChooseSceneInfo = iotSceneInfo;
                            }
                            mSceneInfos.add(iotSceneInfo);
                        }
                        mSceneAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // The listener is registered first so that the shadow reply reaches it.
        MqttManager.getInstance().getShadow(deviceMac);
    }

    /**
     * 更新场景UI
     */
    private void updateSceneUI() {
        // The new mark is set before the old one is cleared; onItemClick ensures the two differ,
        // since otherwise clearing would undo the new mark. mChooseSceneId follows so that reloads
        // keep this choice.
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

    /**
     * 保存场景到设备
     */
    private void saveSceneToDevice() {
        // Both are required: the bind info supplies the remote address and the tap supplies the
        // scene.
        if (mBindcontrollerInfo == null || mClickSceneInfo == null) {
            return;
        }
        showLoading();
        // Writes the key binding and then reads it back so that onLightEvent can store the reply;
        // both calls parse the device mesh address, which must be a decimal integer string or
        // parseInt throws.
        RemoteControlClient.getInstance().addRemoteScene(mBindcontrollerInfo.getGroupMeshAddress(), mKeyNumber, Integer.parseInt(mDeviceDto.getMeshAddress()), mClickSceneInfo.getSceneId(), false, false);
        //调用读取遥控器配置
        RemoteControlClient.getInstance().readRemoter(mBindcontrollerInfo.getGroupMeshAddress(), mKeyNumber, Integer.parseInt(mDeviceDto.getMeshAddress()), false, false);
        // Waits two send intervals plus one second for both commands to go out and the reply to
        // arrive; with an interval of 500 ms the check runs 2000 ms later.
        long delayTime = 2 * PanelClient.CODE_SEND_INTERVAL + 1000L;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // The bind counts as done only if a reply arrived and its id equals the tapped
                // scene; otherwise the failure toast shows and the mark stays on the old scene.
                if (mRemoteSceneInfo == null || mClickSceneInfo == null || mRemoteSceneInfo.getId() != mClickSceneInfo.getSceneId()) {
                    showToast(R.string.socket019);
                    return;
                }
                showToast(R.string.common_mix_205);
                // Tells subscribers about the new binding: the remote group address, key, keymap,
                // scene id and scene name.
                EventBus.getDefault().post(new RemoteSceneBindEvent(true,
                        mBindcontrollerInfo.getGroupMeshAddress(),
                        mKeyNumber,
                        mRemoteSceneInfo.getKeymap(),
                        mRemoteSceneInfo.getId(),
                        mClickSceneInfo.getSceneName()));
                // Only now does the tapped scene become the choice.
                updateSceneUI();
            }
        }, delayTime);

    }

    /**
     * 设备场景绑定回调
     *
     * @param meshLightRemoteEvent 遥控器事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent meshLightRemoteEvent) {
        RemoteInfo remoteInfo = meshLightRemoteEvent.getInfo();
        if (remoteInfo == null) {
            return;
        }
        //过滤分组
        if (mBindcontrollerInfo == null) {
            // With no bind info any reply is accepted; otherwise only replies whose remote address
            // equals this device's mesh address, so replies for other devices cannot overwrite
            // mRemoteSceneInfo.
            mRemoteSceneInfo = new ControllerConfigureInfo().new SceneInfo(remoteInfo.getExpandParameter(), remoteInfo.getKey());
        } else if (remoteInfo.getRemoteAddr() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            mRemoteSceneInfo = new ControllerConfigureInfo().new SceneInfo(remoteInfo.getExpandParameter(), remoteInfo.getKey());
        }
    }

    /**
     * 从iot获取场景
     */
    private void getScenesFormIot() {
        // Loads scenes from the local WiFi scene table; null shows the failure view and an empty
        // list shows the empty view.
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        List<WiFiLightScene> sceneInfos = DBHelper.getInstance().getWiFiLightSceneList(deviceCode);
        if (sceneInfos == null) {
            setRequestUI(false, false);
            return;
        }
        if (sceneInfos.isEmpty()) {
            setRequestUI(false, true);
            return;
        }
        List<WiFiLightScene> defaultSceneInfos = new ArrayList<>();
        List<WiFiLightScene> userSceneInfos = new ArrayList<>();
        for (WiFiLightScene wiFiLightScene : sceneInfos) {
            // Ids 224 through 231 inclusive form the default group, sorted ascending, and all
            // other scenes keep the reverse of the stored order; e.g. ids 5, 226, 9, 224 become
            // 224, 226, 9, 5.
            if (224 <= wiFiLightScene.getSceneId() && wiFiLightScene.getSceneId() <= 231) {
                defaultSceneInfos.add(wiFiLightScene);
            } else {
                userSceneInfos.add(wiFiLightScene);
            }
        }
        Collections.sort(defaultSceneInfos, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                // Only ids 224 to 231 reach this comparator, so the subtraction cannot overflow.
                return o1.getSceneId() - o2.getSceneId();
            }
        });
        // sceneInfos is reused to hold the merged order, defaults first.
        sceneInfos.clear();
        sceneInfos.addAll(defaultSceneInfos);
        Collections.reverse(userSceneInfos);
        sceneInfos.addAll(userSceneInfos);
        mSceneInfos.clear();
        for (WiFiLightScene wiFiLightScene : sceneInfos) {
            int id = wiFiLightScene.getSceneId();
            int pictureId = wiFiLightScene.getPictureId();
            String name = wiFiLightScene.getSceneName();
            // An unnamed scene takes its default icon and name from its id.
            if (StringUtil.isEmpty(name)) {
                pictureId = MeshLightUtils.getSceneDefaultIconId(wiFiLightScene.getSceneId());
                name = MeshLightUtils.getSceneDefaultName(mContext, wiFiLightScene.getSceneId());
            }
            CommonLightScenesInfo.PackageSceneInfo iotSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, pictureId, id);
            if (iotSceneInfo.getSceneId() == mChooseSceneId) {
                iotSceneInfo.setChoose(true);
                mChooseSceneInfo = iotSceneInfo;
            }
            mSceneInfos.add(iotSceneInfo);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        // The list is shown even when no entry matched mChooseSceneId.
        setRequestUI(true, false);
    }

    /**
     * 从服务器获取场景
     */
    private void getScenesFormServer() {
        // Loading is shown with 10000L passed; both callbacks dismiss it before acting.
        showLoading(10000L);
        LKLog.showSevenColorful("enter the method block");
        // Logged-in users query the config item through DeviceApi and guests through the tourist
        // endpoint; both use mConfigDeviceCode and handle the result the same way.
        if (HomeUtil.isLogin()) {
            mDeviceApi.getDeviceConfigItem(mConfigDeviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo configureInfo) {
                    dismissLoading();
                    resolveData(configureInfo);
                }

                @Override
                public void fail(int errorCode) {
                    dismissLoading();
                    // A failure shows a toast and the failure view, whose retry button calls this
                    // method again.
                    showToast(R.string.strip0030);
                    setRequestUI(false, false);
                }
            });
        } else {
            mRequestApi.getTouristDeviceConfigItem(mConfigDeviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo configureInfo) {
                    dismissLoading();
                    resolveData(configureInfo);
                }

                @Override
                public void fail(int errorCode) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                    setRequestUI(false, false);
                }
            });
        }
    }

    /**
     * 设置请求UI
     *
     * @param showList  是否显示列表
     * @param showEmpty 列表为空时切换显示空界面UI
     */
    private void setRequestUI(boolean showList, boolean showEmpty) {
        // After each call exactly one of the list, the empty view and the failure view is visible;
        // showEmpty matters only when showList is false.
        if (showList) {
            rcScenes.setVisibility(View.VISIBLE);
            rlFailed.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);
        } else {
            rcScenes.setVisibility(View.GONE);
            if (showEmpty) {
                rlEmpty.setVisibility(View.VISIBLE);
                rlFailed.setVisibility(View.GONE);
            } else {
                rlFailed.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 保存场景信息到服务器
     *
     * @param lights 场景信息
     */
    private void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> lights) {
        String json;
        // A null or empty list is stored as the DELETE_SCENES_CONFIGUREINFO_NULL marker, which
        // resolveData reads back as "no scenes"; anything else is stored as the Gson JSON of a
        // CommonLightScenesInfo.
        if (lights == null || lights.size() == 0) {
            json = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo meshGroupLightsInfo = new CommonLightScenesInfo();
            meshGroupLightsInfo.setScenes(lights);
            Gson gson = new Gson();
            json = gson.toJson(meshGroupLightsInfo);
        }
        // Groups are stored under their small-group code and single devices under their device
        // code; with no code the upload is skipped.
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        // Both callbacks ignore the result, so a failed save is not reported.
        if (HomeUtil.isLogin()) {
            mDeviceApi.setDeviceConfigItem(deviceCode, json, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                }

                @Override
                public void fail(int errorCode) {
                }
            });
        } else {
            mRequestApi.setTouristDeviceConfigItem(deviceCode, json, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                }

                @Override
                public void fail(int errorCode) {

                }
            });
        }
    }

    /**
     * 解析数据
     *
     * @param configureInfo 配置信息
     */
    private void resolveData(MeshRemoteConfigureInfo configureInfo) {
        String json;
        // A missing config item, an empty value or the device-deleted marker all fall back to
        // generated defaults.
        if (configureInfo.getConfigItemInfo() == null) {
            setDefauleScenes();
            return;
        } else {
            json = configureInfo.getConfigItemInfo().getConfigItem();
        }
        if (StringUtil.isEmpty(json) || json.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            setDefauleScenes();
            return;
        }
        // The scenes-deleted marker means an empty list was saved, so the empty view is shown
        // instead of regenerating defaults.
        if (json.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
            setRequestUI(false, true);
            return;
        }
        Gson gson = new Gson();
        CommonLightScenesInfo scenesInfo = gson.fromJson(json, CommonLightScenesInfo.class);
        // JSON without a scenes array also falls back to defaults.
        if (scenesInfo == null || scenesInfo.getScenes() == null) {
            setDefauleScenes();
            return;
        } else {
            mSceneInfos.clear();
            mSceneInfos.addAll(scenesInfo.getScenes());
            int sceneId;
            // On the remote page the preselected scene is the one the bind info maps to
            // mKeyNumber, or id 0 when no entry has that key; e.g. key 2 with keymap 1 to id 7 and
            // keymap 2 to id 9 selects scene 9. Elsewhere it is mChooseSceneId.
            if (mPageForm == PAGE_REMOETE_CONTROL) {
                sceneId = 0;
                List<ControllerConfigureInfo.SceneInfo> infos = mBindcontrollerInfo.getSceneInfos();
                for (ControllerConfigureInfo.SceneInfo info : infos) {
                    if (info.getKeymap() == mKeyNumber) {
                        sceneId = info.getId();
                        break;
                    }
                }
            } else {
                sceneId = mChooseSceneId;
            }
            for (CommonLightScenesInfo.PackageSceneInfo iotSceneInfo : mSceneInfos) {
                // Every entry's flag is rewritten, so any flag carried in the JSON is overwritten.
                iotSceneInfo.setChoose(sceneId == iotSceneInfo.getSceneId());
                if (sceneId == iotSceneInfo.getSceneId()) {
                    mChooseSceneInfo = iotSceneInfo;
                }
            }
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        setRequestUI(true, false);
    }

    /**
     * 设置默认场景
     */
    private void setDefauleScenes() {
        // Builds defaults from the device's colorful page codes in the local DB; a missing record
        // or an empty code shows the empty view.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setRequestUI(false, true);
            return;
        }
        String colorfulStyleCode = commonLightInfo.getColorfulPageCode();
        // The stored value is comma-separated, e.g. a,b gives the list [a, b], from which the page
        // style is chosen.
        String[] styleCodes = colorfulStyleCode.split(",");
        List<String> styleCodeList = Arrays.asList(styleCodes);
        if (styleCodeList == null) {
            setRequestUI(false, true);
            return;
        }
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(styleCodeList);
        List<Integer> sceneIds = null;
        // The connection model picks the id set: sigmesh, sigmesh-WiFi and WiCom use the sigmesh
        // ids, pro lamps use their own defaults, and everything else uses the WiCom ids.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            sceneIds = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        } else if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            sceneIds = MeshLightUtils.getProLightDefaultScenesIds(pageStyle);
        } else {
            sceneIds = MeshLightUtils.getWicomScenesIds(pageStyle);
        }
        List<CommonLightScenesInfo.PackageSceneInfo> defaultScenes;
        defaultScenes = MeshLightUtils.getDefaultScenes(mContext, sceneIds, pageStyle);
        // WiCom devices additionally flag each generated scene as a default scene.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo defaultScene : defaultScenes) {
                defaultScene.setDefaultScene();
            }
        }
        mSceneInfos.clear();
        mSceneInfos.addAll(defaultScenes);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        setRequestUI(true, false);
        // Defaults are uploaded so the next server load finds them; an empty generated list is
        // saved as the scenes-deleted marker, and later loads then show the empty view.
        saveScenesToServer(defaultScenes);
    }

    /**
     * Retry reloads from the server; the right button returns the chosen scene.
     */
    @OnClick({R.id.tv_right, R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                // 重新加载
                getScenesFormServer();
                break;
            case R.id.tv_right:
                // Nothing is chosen yet, so a toast shows and the screen stays open.
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_229);
                } else {
                    Intent resultIntent = new Intent();

                    // sceneData is set only by initData; the loop has no break, so with duplicate
                    // ids the last match is the one returned.
                    if (sceneData != null) {
                        for (PlantLightSceneDto s : sceneData) {
                            if (s.getId() == mChooseSceneInfo.getSceneId())
                                resultIntent.putExtra("BUNDLE_KEY_RESULT_CHOOSE_SCENE_2", s);
                        }
                    }
                    // The chosen PackageSceneInfo is always attached; the DTO extra is added only
                    // when a cached DTO shares its id.
                    resultIntent.putExtra("result_choose_scene", mChooseSceneInfo);
                    setResult(RESULT_OK, resultIntent);
                    AppManager.getAppManager().finishActivity(this);
                }
                break;
            default:
                break;
        }
    }

}
