/*
 * Drives the scene tab of a mesh light. getSceneList shows any usable cached list from the local
 * database, then fetches the remote config item, which resolveData caches and shows, while
 * readSceneList asks the device itself for its scenes. Device replies arrive as
 * MeshLightSceneInfoEvent and build up in mReadLightScenes until the reported total is reached or
 * a 5-second timeout fires. They are then turned into PackageSceneInfo entries, shown and uploaded
 * with saveScenesToServer. Outgoing scenes are built by addScene, whose command count times
 * PanelClient.CODE_SEND_INTERVAL sets the wait before loading is hidden or a scene is loaded.
 * Queries go to mReadMeshAddress and commands to mSettingMeshAddress, both set in initImpl.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CommonLightScenesAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo.PackageSceneInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightAddScenesActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonMeshLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesFragment;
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
 * 适配-新版普通灯场景
 */
public class CommonScenesFragment extends BaseScenesFragment {


    /**
     * Header views for the chosen scene's name and description, filled only through
     * setCheckSceneUI.
     */
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;

    /**
     * Address for queries such as the scene list read, taken from the host activity;
     * mSettingMeshAddress is the target of every command and stays 0 when the device has no mesh
     * address.
     */
    private int mReadMeshAddress;
    private int mSettingMeshAddress;

    /**
     * Device scene reports keyed by scene id, so a repeated report for one id replaces the earlier
     * one and does not raise the count checked against the total; a fresh map is made by each
     * readSceneList call.
     */
    private Map<Integer, SceneModelInfo> mReadLightScenes;


    @Override
    protected int getLayout() {
        return R.layout.fragment_common_scene;
    }

    @Override
    public void initImpl() {
        // The cast requires the host to be a CommonMeshLightActivity.
        mReadMeshAddress = ((CommonMeshLightActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        // Integer.parseInt throws NumberFormatException if the stored mesh address is not a
        // decimal number.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is built on the same mScenesInfos list, so later changes to that list appear
        // after notifyDataSetChanged.
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    protected void setCheckSceneUI(String sceneName, String sceneContent) {
        scenesName.setText(sceneName);
        scenesContent.setText(sceneContent);
    }

    @Override
    public void sendAllCommandToDevice() {
        setDefauleScenesToOldDevice();
    }

    @Override
    public void sendSingleToDevice(PackageSceneInfo sceneInfo) {
        showLoading();
        ///等待场景指令全部下发后再加载场景
        int loadMs = (int) (PanelClient.CODE_SEND_INTERVAL * addScene(sceneInfo, false));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                loadClickScene(sceneInfo);
            }
        }, loadMs + 1000);
    }


    @Override
    public void loadClickScene(PackageSceneInfo info) {

        // Loads by scene id on the command address, passing the device and gateway online flags
        // like every other call here.
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, info.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void readSceneList() {

        /// 读取场景数据
        mReadLightScenes = new HashMap<>();
        // The timeout is removed in onLightEvent once all scenes arrive or an empty report comes
        // in; otherwise it decides with whatever has arrived.
        mHandler.postDelayed(mRunnableGetScensTimeOut, 5000);
        CommonLightClient.getInstance().getScenesList(mReadMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        startForResult(bundle, 1, CommonLightAddScenesActivity.class);
    }

    @Override
    public void getSceneList() {

        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The cache is skipped when the stored list is empty or equals either deletion marker, so
        // a marker string is never parsed as JSON.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            CommonLightScenesInfo info = new Gson().fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (info == null ? null : info.getScenes()));
            updateScenesView(info == null ? null : info.getScenes(), true);
        }

        // Without a network connection only the cached list, if any, is shown.
        if (NetworkUtils.isConnected()) {
            findScenesFromServer();
        }

    }


    private void findScenesFromServer() {
        showLoading(10000);
        String deviceCode = "";
        // Groups are looked up by their small group code and single devices by device code; an
        // empty code ends the request state as failed without any network call.
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(deviceCode)) {

            mDeviceApi.getDeviceConfigItem(deviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true, false);
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int i) {
                    LogUtil.e("------findScenesFromServer-------fail---");
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            setRequestdViewState(false, true);
        }


    }


