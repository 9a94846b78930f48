/*
 * Lets the user pick a lighting scene for the current device, either to return it to the caller or
 * to bind it to a remote-control key. The scene list comes from one of three places, decided by
 * the connection model and product type: the device shadow over MQTT, the local database, or the
 * server config item, with built-in defaults as a fallback. Every source fills the shared
 * mSceneInfos list, marks the entry whose id equals mChooseSceneId, hides some names through
 * loadDataSource, and then refreshes the adapter. In remote-control mode a tap writes the scene to
 * the key and waits a fixed time for a mesh readback event before confirming.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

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

public class TableLampLightChoonseSceneActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rcScenes)
    RecyclerView rcScenes;
    private CommonLightSceneAdapter mSceneAdapter;
    /**
     * Backing list owned by the adapter; each loader clears and refills it in place so the adapter
     * keeps the same reference.
     */
    private List<CommonLightScenesInfo.PackageSceneInfo> mSceneInfos;

    private Handler mHandler = new Handler();
    /**
     * mChooseSceneInfo is the entry currently shown as chosen; mClickSceneInfo is the latest tap,
     * which only becomes chosen once updateSceneUI runs.
     */
    private CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo, mClickSceneInfo;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Id of the scene to pre-mark, read from the bundle and updated whenever a selection is
     * committed.
     */
    private int mChooseSceneId;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Code used to fetch the server config item: the bound controller's group code in remote mode,
     * otherwise the device's own code.
     */
    private String mConfigDeviceCode;

    private int mKeyNumber;
    private ControllerConfigureInfo.PackageControllerInfo mBindcontrollerInfo;
    /**
     * Latest scene readback from the mesh, written by onLightEvent and checked by the delayed
     * runnable in saveSceneToDevice.
     */
    private ControllerConfigureInfo.SceneInfo mRemoteSceneInfo;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Equal to PAGE_REMOETE_CONTROL when opened for a remote key; any other value is the plain
     * pick-and-return mode.
     */
    private int mPageForm;    //1从面板进入


    public static final int PAGE_REMOETE_CONTROL = 1;

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_choonse_scene;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Missing keys read as 0, so without "page_form" the screen runs in pick-and-return mode.
        mChooseSceneId = bundle.getInt("choose_scene_id");
        mPageForm = bundle.getInt("page_form");
        mKeyNumber = bundle.getInt("key_number");
        // Only read in remote-control mode, where init and resolveData dereference it without a
        // null check.
        mBindcontrollerInfo = (ControllerConfigureInfo.PackageControllerInfo) bundle.getSerializable("bind_info_item");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.downlight004);
        // The confirm button is shown only in pick-and-return mode; in remote mode a tap saves
        // straight to the key.
        if (mPageForm != PAGE_REMOETE_CONTROL) {
            tvRight.setText(R.string.common_group_022);
            tvRight.setVisibility(View.VISIBLE);
        }

        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        // Without a current device nothing is loaded and the adapter is never created.
        if (mDeviceDto == null) {
            return;
        }

        initRecyclerView();

        if (mPageForm == PAGE_REMOETE_CONTROL) {
            mConfigDeviceCode = mBindcontrollerInfo.getGroupCode();

        } else {
            mConfigDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);

        }
        // WiFi grow lamps read scenes from the MQTT shadow, other WiFi lamps from the local
        // database, and every other connection model from the server.
        if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
            if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                getPlantLightScenes();
            } else {
                getScenesFormIot();
            }
        } else {
            getScenesFormServer();

        }
    }

    /**
     * 初始化Adapter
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
        // The adapter holds the filtered mSceneInfos, so position maps directly to a shown entry.
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return;
        }

        // Tapping the entry that is already chosen does nothing, so no duplicate save is sent to
        // the remote.
        if (packageSceneInfo.equals(mChooseSceneInfo)) {
            return;
        }

        mClickSceneInfo = packageSceneInfo;

        // In remote mode the UI only moves after the device confirms, while the other mode updates
        // at once.
        if (mPageForm == PAGE_REMOETE_CONTROL) {
            saveSceneToDevice();
        } else {

            updateSceneUI();
        }
    }

    /**
     * 从MQTT获取植物灯场景
     */
    private void getPlantLightScenes() {
        // The listener is keyed by the query code and registered before getShadow is sent, so the
        // shadow reply is not missed.
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowLightManager.getInstance().addIotListener(deviceCode, new IotUpdateListener() {
            @Override
            public void update(String deviceCode, GrowWIFiIotBean dataResponse) {
                // A null parse result leaves the current list untouched.
                final List<PlantLightSceneDto> sceneList = ParseStringUtils.parseSceneList(dataResponse.getState().getReported().scene);
                if (sceneList == null) {
                    return;
                }
                // The update may arrive off the main thread, so the list and the adapter are
                // refreshed via runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSceneInfos.clear();
                        // Cleared first so that, if no scene matches mChooseSceneId, the confirm
                        // button reports that nothing is chosen.
                        mChooseSceneInfo = null;
                        for (PlantLightSceneDto sceneDto : sceneList) {
                            String sceneName = sceneDto.getName();
                            int picID = sceneDto.getIconId();
                            int sceneId = sceneDto.getId();
                            // Scenes recognised as defaults get a localized name in place of the
                            // name stored on the device.
                            if (GrowUtils.isDefaultScene(sceneId)) {
                                sceneName = GrowUtils.getDefaultNameById(mContext, sceneDto);
                            }
                            CommonLightScenesInfo.PackageSceneInfo sceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(sceneName, picID, sceneId);
                            if (sceneInfo.getSceneId() == mChooseSceneId) {
                                sceneInfo.setChoose(true);
                                mChooseSceneInfo = sceneInfo;
                            }

                            mSceneInfos.add(sceneInfo);
                        }
                        loadDataSource();
                        mSceneAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        MqttManager.getInstance().getShadow(deviceCode);
    }

    /**
     * Requires mClickSceneInfo to be set; sets its flag before clearing the old one, so tapping
     * the same entry would still end with it chosen.
     */
    private void updateSceneUI() {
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
     * 保存场景至面板按键
     */
    private void saveSceneToDevice() {
        // Both are needed: the controller supplies the group mesh address and the click supplies
        // the scene id.
        if (mBindcontrollerInfo == null || mClickSceneInfo == null) {
            return;
        }

        showLoading();
        // The add and the read are sent back to back; the read asks the remote to report the key,
        // which arrives later as a MeshLightRemoteEvent.
        RemoteControlClient.getInstance().addRemoteScene(mBindcontrollerInfo.getGroupMeshAddress(),
                mKeyNumber,
                Integer.parseInt(mDeviceDto.getMeshAddress()),
                mClickSceneInfo.getSceneId(),
                false,
                false);

        RemoteControlClient.getInstance().readRemoter(mBindcontrollerInfo.getGroupMeshAddress(),
                mKeyNumber,
                Integer.parseInt(mDeviceDto.getMeshAddress()),
                false,
                false);

        // Waits two send intervals plus one second, giving both mesh commands time to go out and
        // the readback time to arrive.
        long sendGroupdelay = 2 * PanelClient.CODE_SEND_INTERVAL + 1000L;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Success requires a readback whose id equals the tapped scene; a stale readback
                // from an earlier scene or no readback at all counts as failure.
                if (mRemoteSceneInfo != null && mClickSceneInfo != null && mRemoteSceneInfo.getId() == mClickSceneInfo.getSceneId()) {
                    showToast(R.string.common_mix_205);

                    // Listeners receive the group address, key, keymap and scene id from the
                    // readback together with the tapped scene's display name.
                    EventBus.getDefault().post(new RemoteSceneBindEvent(true,
                            mBindcontrollerInfo.getGroupMeshAddress(),
                            mKeyNumber, mRemoteSceneInfo.getKeymap(),
                            mRemoteSceneInfo.getId(),
                            mClickSceneInfo.getSceneName()));

                    // Only on confirmed success does the tapped entry become the chosen one.
                    updateSceneUI();
                } else {
                    showToast(R.string.socket019);
                }
            }
        }, sendGroupdelay);
    }

    /**
     * Delivered on the main thread, so the write to mRemoteSceneInfo is seen by the Handler
     * runnable, which also runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        RemoteInfo info = event.getInfo();
        if (info == null) {
            return;
        }

        // When a controller is bound, readbacks from a remote whose address differs from the
        // current device's mesh address are ignored.
        if (mBindcontrollerInfo != null && info.getRemoteAddr() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }

        // The expand parameter becomes the scene id and the key becomes the keymap, matching what
        // saveSceneToDevice compares.
        mRemoteSceneInfo = new ControllerConfigureInfo().new SceneInfo(
                info.getExpandParameter(),
                info.getKey());
    }

    /**
     * 从本地数据库查询Wifi灯场景数据
     */
    private void getScenesFormIot() {
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        List<WiFiLightScene> sceneInfos = DBHelper.getInstance().getWiFiLightSceneList(deviceCode);
        // A null result shows the failed panel, while an empty list shows the empty panel.
        if (sceneInfos == null) {
            setRequestUI(false, false);
            return;
        }
        if (sceneInfos.isEmpty()) {
            setRequestUI(false, true);
            return;
        }

        List<WiFiLightScene> defaultList = new ArrayList<>();
        List<WiFiLightScene> customList = new ArrayList<>();
        for (WiFiLightScene wiFiLightScene : sceneInfos) {
            // Ids from 224 to 231 inclusive go to one group sorted ascending, the rest keep their
            // database order reversed and follow. Example: [5, 226, 9, 224] becomes [224, 226]
            // then [9, 5], giving [224, 226, 9, 5].
            if (224 <= wiFiLightScene.getSceneId() && wiFiLightScene.getSceneId() <= 231) {
                defaultList.add(wiFiLightScene);
            } else {
                customList.add(wiFiLightScene);
            }
        }
        Collections.sort(defaultList, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene p1, WiFiLightScene p2) {
                // Subtraction is fine here because every id in this list lies between 224 and 231.
                return p1.getSceneId() - p2.getSceneId();
            }
        });
        // The database list is reused as the merged, reordered list.
        sceneInfos.clear();
        sceneInfos.addAll(defaultList);
        Collections.reverse(customList);
        sceneInfos.addAll(customList);
        mSceneInfos.clear();
        for (WiFiLightScene wifi : sceneInfos) {
            int sceneId = wifi.getSceneId();
            int picID = wifi.getPictureId();
            String sceneName = wifi.getSceneName();
            // A scene with no stored name gets both its icon and name from the defaults for its
            // id, replacing the stored picture id.
            if (StringUtil.isEmpty(sceneName)) {
                picID = MeshLightUtils.getSceneDefaultIconId(wifi.getSceneId());
                sceneName = MeshLightUtils.getSceneDefaultName(mContext, wifi.getSceneId());
            }
            CommonLightScenesInfo.PackageSceneInfo sceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(sceneName, picID, sceneId);
            if (sceneInfo.getSceneId() == mChooseSceneId) {
                sceneInfo.setChoose(true);
                mChooseSceneInfo = sceneInfo;
            }

            mSceneInfos.add(sceneInfo);
        }

        loadDataSource();
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }

        setRequestUI(true, false);
    }

    /**
     * 从服务器获取场景数据
     */

    private void getScenesFormServer() {

        // The loading dialog is given a ten-second limit, and both callbacks dismiss it as soon as
        // a response arrives.
        showLoading(10 * 1000L);
        LKLog.showSevenColorful("enter the method block");
        if (HomeUtil.isLogin()) {
            // Logged-in users and guests use different endpoints, but both handle the response the
            // same way.
            mDeviceApi.getDeviceConfigItem(mConfigDeviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    dismissLoading();
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int errorCode) {
                    // A request failure shows the failed panel, where the retry button is
                    // available.
                    dismissLoading();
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
                public void fail(int errorCode) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                    setRequestUI(false, false);
                }
            });
        }

    }

    /**
     * Shows exactly one of the list, the empty panel or the failed panel; isEmpty only matters
     * when success is false.
     */
    private void setRequestUI(boolean success, boolean isEmpty) {
        if (success) {
            rcScenes.setVisibility(View.VISIBLE);
            rlFailed.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);

        } else {
            rcScenes.setVisibility(View.GONE);
            if (isEmpty) {
                rlEmpty.setVisibility(View.VISIBLE);
                rlFailed.setVisibility(View.GONE);
            } else {
                rlFailed.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    private void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos) {
        String requestBody;
        // An empty or null list is stored as the scenes sentinel, which resolveData later turns
        // into the empty panel.
        if (scenesInfos == null || scenesInfos.size() == 0) {
            requestBody = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo groupScenesInfo = new CommonLightScenesInfo();
            groupScenesInfo.setScenes(scenesInfos);
            requestBody = new Gson().toJson(groupScenesInfo);
        }

        String deviceCode = "";

        // Groups are saved under their small group code and single devices under their device
        // code; with no code nothing is sent.
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }

        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }

        if (HomeUtil.isLogin()) {
            // Fire-and-forget: both outcomes are ignored and the screen does not change.
            mDeviceApi.setDeviceConfigItem(deviceCode, requestBody, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                }

                @Override
                public void fail(int errorCode) {

                }
            });
        } else {
            mRequestApi.setTouristDeviceConfigItem(deviceCode, requestBody, null).enqueue(new CallBack<EmptyInfo>() {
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
     * Chooses between stored scenes, the empty panel and defaults: no config item, a blank item or
     * the device sentinel fall back to defaults, while the scenes sentinel shows the empty panel.
     */
    private void resolveData(MeshRemoteConfigureInfo info) {
        if (info.getConfigItemInfo() != null) {
            String json = info.getConfigItemInfo().getConfigItem();
            if (!StringUtil.isEmpty(json) && !json.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                if (json.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    setRequestUI(false, true);
                } else {
                    // Unparseable content that yields null, or JSON without a scenes array, also
                    // falls back to defaults.
                    CommonLightScenesInfo groupScenesInfo = new Gson().fromJson(json, CommonLightScenesInfo.class);
                    if (groupScenesInfo == null || groupScenesInfo.getScenes() == null) {
                        setDefauleScenes();
                        return;
                    } else {
                        mSceneInfos.clear();
                        mSceneInfos.addAll(groupScenesInfo.getScenes());

                        int chooseId;
                        // In remote mode the pre-marked scene is the one bound to this key on the
                        // controller. Example: a SceneInfo with keymap 2 and id 17, with
                        // mKeyNumber 2, marks scene 17; if no keymap matches, chooseId stays 0.
                        if (mPageForm == PAGE_REMOETE_CONTROL) {
                            chooseId = 0;
                            List<ControllerConfigureInfo.SceneInfo> sceneInfos = mBindcontrollerInfo.getSceneInfos();
                            for (ControllerConfigureInfo.SceneInfo sceneInfo : sceneInfos) {
                                if (sceneInfo.getKeymap() == mKeyNumber) {
                                    chooseId = sceneInfo.getId();
                                    break;
                                }
                            }
                        } else {
                            chooseId = mChooseSceneId;
                        }

                        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mSceneInfos) {
                            // Sets each flag explicitly, clearing any choose state that came from
                            // the parsed JSON.
                            packageSceneInfo.setChoose(chooseId == packageSceneInfo.getSceneId());
                            if (chooseId == packageSceneInfo.getSceneId()) {
                                mChooseSceneInfo = packageSceneInfo;
                            }
                        }
                    }

                    loadDataSource();
                    if (mSceneAdapter != null) {
                        mSceneAdapter.notifyDataSetChanged();
                    }

                    setRequestUI(true, false);
                }
            } else {
                setDefauleScenes();
            }
        } else {
            setDefauleScenes();
        }
    }

    /**
     * 从mSceneInfos中过滤掉不显示的场景
     */
    public void loadDataSource() {
        List<CommonLightScenesInfo.PackageSceneInfo> scenesInfoCachelist = new ArrayList<>();
        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo :
                mSceneInfos) {
            LKLog.debug("loadDataSource ===> " + packageSceneInfo.getSceneName());
            // Matching is exact and case-sensitive, so renamed scenes stay visible.
            if (!"斑斓".equals(packageSceneInfo.getSceneName()) &&
                    !"游戏".equals(packageSceneInfo.getSceneName()) &&
                    !"聚会".equals(packageSceneInfo.getSceneName()) &&
                    !"Gorgeous".equals(packageSceneInfo.getSceneName()) &&
                    !"Games".equals(packageSceneInfo.getSceneName()) &&
                    !"Party".equals(packageSceneInfo.getSceneName())
                    && !"ゴージャス".equals(packageSceneInfo.getSceneName())
                    && !"ゲーム".equals(packageSceneInfo.getSceneName())
                    && !"パーティー".equals(packageSceneInfo.getSceneName())
            ) {
                scenesInfoCachelist.add(packageSceneInfo);
            }
        }
        mSceneInfos.clear();
        mSceneInfos.addAll(scenesInfoCachelist);
    }

    /**
     * Builds built-in scenes from the colorful page code stored for the device; with no stored
     * light info or an empty code, the empty panel is shown instead.
     */
    private void setDefauleScenes() {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (lightInfo == null || StringUtil.isEmpty(lightInfo.getColorfulPageCode())) {
            setRequestUI(false, true);
        } else {
            // The comma-separated code is turned into a page style, which drives both the scene
            // ids and the default scene list.
            List<String> ids = Arrays.asList(lightInfo.getColorfulPageCode().split(","));
            if (ids == null) {
                setRequestUI(false, true);
            } else {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(ids);
                List<Integer> sceneIds;
                // The id source follows the connection model: Sigmesh or WiCom first, then
                // professional lamps by product type, otherwise the Telink ids.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    sceneIds = MeshLightUtils.getSigmeshScenesIds(pageStyle);
                } else if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    sceneIds = MeshLightUtils.getProLightDefaultScenesIds(pageStyle);

                } else {
                    sceneIds = MeshLightUtils.getTelinkScenesIds(pageStyle);
                }
                List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext, sceneIds, pageStyle);
                // WiCom devices mark every built-in scene as a default scene before it is shown or
                // saved.
                if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : packageSceneInfos) {
                        packageSceneInfo.setDefaultScene();
                    }
                }
                mSceneInfos.clear();
                // mSceneInfos receives a copy, so the filter below does not touch
                // packageSceneInfos and the server gets the full default set.
                mSceneInfos.addAll(packageSceneInfos);
                loadDataSource();

                if (mSceneAdapter != null) {
                    mSceneAdapter.notifyDataSetChanged();
                }
                setRequestUI(true, false);
                // Saving the defaults lets the next server load take the stored-scenes path
                // instead of rebuilding them.
                saveScenesToServer(packageSceneInfos);
            }
        }
    }

    @OnClick({R.id.tv_request_again, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                // Retry reloads from the same source as the first load.
                if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && !HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    getScenesFormIot();
                } else {
                    getScenesFormServer();
                }
                break;
            case R.id.tv_right:
                // A selection is required; nothing is returned until an entry has been chosen.
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_229);
                    return;
                }

                Intent intent = new Intent();
                // The chosen entry is returned as an extra under "result_choose_scene" with
                // RESULT_OK, and the activity then closes through AppManager.
                intent.putExtra("result_choose_scene", mChooseSceneInfo);
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }
}
