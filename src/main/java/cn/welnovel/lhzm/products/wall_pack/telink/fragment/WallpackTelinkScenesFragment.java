/*
 * Shows and maintains the list of lighting scenes for a wall-pack mesh device, using local cache,
 * the server and the device itself. getSceneList first shows any scene JSON cached in the
 * database, then asks the server when a network is connected. resolveData caches the server reply,
 * updates the list, and falls back to checkDeviceHaveDefaultScenes when there is no usable config.
 * readSceneList collects scene reports from the device through onLightEvent, guarded by a 5 s
 * timeout; when the reports are complete they are converted and uploaded by
 * saveDeviceScenesToService. Scene writes go through addScene, and its callers hold the loading
 * state for the command count times PanelClient.CODE_SEND_INTERVAL. Reads use the activity's read
 * address, while writes and scene loads use the device's own mesh address.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CommonLightScenesAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackAddScenesActivity;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackTelinkActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.http.CallBack;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in the device-specific hooks of BaseWallpackTelinkScenesFragment: the layout, the adapter,
 * device reads and writes, and loading the list from cache or server.
 */
public class WallpackTelinkScenesFragment extends BaseWallpackTelinkScenesFragment {
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    /**
     * Taken from the host activity and used only to request the scene list from the device.
     */
    private int mReadMeshAddress;
    /**
     * Parsed from the device's mesh address and used for every write and scene load; it stays 0
     * when that address is empty.
     */
    private int mSettingMeshAddress;
    /**
     * Keyed by scene id, so a repeated report replaces the earlier one and the map size counts
     * distinct scenes.
     */
    private Map<Integer, SceneModelInfo> mReadLightScenes;

    @Override
    protected int getLayout() {
        return R.layout.fragment_wallpack_telink_scene;
    }