    /**
     * The config item string is written to the database before it is checked, so the cache then
     * holds whatever the server returned, deletion markers included. A scenes-deleted marker shows
     * an empty list, an empty string or device-deleted marker or a missing config item goes to
     * checkDeviceHaveDefaultScenes, and anything else is parsed as CommonLightScenesInfo.
     */
    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;


        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
            String sceneInfoStr = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            // The key is chosen the same way as in findScenesFromServer, group code for groups and
            // device code otherwise.
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), sceneInfoStr);
            if (!StringUtil.isEmpty(sceneInfoStr) && !sceneInfoStr.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {

                if (sceneInfoStr.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    LogUtil.e("场景列表适配---------设备场景全部删除--------");
                    updateScenesView(null, true);
                } else {
                    CommonLightScenesInfo info = new Gson().fromJson(sceneInfoStr, CommonLightScenesInfo.class);

                    LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (info == null ? null : info.getScenes()));

                    updateScenesView(info == null ? null : info.getScenes(), true);
                }


            } else {
                LogUtil.e("---------设备重置再添加--------");
                checkDeviceHaveDefaultScenes();
            }
        } else {
            checkDeviceHaveDefaultScenes();
        }


    }


    /**
     * Handles one scene report from the device. Reports with id 241 are dropped before anything
     * else, and all reports are ignored once isInitScenesCompleted is set. An empty report cancels
     * the timeout and switches to getColorfulPages. Otherwise the report is stored, and the list
     * is saved when the number of distinct ids reaches the total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("-读取设备场景数据-" + event.getSceneModelInfo());
        if (event.getSceneModelInfo().getId() == 241) {
            return;
        }
        ///服务器获取的应该优先
        if (isInitScenesCompleted) {
            return;
        }
        SceneModelInfo info = event.getSceneModelInfo();
        if (info.isEmpty()){
            ///没有场景数据（去查看颜色样式）
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            getColorfulPages();
            return;
        }
        mReadLightScenes.put(info.getId(), info);
        ///判断信息是否全部接收
        if (mReadLightScenes.size() >= info.getTotal()) {
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            saveDeviceScenesToService();
        }

    }


    private void setDefauleScenesToOldDevice() {
        /// 注：只给旧版本普通灯下发 默认场景
        if (!MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            sendSceneToDevice(false);
        }
    }


    /**
     * Sends every scene in mScenesInfos and hides loading after the summed send time. Example: two
     * static scenes send one command each, so loading is dismissed after 2 × CODE_SEND_INTERVAL.
     */
    private void sendSceneToDevice(boolean isSaveVersion) {
        showLoading();
        int sendCount = 0;

        for (PackageSceneInfo info : mScenesInfos) {
            sendCount = addScene(info, isSaveVersion) + sendCount;
        }

        int delayTime = (int) (PanelClient.CODE_SEND_INTERVAL * sendCount);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, delayTime);

    }


    /**
     * Issues the mesh commands for one scene and returns how many it sent, which callers use to
     * size their delays. Each scene ends with one addScenes call. A dynamic scene first sends its
     * colours and a setDynamicMode call. Example: colours [red, 0, blue] send indices 0 and 1,
     * mode with count 2, then addScenes, returning 4.
     */
    private int addScene(PackageSceneInfo info, boolean isSaveVersion) {

        int sendCount = 0;
        int id = 0;
        int transitionTime = 0;
        // Type 1 is a dynamic scene. Colours with value 0 are skipped; the colours sent go to
        // consecutive slots counted by index, which is passed to setDynamicMode.
        if (info.getSceneType() == 1) {
            // id is the scene id only for dynamic scenes and stays 0 for the others; it is passed
            // as the last scene argument to addScenes.
            id = info.getSceneId();
            List<ColorInfo> colorInfoList = info.getColors();
            int index = 0;
            for (int i = 0; i < colorInfoList.size(); i++) {
                int colorArb = colorInfoList.get(i).colorValue;
                if (colorArb == 0) {
                    continue;
                }
                CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, info.getSceneId(), index, android.graphics.Color.red(colorArb),
                        android.graphics.Color.green(colorArb), android.graphics.Color.blue(colorArb), info.getDynamicBri(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                sendCount++;
                index++;
            }

            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, info.getSceneId(), info.getSwitchMode(), index, info.getSwitchSpeed(), isSaveVersion, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            sendCount++;

        } else {
            if (info.getSceneType() == 2) {
                // For type 2 the CCT brightness and for type 3 the RGB brightness goes into the
                // transitionTime argument; any other type sends 0.
                transitionTime = info.getCctBri();
            } else if (info.getSceneType() == 3) {
                transitionTime = info.getRgbBri();
            }
        }

        // The stored RGB value is split into red, green and blue with android.graphics.Color
        // before sending, alongside the CCT value.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, info.getSceneId(), transitionTime,
                android.graphics.Color.red(info.getRgb()), android.graphics.Color.green(info.getRgb()),
                android.graphics.Color.blue(info.getRgb()), info.getCct(), id, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        sendCount++;

        return sendCount;

    }


    /**
     * Turns the collected device reports into scene entries with default icon and name for each
     * id, shows them and uploads them. The list follows the HashMap's iteration order, not the
     * order the reports arrived. The device brightness fills both brightness arguments of the
     * entry.
     */
    private void saveDeviceScenesToService() {
        if (mReadLightScenes == null)
            return;
        ///一般灯支持场景颜色 + 模式
        List<PackageSceneInfo> currentScenes = new ArrayList<>();
        for (Map.Entry<Integer, SceneModelInfo> entry : mReadLightScenes.entrySet()) {
            SceneModelInfo modelInfo = entry.getValue();
            LogUtil.e("saveDeviceScenesToService-" + modelInfo);
            // A scene with no colour is treated as type 2, any colour as type 3. Example: RGB
            // 0/0/0 gives 2, while 255/0/0 gives 3.
            int sceneType = modelInfo.getRed() == 0 && modelInfo.getGreen() == 0 && modelInfo.getBlue() == 0 ? 2 : 3;
            int colorArgb = ColorUtils.getRgbToColor(modelInfo.getRed(), modelInfo.getGreen(), modelInfo.getBlue());
            PackageSceneInfo info = new CommonLightScenesInfo().new PackageSceneInfo(sceneType, modelInfo.getId(),
                    MeshLightUtils.getSceneDefaultIconId(modelInfo.getId()),
                    MeshLightUtils.getSceneDefaultName(getContext(), modelInfo.getId()), colorArgb, modelInfo.getBrightness(), modelInfo.getTemperature(), modelInfo.getBrightness());
            currentScenes.add(info);
        }
        LogUtil.e("场景列表适配-旧版非灯带设备上的场景数据-" + currentScenes);
        updateScenesView(currentScenes, true);
        saveScenesToServer(currentScenes, "----saveDeviceScenesToService---");
    }


    /**
     * Fires 5000 ms after readSceneList unless removed. With nothing received it falls back to
     * getColorfulPages; with a partial set it saves what arrived, e.g. 3 of a reported 4 scenes.
     */
    public Runnable mRunnableGetScensTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mReadLightScenes.isEmpty()) {
                ///查询 场景信息超时
                LogUtil.e("场景列表适配-超时获取场景列表为空-");
                getColorfulPages();
            } else {
                LogUtil.e("场景列表适配-超时获取场景列表不为空-");
                saveDeviceScenesToService();
            }
        }
    };


    /**
     * When the reported scene mode matches the scene being loaded, loading ends, the device's
     * scene mode is updated and the loading timeout is cancelled. A non-zero mode then marks only
     * the matching scene as chosen, updates the header for it and refreshes the list. A mode of 0
     * leaves the selection as it is.
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {

        if (mLoadingScenes != null) {
            if (event.getSceneMode() == mLoadingScenes.getSceneId()) {
                dismissLoading();
                mDeviceDto.setSceneMode(event.getSceneMode());
                mHandler.removeCallbacks(mRunnableLoadingTimeOut);
            }
        }
        if (event.getSceneMode() != 0 && mScenesInfos != null) {
            for (PackageSceneInfo info : mScenesInfos) {
                info.setChoose(false);
                if (event.getSceneMode() == info.getSceneId()) {
                    info.setChoose(true);
                    updateScenesTopUI(info);
                }
            }
            mSceneAdapter.notifyDataSetChanged();

        }

    }

}
