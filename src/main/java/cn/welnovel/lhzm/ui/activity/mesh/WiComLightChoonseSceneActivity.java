/*
 * Shows a list of light scenes for the current device and lets the user pick one, either to return
 * it to the caller or to bind it to a key on a remote. init reads the device from the application,
 * then loads scenes from one of three sources: an MQTT shadow reply for grow lamps, the local
 * database for other WiFi lamps, or the server config item otherwise, with generated defaults as a
 * fallback that are also written back to the server. Every loader refills the shared mSceneInfos
 * list that backs the adapter, and marks the entry whose id matches the saved choice as
 * mChooseSceneInfo. In remote-control mode a tap sends a bind command, and the selection only
 * moves once an EventBus panel reply echoes the same scene id; in other modes the tap moves the
 * selection locally and the right-hand button returns it as the activity result.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.WiComRemoteControlClient;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteSceneBindEvent;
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
import cn.welnovel.lhzm.util.HomeUtil;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives list taps through the adapter's item-click listener; the annotated view fields are
 * filled by the generated binding class before init runs.
 */
public class WiComLightChoonseSceneActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rcScenes)
    RecyclerView rcScenes;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Handed to the adapter by reference, so loaders clear and refill it in place and then call
     * notifyDataSetChanged instead of replacing the list.
     */
    private List<CommonLightScenesInfo.PackageSceneInfo> mSceneInfos;
    private CommonLightSceneAdapter mSceneAdapter;
    /**
     * Loaders compare each scene id against this to preselect an entry, and updateSceneUI keeps it
     * in step with the latest choice.
     */
    private int mChooseSceneId;//已保存的场景的ID
    /**
     * Compared only with PAGE_REMOETE_CONTROL, which switches between binding to a remote key and
     * plain selection.
     */
    private int mPageForm;//页面来源
    /**
     * In remote mode this supplies the group code for the server query, the remote MAC for the
     * bind command and the existing key bindings; init reads it without a null check in that mode.
     */
    private ControllerConfigureInfo.PackageControllerInfo mBindcontrollerInfo;
    private CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;//本地临时保存的选中场景
    /**
     * Key on the remote being bound; panel replies for any other key are ignored.
     */
    private int mKeyNumber;

    public static final int PAGE_REMOETE_CONTROL = 1;

    private ControllerConfigureInfo.SceneInfo mRemoteSceneInfo;//遥控器返回的场景
    /**
     * Code passed to the server config query: the remote's group code in remote mode, otherwise a
     * code derived from the device.
     */
    private String mConfigDeviceCode;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private Handler mHandler = new Handler();

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private IotUpdateListener mIotUpdateListener;//植物灯场景数据监听，页面销毁时移除

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so a caller that omits page_form gets plain
        // selection mode.
        mChooseSceneId = bundle.getInt("choose_scene_id");
        mPageForm = bundle.getInt("page_form");
        mKeyNumber = bundle.getInt("key_number");
        mBindcontrollerInfo = (ControllerConfigureInfo.PackageControllerInfo) bundle.getSerializable("bind_info_item");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.downlight004);
        // Only plain selection mode shows the confirm button; in remote mode a selection is
        // committed by the device reply instead.
        if(mPageForm != PAGE_REMOETE_CONTROL){//不是绑定页面
            tvRight.setText(R.string.common_group_022);
            tvRight.setVisibility(View.VISIBLE);
        }
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device the recycler view is never set up and no loader runs, so the
        // page stays blank.
        if (null == mDeviceDto) {
            return;
        }
        // Must run before any loader, because every loader writes into mSceneInfos and notifies
        // mSceneAdapter.
        initRecyclerView();

        if(mPageForm == PAGE_REMOETE_CONTROL){
            mConfigDeviceCode = mBindcontrollerInfo.getGroupCode();
        }else{
            mConfigDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        }
        // Grow lamps read scenes from the MQTT shadow, other WiFi lamps from the local database,
        // and every other connect model from the server.
        if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
            // 判断是否是植物灯
            if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                getPlantLightScenes();
            } else {
                getScenesFormIot();
            }
        }else{
            getScenesFormServer();
        }
    }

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
        // A tap on the entry that is already selected does nothing.
        if (null == sceneInfo || sceneInfo.equals(mChooseSceneInfo)) {
            return;
        }
        // Held as the pending choice; in remote mode it becomes the selection only after a
        // matching reply in onWiComPanelEvent.
        mClickSceneInfo = sceneInfo;
        if (mPageForm == PAGE_REMOETE_CONTROL) {
            saveSceneToDevice();
        } else {
            updateSceneUI();
        }
    }

    /**
     * 获取植物灯的场景列表
     */
    private void getPlantLightScenes() {
        String iotCode;
        iotCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        // Registered before the shadow request below, so the reply that fills the list reaches
        // this listener. It is removed in onDestroy.
        GrowLightManager.getInstance().addIotListener(iotCode, mIotUpdateListener = new IotUpdateListener() {
            @Override
            public void update(String deviceName, GrowWIFiIotBean bean) {
                // The reported state carries the scene map; if it does not parse into a list the
                // current list is left as it was.
                Map<String, String> scene = bean.getState().getReported().scene;
                final List<PlantLightSceneDto> list = ParseStringUtils.parseSceneList(scene);
                if (null == list) {
                    return;
                }
                // The listener may be called off the main thread, so the list and adapter are only
                // touched inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSceneInfos.clear();
                        // Entries are rebuilt as new objects, so the old selection reference is
                        // dropped and set again only if an id matches mChooseSceneId.
                        mChooseSceneInfo = null;
                        for (PlantLightSceneDto info : list) {
                            String sceneName = info.getName();
                            int iconId = info.getIconId();
                            int sceneId = info.getId();
                            // Default scenes are shown with a localized name instead of the name
                            // stored on the device.
                            if (GrowUtils.isDefaultScene(sceneId)) {
                                sceneName = GrowUtils.getDefaultNameById(mContext, info);
                            }
                            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(sceneName, iconId, sceneId);
                            if (packageSceneInfo.getSceneId() == mChooseSceneId) {
                                packageSceneInfo.setChoose(true);
                                mChooseSceneInfo = packageSceneInfo;
                            }
                            mSceneInfos.add(packageSceneInfo);
                        }
                        mSceneAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Asks for the device shadow; the reply reaches the listener registered above.
        MqttManager.getInstance().getShadow(iotCode);
    }

    private CommonLightScenesInfo.PackageSceneInfo mClickSceneInfo;//本地临时保存的新选中的场景

    /**
     * 点击item刷新UI界面
     */
    private void updateSceneUI() {
        // Flags the new entry before clearing the old, then a single notifyDataSetChanged redraws
        // both rows.
        mClickSceneInfo.setChoose(true);
        if (mChooseSceneInfo != null) {
            mChooseSceneInfo.setChoose(false);
        }
        if (null != mSceneAdapter) {
            mSceneAdapter.notifyDataSetChanged();
        }
        mChooseSceneInfo = mClickSceneInfo;
        // Keeps the saved id in step so a reload preselects the same scene.
        mChooseSceneId = mClickSceneInfo.getSceneId();
    }

    /**
     * 给遥控器保存场景或应用场景到设备
     */
    private void saveSceneToDevice() {
        if (mBindcontrollerInfo == null || mClickSceneInfo == null) {
            return;
        }
        // The loading view stays up until onWiComPanelEvent receives the reply for this key.
        showLoading();
        long commandInterval = 0;
        // Sends the remote MAC, the key number, this light's MAC and the tapped scene id as one
        // bind command.
        WiComRemoteControlClient.getInstance().addRemoteScene(mBindcontrollerInfo.getDeviceMac(),mKeyNumber, mDeviceDto.getDeviceMac(),mClickSceneInfo.getSceneId());
        commandInterval += PanelClient.CODE_SEND_INTERVAL;
    }

    /**
     * 收到遥控器返回的数据，回调到UI
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent event) {
        Log.e("onWiComPanelEvent", "invoke");
        // Only replies with cmd 0 for the key being bound are handled; everything else is dropped
        // before the loading view is dismissed.
        if(event.cmd != 0 || event.key != mKeyNumber){
            return;
        }
        // The first parameter of the reply is read as the scene id the remote now holds for this
        // key.
        mRemoteSceneInfo = new ControllerConfigureInfo().new SceneInfo(event.para[0], event.key);
        dismissLoading();
        if (mRemoteSceneInfo == null || mClickSceneInfo == null) {
            showToast(R.string.socket019);
            return;
        }
        // For example, tapping scene 5 and getting a reply whose first parameter is 5 shows the
        // success toast, posts the bind event and moves the selection; a reply of 3 shows the
        // failure toast and the selection stays unchanged.
        if (mRemoteSceneInfo.getId() != mClickSceneInfo.getSceneId()) {
            showToast(R.string.socket019);
            return;
        }
        showToast(R.string.common_mix_205);
        // Lets other screens update the key's binding with the remote MAC, key, key map, scene id
        // and scene name.
        EventBus.getDefault().post(new WiComRemoteSceneBindEvent(true, mBindcontrollerInfo.getDeviceMac(), mKeyNumber, mRemoteSceneInfo.getKeymap(), mRemoteSceneInfo.getId(),mClickSceneInfo.getSceneName()));
        updateSceneUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        RemoteInfo info = event.getInfo();
        if (info == null) {
            return;
        }
        // The device's mesh address string is parsed as an int and compared with the event's
        // remote address to filter events from other devices.
        if(mBindcontrollerInfo != null && info.getRemoteAddr() != Integer.parseInt(mDeviceDto.getMeshAddress())){
            return;
        }
        // Stores the scene and key reported by the mesh event.
        mRemoteSceneInfo = new ControllerConfigureInfo().new SceneInfo(info.getExpandParameter(), info.getKey());
    }



    /**
     * 从本地数据库获取WiFi灯的场景列表
     */
    private void getScenesFormIot() {
        String iotCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        List<WiFiLightScene> wiFiLightSceneList = DBHelper.getInstance().getWiFiLightSceneList(iotCode);
        // A null list shows the failure view, while an empty list shows the empty view.
        if (null == wiFiLightSceneList) {
            setRequestUI(false, false);
            return;
        }
        if (wiFiLightSceneList.isEmpty()) {
            setRequestUI(false, true);
            return;
        }

        //把 224-231 的情景移动到最前面
        List<WiFiLightScene> worktTem = new ArrayList<>();
        List<WiFiLightScene> speciallyTem = new ArrayList<>();
        for (WiFiLightScene bean : wiFiLightSceneList) {
            if(224 <= bean.getSceneId() && bean.getSceneId() <= 231){
                worktTem.add(bean);
            }else{
                speciallyTem.add(bean);
            }
        }
        Collections.sort(worktTem, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                // Subtraction gives ascending order and cannot overflow for ids in 224 to 231.
                return o1.getSceneId() - o2.getSceneId();
            }
        });
        wiFiLightSceneList.clear();
        wiFiLightSceneList.addAll(worktTem);
        // Scenes outside the range keep the reverse of their database order.
        Collections.reverse(speciallyTem);
        wiFiLightSceneList.addAll(speciallyTem);

        mSceneInfos.clear();
        for (WiFiLightScene scene : wiFiLightSceneList) {
            int inId = scene.getSceneId();
            int iconId = scene.getPictureId();
            String sceneName = scene.getSceneName();
            // An unnamed scene gets both its icon and its name from the defaults for its id,
            // replacing the stored picture id.
            if (StringUtil.isEmpty(sceneName)){
                iconId = MeshLightUtils.getSceneDefaultIconId(scene.getSceneId());
                sceneName = MeshLightUtils.getSceneDefaultName(mContext, scene.getSceneId());
            }
            CommonLightScenesInfo.PackageSceneInfo info = new CommonLightScenesInfo().new PackageSceneInfo(sceneName, iconId, inId);
            if (info.getSceneId() == mChooseSceneId) {
                info.setChoose(true);
                mChooseSceneInfo = info;
            }
            mSceneInfos.add(info);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        // Shows the list even when no entry matched the saved id.
        setRequestUI(true, false);
    }

    /**
     * 获取服务器数据集合界面
     */
    private void getScenesFormServer() {
        // The loading view is shown with a 10000 ms limit.
        showLoading(10000L);
        mDeviceApi.getDeviceConfigItem(mConfigDeviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo model) {
                dismissLoading();
                resolveData(model);
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                showToast(R.string.strip0030);
                // A request failure shows the failure view, where the retry button calls the
                // loader again.
                setRequestUI(false, false);
            }
        });
    }

    /**
     * 加载界面
     *
     * @param success
     */
    private void setRequestUI(boolean success, boolean empty) {
        // Exactly one of the list, failure view and empty view ends up visible.
        if (success) {
            rcScenes.setVisibility(View.VISIBLE);
            rlFailed.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);
        } else {
            rcScenes.setVisibility(View.GONE);
            if (empty) {
                rlEmpty.setVisibility(View.VISIBLE);
                rlFailed.setVisibility(View.GONE);
            } else {
                rlFailed.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 保存到服务器默认场景
     *
     * @param list
     */
    private void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> list) {
        String configItem;
        // An empty list is saved as the marker constant, which resolveData later turns into the
        // empty view instead of regenerating defaults.
        if (list == null || list.size() == 0) {
            configItem = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo info = new CommonLightScenesInfo();
            info.setScenes(list);
            Gson gson = new Gson();
            configItem = gson.toJson(info);
        }
        String configGroupCode;
        // A group stores its config under its small group code, and a single device under its
        // device code.
        if (mDeviceDto.isGroup()) {
            configGroupCode = mDeviceDto.getSmallGroupCode();
        } else {
            configGroupCode = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(configGroupCode)) {
            // The result is ignored in both callbacks, so a failed save changes nothing on screen.
            mDeviceApi.setDeviceConfigItem(configGroupCode, configItem, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo model) {
                }

                @Override
                public void fail(int code) {
                }
            });
        }
    }

    /**
     * 服务器返回场景数据
     *
     * @param info
     */
    private void resolveData(MeshRemoteConfigureInfo info) {
        // A missing config item or the device marker builds default scenes, while the scenes
        // marker means the list was saved empty.
        if (info.getConfigItemInfo() == null) {
            setDefauleScenes();
            return;
        }
        String config = info.getConfigItemInfo().getConfigItem();
        if (StringUtil.isEmpty(config) || config.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            setDefauleScenes();
        } else if (config.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
            setRequestUI(false, true);
        } else {
            Gson gson = new Gson();
            // Only a parse result that has a scene list is used; any other result falls back to
            // defaults.
            CommonLightScenesInfo commonLightScenesInfo = gson.fromJson(config, CommonLightScenesInfo.class);
            if (commonLightScenesInfo == null || commonLightScenesInfo.getScenes() == null) {
                setDefauleScenes();
                return;
            } else {
                mSceneInfos.clear();
                mSceneInfos.addAll(commonLightScenesInfo.getScenes());
                int id;
                // In remote mode the preselected scene is the one already bound to this key on the
                // remote, or id 0 when the key has no binding.
                if (mPageForm == PAGE_REMOETE_CONTROL) {
                    id = 0;
                    for (ControllerConfigureInfo.SceneInfo sceneInfo : mBindcontrollerInfo.getSceneInfos()) {
                        if (sceneInfo.getKeymap() == mKeyNumber) {
                            id = sceneInfo.getId();
                            break;
                        }
                    }
                } else {
                    id = mChooseSceneId;
                }
                for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mSceneInfos) {
                    // Every entry's flag is set explicitly, so flags stored in the saved JSON
                    // cannot leave a second entry marked.
                    packageSceneInfo.setChoose(id == packageSceneInfo.getSceneId());
                    if (id == packageSceneInfo.getSceneId()) {
                        mChooseSceneInfo = packageSceneInfo;
                    }
                }
            }
            if (mSceneAdapter != null) {
                mSceneAdapter.notifyDataSetChanged();
            }
            setRequestUI(true, false);
        }
    }

    /**
     * 设置默认场景数据
     */
    private void setDefauleScenes() {
        // Defaults are built from the device's comma-separated colorful page codes in the local
        // database.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = null;
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            List<String> pageStrings = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
            if (pageStrings == null) {
                setRequestUI(false, true);
                return;
            }
            ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(pageStrings);
            List<Integer> sceneIds;
            // Sigmesh, Sigmesh WiFi and WiCom lamps share one id set; otherwise pro lamps and the
            // rest each use their own.
            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
                sceneIds = MeshLightUtils.getSigmeshScenesIds(colorfulPageStyle);
            }else {
                if(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())){
                    //pro灯的默认情境
                    sceneIds = MeshLightUtils.getProLightDefaultScenesIds(colorfulPageStyle);
                }else {
                    sceneIds = MeshLightUtils.getWicomScenesIds(colorfulPageStyle);
                }
            }
            packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext, sceneIds, colorfulPageStyle);
            mSceneInfos.clear();
            mSceneInfos.addAll(packageSceneInfos);
            if (mSceneAdapter != null) {
                mSceneAdapter.notifyDataSetChanged();
            }
            setRequestUI(true, false);
            // Writes the defaults back so the next load finds them in the server config.
            saveScenesToServer(packageSceneInfos);
        } else {
            // With no page codes there are no defaults to build, so the empty view is shown.
            setRequestUI(false, true);
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the shadow listener registered in getPlantLightScenes so it stops writing into
        // this page's list.
        GrowLightManager.getInstance().removeIotListener(mIotUpdateListener);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_choonse_scene;
    }

    @OnClick({R.id.tv_right, R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right://确定
                // Confirm requires a selection; without one only a toast is shown.
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_229);
                    return;
                }
                Intent intent = new Intent();
                // The caller reads the chosen scene back from the result_choose_scene extra.
                intent.putExtra("result_choose_scene", mChooseSceneInfo);
                setResult(Activity.RESULT_OK, intent);
                AppManager.getAppManager().finishActivity(this);

                break;

            case R.id.tv_request_again://重新加载
                // Retry reloads from the same source as the first load.
                if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && !HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    getScenesFormIot();
                } else {
                    getScenesFormServer();
                }
                break;
        }
    }
}