    @Override
    public void initImpl() {
        // The cast requires the fragment to be hosted by WallpackTelinkActivity.
        WallpackTelinkActivity activity = (WallpackTelinkActivity) getActivity();
        mReadMeshAddress = activity.getReadMeshAddress();
        String meshAddress = mDeviceDto.getMeshAddress();
        if (StringUtil.isEmpty(meshAddress)){
            return;
        }
        // Integer.parseInt throws NumberFormatException if the address is not a decimal integer.
        mSettingMeshAddress = Integer.parseInt(meshAddress);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    public void sendAllCommandToDevice() {
        // Only devices that MeshLightUtils reports as not running new firmware receive the full
        // scene list, and it is sent without saving on the device.
        setDefauleScenesToOldDevice();
    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        showLoading();
        int sendCommandCount = addScene(sceneInfo, false);
        // The wait grows with the number of commands sent. For example, a dynamic scene with two
        // non-zero colors sends 4 commands, so the delay is 4 × CODE_SEND_INTERVAL, truncated to
        // int, plus 1000 ms before the scene is loaded.
        int currentDelay = (int) (sendCommandCount * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                loadClickScene(sceneInfo);
            }
        }, currentDelay + 1000);
    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo info) {
        // Asks the device at the write address to switch to the scene's id, using the current
        // device and gateway online flags.
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, info.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void readSceneList() {
        // A fresh map is created for each read, so reports from an earlier read are dropped.
        mReadLightScenes = new HashMap<>();
        // The timeout is cancelled by onLightEvent when the read ends early. Otherwise it fires
        // after 5 s and uses whatever has arrived.
        mHandler.postDelayed(mRunnableGetScensTimeOut, 5000L);
        CommonLightClient.getInstance().getScenesList(mReadMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        startForResult(bundle, 1, WallpackAddScenesActivity.class);
    }

    /**
     * 获取场景列表，优先获取本地缓存的场景
     * 然后再联网更新数据
     */
    @Override
    public void getSceneList() {
        //获取本地缓存
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        CommonLightScenesInfo commonLightScenesInfo;
        // The cache is shown only when it is non-empty and is neither of the two MeshConfig delete
        // markers.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            Gson gson = new Gson();
            commonLightScenesInfo = gson.fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
            updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(),true);
        }
        //请求服务器，更新数据
        if (NetworkUtils.isConnected()) {
            // The server reply may replace the cached list that was just shown.
            findScenesFromServer();
        }
    }

    private void findScenesFromServer() {
        // The loading indicator is capped at 10 s in case the request never answers.
        showLoading(10000L);
        String deviceGetConfig;
        // Groups are stored on the server under their small-group code, and single devices under
        // their device code.
        if (mDeviceDto.isGroup()) {
            deviceGetConfig = mDeviceDto.getSmallGroupCode();
        } else {
            deviceGetConfig = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(deviceGetConfig)) {
            mDeviceApi.getDeviceConfigItem(deviceGetConfig).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true,false);
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int i) {
                    LogUtil.e("------findScenesFromServer-------fail---");
                    setRequestdViewState(false,true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            // With no code to query, the view is marked as failed and no request is made.
            setRequestdViewState(false,true);
        }
    }

    /**
     * 解析场景列表
     *
     * @param meshRemoteConfigureInfo
     */
    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        // With no config item at all, the device is checked for default scenes instead.
        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
            String configureItem = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            //本地更新场景缓存
            String deviceOrGroupCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
            // The raw config string is cached before any parsing, delete markers included, so the
            // next getSceneList skips displaying them.
            DBHelper.getInstance().updateSceneList(deviceOrGroupCode, configureItem);
            // An empty string or the device-deleted marker counts as a reset device, and default
            // scenes are checked.
            if (!StringUtil.isEmpty(configureItem) && !configureItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                //表示列表为空
                if (configureItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    LogUtil.e("场景列表适配---------设备场景全部删除--------");
                    updateScenesView(null,true);
                    return;
                }
                Gson gson = new Gson();
                CommonLightScenesInfo commonLightScenesInfo = gson.fromJson(configureItem, CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                if (commonLightScenesInfo == null) {
                    updateScenesView(null,true);
                } else {
                    updateScenesView(commonLightScenesInfo.getScenes(),true);
                }
            } else {
                LogUtil.e("---------设备重置再添加--------");
                checkDeviceHaveDefaultScenes();
            }
        } else {
            checkDeviceHaveDefaultScenes();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("-读取设备场景数据-" + event.getSceneModelInfo());
        // Reports with id 241 are ignored and are not counted toward the read.
        if (event.getSceneModelInfo().getId() == 241) {
            return;
        }
        // Once the initial scene setup is complete, later reports are ignored.
        if (isInitScenesCompleted) {
            return;
        }
        //读取场景中
        SceneModelInfo sceneModelInfo = event.getSceneModelInfo();
        // An empty report means the device has no scenes, so the timeout is cancelled and
        // getColorfulPages takes over.
        if (sceneModelInfo.isEmpty()) {
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            getColorfulPages();
        } else {
            mReadLightScenes.put(sceneModelInfo.getId(), sceneModelInfo);
            // Completion is judged against the total in the latest report. For example, with total
            // 3 and ids arriving as 1, 2, 2, 3, the map reaches size 3 only on id 3, and the
            // scenes are saved then.
            if (mReadLightScenes.size() >= sceneModelInfo.getTotal()) {
                mHandler.removeCallbacks(mRunnableGetScensTimeOut);
                saveDeviceScenesToService();
            }
        }
    }

    /**
     * Runs when the device has not finished reporting within 5 s. It takes the empty-device path
     * if nothing arrived, and otherwise saves the partial set.
     */
    public Runnable mRunnableGetScensTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mReadLightScenes.isEmpty()) {
                LogUtil.e("场景列表适配-超时获取场景列表为空-");
                getColorfulPages();
            } else {
                LogUtil.e("场景列表适配-超时获取场景列表不为空-");
                saveDeviceScenesToService();
            }
        }
    };

    /**
     * 给老版本设备设置默认场景
     */
    private void setDefauleScenesToOldDevice() {
        if (!MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            sendSceneToDevice(false);
        }
    }

    private void sendSceneToDevice(boolean isSaveDevice) {
        showLoading();
        int sendCommandCount = 0;
        // Command counts are summed over every scene in the list. Unlike the single-scene path,
        // the loading state ends without the extra second.
        for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
            sendCommandCount += addScene(sceneInfo, isSaveDevice);
        }
        int currentDelay = (int) (sendCommandCount * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, currentDelay);
    }

    /**
     * 添加场景
     *
     * @param info 灯光信息
     * @return 发送的指令数
     */
    private int addScene(CommonLightScenesInfo.PackageSceneInfo info, boolean isSaveDevice) {
        // For non-dynamic scenes modes stays 0. brightness stays 0 for dynamic scenes and for any
        // type other than 2 or 3.
        int sendCommandCount = 0;
        int modes = 0;
        int brightness = 0;
        // For a dynamic scene (type 1), zero colors are skipped and each non-zero color is sent at
        // the next slot, counted by receiver. For example, colors [c, 0, d] send slots 0 and 1,
        // receiver is 2, and 4 commands are returned.
        if (info.getSceneType() == 1) {
            modes = info.getSceneId();//自定义动态模式id
            List<ColorInfo> colorInfoList = info.getColors();
            int receiver = 0;
            for (int i = 0; i < colorInfoList.size(); i++) {
                int color = colorInfoList.get(i).colorValue;
                if (color != 0) {
                    CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, info.getSceneId(), receiver, Color.red(color), Color.green(color), Color.blue(color), info.getDynamicBri(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    receiver++;
                    sendCommandCount++;
                }
            }
            // The mode command tells the device how many color slots were actually filled.
            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, info.getSceneId(), info.getSwitchMode(), receiver, info.getSwitchSpeed(), isSaveDevice, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            sendCommandCount++;
        } else {
            //非动态
            if (info.getSceneType() == 2) {
                brightness = info.getCctBri();
            } else if (info.getSceneType() == 3) {
                brightness = info.getRgbBri();
            }
        }
        // Every scene ends with this addScenes command, so the returned count is at least 1. A
        // dynamic scene sends it with brightness 0 and its scene id as the mode.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, info.getSceneId(), brightness, Color.red(info.getRgb()), Color.green(info.getRgb()), Color.blue(info.getRgb()), info.getCct(), modes, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        sendCommandCount++;
        return sendCommandCount;
    }

    private void saveDeviceScenesToService() {
        // The map is null when readSceneList has never run.
        if (mReadLightScenes == null) {
            return;
        }
        List<CommonLightScenesInfo.PackageSceneInfo> savedScenes = new ArrayList<>();
        for (Map.Entry<Integer, SceneModelInfo> entry : mReadLightScenes.entrySet()) {
            SceneModelInfo sceneModelInfo = entry.getValue();
            LogUtil.e("saveDeviceScenesToService-" + sceneModelInfo);
            // A scene with red, green and blue all 0 is treated as type 2. Any other color makes
            // it type 3; for example, a red value of 255 gives type 3.
            int sceneType = sceneModelInfo.getRed() == 0 && sceneModelInfo.getGreen() == 0 && sceneModelInfo.getBlue() == 0 ? 2 : 3;
            int color = ColorUtils.getRgbToColor(sceneModelInfo.getRed(), sceneModelInfo.getGreen(), sceneModelInfo.getBlue());
            // Icon and name come from defaults for the scene id, and the device's brightness fills
            // both brightness arguments.
            savedScenes.add(new CommonLightScenesInfo().new PackageSceneInfo(sceneType, sceneModelInfo.getId(),
                    MeshLightUtils.getSceneDefaultIconId(sceneModelInfo.getId()), MeshLightUtils.getSceneDefaultName(getContext(), sceneModelInfo.getId()),
                    color, sceneModelInfo.getBrightness(), sceneModelInfo.getTemperature(), sceneModelInfo.getBrightness()));
        }
        LogUtil.e("场景列表适配-旧版非灯带设备上的场景数据-" + savedScenes);
        // The list is shown before it is uploaded, so the view does not wait for the server.
        updateScenesView(savedScenes,true);
        saveScenesToServer(savedScenes,"----saveDeviceScenesToService---");
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Loading ends only when the reported mode matches the scene that is being loaded. The
        // device record then takes that mode and the loading timeout is cancelled.
        if (mLoadingScenes != null && event.getSceneMode() == mLoadingScenes.getSceneId()) {
            dismissLoading();
            mDeviceDto.setSceneMode(event.getSceneMode());
            mHandler.removeCallbacks(mRunnableLoadingTimeOut);
        }
        // A mode of 0, or no list yet, leaves the current selection unchanged.
        if (event.getSceneMode() == 0 || mScenesInfos == null) {
            return;
        }
        // Every scene is unselected first, and only scenes whose id equals the reported mode are
        // marked; each match also updates the header.
        for (CommonLightScenesInfo.PackageSceneInfo findSceneInfo : mScenesInfos) {
            findSceneInfo.setChoose(false);
            if (event.getSceneMode() == findSceneInfo.getSceneId()) {
                findSceneInfo.setChoose(true);
                updateScenesTopUI(findSceneInfo);
            }
        }
        // The whole list is refreshed because any item's selection may have changed.
        mSceneAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setCheckSceneUI(String scenesName_str, String scenesContent_str) {
        // Fills the header with the name and description the base class chose for the selected
        // scene.
        scenesName.setText(scenesName_str);
        scenesContent.setText(scenesContent_str);
    }
}
