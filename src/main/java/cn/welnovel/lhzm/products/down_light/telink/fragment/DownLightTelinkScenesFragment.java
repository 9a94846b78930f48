/*
 * Shows the scene list of a Telink down light and sends scenes to it over the mesh through
 * CommonLightClient. getSceneList first shows the scenes cached in the local DB, then asks the
 * server; resolveData stores the server reply and either redraws the list or falls back to
 * checkDeviceHaveDefaultScenes. readSceneList asks the light for its own scenes, and onLightEvent
 * collects the replies in mReadLightScenes until the reported total arrives or a 5-second timeout
 * fires. Either path then ends in saveDeviceScenesToService or getColorfulPages. Writes go to
 * mSettingMeshAddress and reads to mReadMeshAddress, so initImpl must run before any command is
 * sent.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkAddScenesActivity;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.BaseDownLightTelinkAddScenesFragment;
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

public class DownLightTelinkScenesFragment extends BaseDownLightTelinkAddScenesFragment{
    /**
     * Mesh address for write commands, parsed from the device record; it stays 0 when the device
     * has no mesh address, because initImpl returns before parsing it.
     */
    private int mSettingMeshAddress;
    /**
     * Mesh address for read requests, taken from the host activity rather than from the device
     * record.
     */
    private int mReadMeshAddress;
    /**
     * Scenes read back from the light, keyed by scene id, so a repeated reply overwrites its entry
     * instead of adding to the count checked against getTotal. readSceneList creates it; it is
     * null until then.
     */
    private Map<Integer, SceneModelInfo> mReadLightScenes;

    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;

    @Override
    public void initImpl() {
        // Read before the mesh-address check, so reads still have an address when the device
        // record has none; the cast requires the host to be DownLightTelinkActivity.
        mReadMeshAddress = ((DownLightTelinkActivity) getActivity()).getReadMeshAddress();

        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Throws NumberFormatException if the stored address is not a decimal integer.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    public void sendAllCommandToDevice() {
        // 灯光发送默认场景
        setDefauleScenesToOldDevice();
    }
    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // 灯设置场景
        showLoading();
        // addScene returns the number of commands it queued, which is scaled into a wait. For
        // example, a dynamic scene with three non-zero colours sends 3 colour commands, 1 mode
        // command and 1 add command, so 5 × CODE_SEND_INTERVAL ms; the cast truncates any
        // fraction.
        int interval = (int) (addScene(packageSceneInfo, false) * PanelClient.CODE_SEND_INTERVAL);
        // The extra 1000 ms lets the queued commands go out before the scene is activated with
        // loadClickScene.
        mHandler.postDelayed(() -> {
            dismissLoading();
            loadClickScene(packageSceneInfo);
        }, interval + 1000);
    }
    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, packageSceneInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Fires 5 s after readSceneList unless onLightEvent cancels it first. If some scenes arrived,
     * the partial set is still saved; if none arrived, the colourful pages are used.
     */
    public Runnable mRunnableGetScensTimeOut = new Runnable() {
        @Override
        public void run() {
            // 超时没有获取到灯上的场景列表
            if (mReadLightScenes.isEmpty()) {
                LogUtil.e("场景列表适配-超时获取场景列表为空-");
                getColorfulPages();
            } else {
                LogUtil.e("场景列表适配-超时获取场景列表不为空-");
                saveDeviceScenesToService();
            }
        }
    };
    @Override
    public void readSceneList() {
        mReadLightScenes = new HashMap<>();
        // The timeout is posted before the request, so a reply that never arrives still ends the
        // read.
        mHandler.postDelayed(mRunnableGetScensTimeOut, 5000);

        CommonLightClient.getInstance().getScenesList(mReadMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle){
        startForResult(bundle,1, DownLightTelinkAddScenesActivity.class);
    }
    @Override
    public void getSceneList() {
        // The cached list is shown at once, before the server reply that may replace it.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList())) {
            // The delete marker is not scene JSON, so it is skipped here; resolveData turns the
            // same marker into the default view.
            if (!commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                Gson gson = new Gson();
                CommonLightScenesInfo commonLightScenesInfo = gson.fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
                LogUtil.e( "场景列表适配---------本地缓存列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
            }
        }
        // Without a network only the cached list is shown.
        if (NetworkUtils.isConnected()) {
            findScenesFromServer();
        }
    }

    private void findScenesFromServer() {
        // Loading is capped at 10 s.
        showLoading(10* 1000);

        String mCode;
        // Groups are keyed by their small-group code and single lights by their device code;
        // resolveData writes the DB under the same key.
        if (mDeviceDto.isGroup()) {
            mCode = mDeviceDto.getSmallGroupCode();
        } else {
            mCode = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(mCode)) {
            mDeviceApi.getDeviceConfigItem(mCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {

                @Override
                public void success(MeshRemoteConfigureInfo remoteMeshConfigureInfo) {
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true, false);
                    resolveData(remoteMeshConfigureInfo);
                }

                @Override
                public void fail(int code) {
                    LogUtil.e("------findScenesFromServer-------fail---");
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            // With no code there is nothing to query, so the view goes straight to the failed
            // state.
            setRequestdViewState(false, true);
        }
    }
    private void resolveData(MeshRemoteConfigureInfo remoteMeshConfigureInfo) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        if (remoteMeshConfigureInfo.getConfigItemInfo() != null) {
            String configItem = remoteMeshConfigureInfo.getConfigItemInfo().getConfigItem();
            // The raw config item is cached even when it is a marker or empty, so the next
            // getSceneList sees the same value the server returned.
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), configItem);
            if (!StringUtil.isEmpty(configItem)) {
                // The device-delete marker, an empty item and a missing config info all lead to
                // checkDeviceHaveDefaultScenes; only the scenes-delete marker and real JSON redraw
                // the list.
                if (!configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {

                    if (configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                        //场景没设置，刷新默认场景
                        LogUtil.e( "场景列表适配---------设备场景全部删除--------");
                        updateScenesView(null, true);
                    } else {
                        Gson gson = new Gson();
                        CommonLightScenesInfo commonLightScenesInfo = gson.fromJson(configItem, CommonLightScenesInfo.class);
                        LogUtil.e( "场景列表适配---------获取到设备场景列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                        updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
                    }

                } else {
                    //重置要重新添加默认场景数据
                    LogUtil.e("---------设备重置再添加--------");
                    checkDeviceHaveDefaultScenes();

                }
            } else {
                LogUtil.e("---------设备重置再添加--------");
                checkDeviceHaveDefaultScenes();
            }
        }else {
            checkDeviceHaveDefaultScenes();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("-读取设备场景数据-"+event.getSceneModelInfo());
        // Replies for scene id 241 are dropped before any other check.
        if (event.getSceneModelInfo().getId() == 241){
            return;
        }
        // After the base class marks scene setup complete, further replies are ignored.
        if(isInitScenesCompleted){
            return;
        }
        SceneModelInfo sceneModelInfo = event.getSceneModelInfo();
        // An empty reply means the light holds no scenes, so the timeout is cancelled and the
        // colourful pages load at once instead of after 5 s.
        if (sceneModelInfo.isEmpty()){
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);

            getColorfulPages();
        }else {
            mReadLightScenes.put(sceneModelInfo.getId(), sceneModelInfo);
            // Completion is counted by distinct ids against the total the light reports. For
            // example, with a total of 4, the fourth distinct id cancels the timeout and saves.
            if (mReadLightScenes.size() >= sceneModelInfo.getTotal()){
                mHandler.removeCallbacks(mRunnableGetScensTimeOut);
                saveDeviceScenesToService();
            }
        }
    }

    //----------------------------------加入场景设备命令--------------------------
  /*设备发送默认场景
    * */
    private void setDefauleScenesToOldDevice() {
        // Only devices that MeshLightUtils does not report as new firmware receive the scene list.
        if (!MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            sendSceneToDevice(false);
        }
    }

    private void sendSceneToDevice(boolean isDelete) {
        showLoading();

        int allCommandInterval = 0;

        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
            // Each scene adds its own command count; the sum, times CODE_SEND_INTERVAL, sets how
            // long loading stays up, with no extra margin.
            allCommandInterval += addScene(packageSceneInfo, isDelete);
        }
        allCommandInterval = (int) (allCommandInterval * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(() -> dismissLoading(), allCommandInterval);

    }


    // 返回发送的命令条数
    private int addScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, boolean isDelete) {
        // times counts only colour commands and is sent as the colour count in setDynamicMode;
        // index counts every command and is returned.
        int times = 0;
        int index = 0;
        int mode = 0;
        int brightness = 0;
        // Type 1 is a dynamic scene: its scene id is also sent as the mode, and its brightness in
        // addScenes stays 0.
        if (packageSceneInfo.getSceneType() == 1) {
            mode = packageSceneInfo.getSceneId();
            List<ColorInfo> colorInfoList = packageSceneInfo.getColors();
            for (int i = 0; i < colorInfoList.size(); i++) {
                int color = colorInfoList.get(i).colorValue;
                // Zero colours are skipped, but the slot index i keeps its list position. For
                // example, colours [red, 0, blue] send slots 0 and 2 and give times = 2.
                if (color != 0) {
                    CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress,
                            packageSceneInfo.getSceneId(), i,
                            Color.red(color), Color.green(color), Color.blue(color),
                            packageSceneInfo.getDynamicBri(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    index++;
                    times++;
                }
            }
            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, packageSceneInfo.getSceneId(),
                    packageSceneInfo.getSwitchMode(), times, packageSceneInfo.getSwitchSpeed(), isDelete, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            index++;

        } else {
            // Type 2 uses the CCT brightness and type 3 the RGB brightness; any other type sends
            // 0.
            if (packageSceneInfo.getSceneType() == 2) {
                brightness = packageSceneInfo.getCctBri();
            } else if (packageSceneInfo.getSceneType() == 3) {
                brightness = packageSceneInfo.getRgbBri();
            }
        }
        // Sent for every scene type, with the packed rgb split into its three channels.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, packageSceneInfo.getSceneId(),
                brightness,
                Color.red(packageSceneInfo.getRgb()), Color.green(packageSceneInfo.getRgb()), Color.blue(packageSceneInfo.getRgb()),
                packageSceneInfo.getCct(), mode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        index++;
        // A type 2 or type 3 scene returns 1; a type 1 scene returns its colour count + 2.
        return index;
    }

    private void saveDeviceScenesToService() {
        // Null when readSceneList has never run, so there is nothing to save.
        if (mReadLightScenes == null) {
            return;
        }
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfoList = new ArrayList<>();
        for (Map.Entry<Integer, SceneModelInfo> entry : mReadLightScenes.entrySet()) {
            SceneModelInfo sceneModelInfo = entry.getValue();
            LogUtil.e("saveDeviceScenesToService-" + sceneModelInfo);
            int setSceneType;
            // An all-zero RGB reading is treated as a white (type 2) scene; any non-zero channel
            // makes it an RGB (type 3) scene.
            if (sceneModelInfo.getRed() == 0 && sceneModelInfo.getGreen() == 0 && sceneModelInfo.getBlue() == 0) {
                setSceneType = 2;
            } else {
                setSceneType = 3;
            }
            int rgb = ColorUtils.getRgbToColor(sceneModelInfo.getRed(), sceneModelInfo.getGreen(), sceneModelInfo.getBlue());
            // Icon and name are the defaults for the scene id, and the light's brightness fills
            // both brightness arguments. The list order follows HashMap iteration, not the order
            // of the replies.
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(setSceneType, sceneModelInfo.getId(), MeshLightUtils.getSceneDefaultIconId(sceneModelInfo.getId()),
                    MeshLightUtils.getSceneDefaultName(getContext(), sceneModelInfo.getId()), rgb, sceneModelInfo.getBrightness(), sceneModelInfo.getTemperature(), sceneModelInfo.getBrightness());
            packageSceneInfoList.add(packageSceneInfo);
        }

        LogUtil.e( "场景列表适配-旧版非灯带设备上的场景数据-" + packageSceneInfoList);

        updateScenesView(packageSceneInfoList, true);
        // The list read from the light is shown first and then uploaded.
        saveScenesToServer(packageSceneInfoList, "----saveDeviceScenesToService---");
    }



    public void onlineStatusEvent(OnlineStatusEvent event) {
        // A status whose scene mode matches the scene being loaded ends the loading dialog and
        // cancels its timeout.
        if (mLoadingScenes != null && event.getSceneMode() == mLoadingScenes.getSceneId()) {
            dismissLoading();
            mDeviceDto.setSceneMode(event.getSceneMode());
            mHandler.removeCallbacks(mRunnableLoadingTimeOut);
        }

        // Scene mode 0 leaves the current selection untouched.
        if (event.getSceneMode() != 0 && mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                // Every entry is cleared first and only the matching id is chosen, so a mode with
                // no matching scene leaves nothing selected.
                packageSceneInfo.setChoose(false);
                if (event.getSceneMode() == packageSceneInfo.getSceneId()) {
                    packageSceneInfo.setChoose(true);
                    updateScenesTopUI(packageSceneInfo);
                }
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void setCheckSceneUI(String chooseSceneName, String chooseSceneDescription) {
        scenesName.setText(chooseSceneName);
        scenesContent.setText(chooseSceneDescription);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_downlight_telink_scene;
    }
}
