/*
 * Scene tab of a Telink stripe light: shows, reads and writes the device's scene list.
 * getSceneList first shows the local database copy. When a network is up, it then asks the server,
 * and resolveData caches the server copy and shows it. readSceneList instead queries the device
 * over the mesh: replies arrive in onLightEvent and collect in mReadLightScenes until the reported
 * total is reached or a 5 second timeout fires; the result is then shown and uploaded. Commands
 * are read from the activity's read address and written to the device's own mesh address. Each
 * write's command count sets how long the loading indicator stays up.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkActivity;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkAddScenesActivity;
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

public class StripeLightTelinkScenesFragment extends BaseStripeLightTelinkScenesFragment {

    /**
     * Reads target the address supplied by the host activity, while scene writes and loads target
     * the device's own address; mSettingMeshAddress stays 0 when the device has no mesh address.
     */
    private int mReadMeshAddress, mSettingMeshAddress;
    /**
     * Keyed by scene id, so a repeated reply for the same scene overwrites its entry and does not
     * advance the completion count.
     */
    private Map<Integer, SceneModelInfo> mReadLightScenes;
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_telink_scene;
    }

    @Override
    public void initImpl() {
        // The cast requires the host activity to be StripeLightTelinkActivity, or this throws
        // ClassCastException.
        mReadMeshAddress = ((StripeLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Assumes a numeric mesh address string; any other text throws NumberFormatException.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }


    @Override
    public void sendAllCommandToDevice() {
        setDefauleScenesToOldDevice();
    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        showLoading();
        // addScene returns the number of mesh commands it queued. For example, a colour-changing
        // scene with three non-zero colours sends 3 + 1 + 1 = 5 commands, so the wait is 5 ×
        // CODE_SEND_INTERVAL.
        int delay = (int) (addScene(sceneInfo, false) * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Loading the scene only after the queued writes plus an extra second gives the
                // device time to store the scene before it is activated.
                loadClickScene(sceneInfo);
            }
        }, delay + 1000);
    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo info) {
        // Loads by scene id on the write address, with the device and gateway online flags passed
        // on to the client.
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, info.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Override
    public void readSceneList() {
        // A new map per read discards replies from any earlier read, so the completion count
        // starts from zero.
        mReadLightScenes = new HashMap<>();
        // The timeout is posted before the request, so it is already pending when the first reply
        // is handled.
        mHandler.postDelayed(mRunnableGetScensTimeOut, 5 * 1000);
        CommonLightClient.getInstance().getScenesList(mReadMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        startForResult(bundle, 1, StripeLightTelinkAddScenesActivity.class);
    }

    @Override
    public void getSceneList() {
        //先加载本地缓存列表
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The cached list is shown only when it exists and is not the "all scenes deleted" or device-reset marker.
        // When a network is available, the server copy replaces it afterwards.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
            updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
        }
        // Without a connection only the cached list (if any) stays on screen, and no server
        // request is made.
        if (NetworkUtils.isConnected()) {
            findScenesFromServer();
        }
    }

    private void findScenesFromServer() {
        // The loading indicator is capped at 10 seconds in case the request never calls back.
        showLoading(10 * 1000L);
        // Groups are stored under their small group code and single devices under their device
        // code; the same key is used again in resolveData.
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        // With no code to ask for, the view is put straight into the failed-request state.
        if (!StringUtil.isEmpty(deviceCode)) {
            mDeviceApi.getDeviceConfigItem(deviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true, false);
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int errorCode) {
                    LogUtil.e("------findScenesFromServer-------fail---");
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            setRequestdViewState(false, true);
        }
    }

    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
            String configItem = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            // The raw item is cached even when it is empty or a marker. A later getSceneList then
            // sees the marker and skips the cached list.
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), configItem);
            if (!StringUtil.isEmpty(configItem) && !configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                //判断设备场景是否全部删除
                if (configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    LogUtil.e("场景列表适配---------设备场景全部删除--------");
                    updateScenesView(null, true);
                    return;
                }
                CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                updateScenesView(commonLightScenesInfo != null ? commonLightScenesInfo.getScenes() : null, true);
            } else {
                LogUtil.e("---------设备重置再添加--------");
                // An empty item or the device-reset marker means the device has no saved list, so
                // the base class decides whether default scenes are needed.
                checkDeviceHaveDefaultScenes();
            }
        } else {
            checkDeviceHaveDefaultScenes();
        }
    }

    /**
     * When time runs out, whatever replies arrived are kept: none leads to the colourful-pages
     * fallback, and a partial set is shown and uploaded as is.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("-读取设备场景数据-" + event.getSceneModelInfo());
        // Replies with this id are dropped before anything else, so they neither cancel the
        // timeout nor count toward the total.
        if (event.getSceneModelInfo().getId() == 0xF1) {
            return;
        }
        // After the scene list is complete, late replies are ignored so they cannot trigger a
        // second upload.
        if (isInitScenesCompleted) {
            //已经获取完毕场景数据
            return;
        }
        SceneModelInfo sceneModelInfo = event.getSceneModelInfo();
        // An empty reply means the device holds no scenes, so the timeout is cancelled and the
        // same fallback as an empty timeout runs at once.
        if (sceneModelInfo.isEmpty()) {
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            getColorfulPages();
            return;
        }
        mReadLightScenes.put(sceneModelInfo.getId(), sceneModelInfo);
        // Each reply carries the total. With a total of 4 and replies for ids 1, 2, 2, 3, 4, the
        // map reaches size 4 only after id 4, because the repeated 2 overwrites.
        if (mReadLightScenes.size() >= sceneModelInfo.getTotal()) {
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            saveDeviceScenesToService();
        }
    }

    /**
     * 旧固件设备下发场景列表(新固件除外)
     */
    private void setDefauleScenesToOldDevice() {
        // Devices on new firmware are skipped, so sendAllCommandToDevice does nothing for them.
        if (MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            //新固件设备
            return;
        }
        sendSceneToDevice(false);
    }

    /**
     * 下发整个场景列表到设备
     */
    private void sendSceneToDevice(boolean isSave) {
        showLoading();
        int delay = 0;
        // Every scene's writes are queued back to back; the summed command count sets when loading
        // ends.
        for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
            delay += addScene(sceneInfo, isSave);
        }
        // For example, two white scenes (1 command each) plus one colour-changing scene with two
        // colours (4 commands) give 6 × CODE_SEND_INTERVAL.
        int delayMillis = (int) (delay * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, delayMillis);
    }

    /**
     * Queues one scene's mesh writes and returns how many commands were sent. Type 1 (colour
     * changing) sends each non-zero colour, then the mode with the colour count, then the base
     * scene, with its own id in the last argument. Types 2 and 3 send only the base scene, using
     * the white or colour brightness as its level. Any other type sends the base scene with level
     * 0. In types 2 and 3 the last argument stays 0.
     */
    private int addScene(CommonLightScenesInfo.PackageSceneInfo sceneInfo, boolean isSave) {
        int count = 0;
        int addLevel = 0;
        int sceneId = 0;
        if (sceneInfo.getSceneType() == 1) {
            sceneId = sceneInfo.getSceneId();
            List<ColorInfo> list = sceneInfo.getColors();
            int dynamicMode = sceneInfo.getSwitchMode(), dynamicCount = 0, value;
            for (int i = 0; i < list.size(); i++) {
                value = list.get(i).colorValue;
                // Zero colours are skipped, but index i keeps the list position. For colours [red,
                // 0, blue], slots 0 and 2 are written, dynamicCount is 2 and the total count is 4.
                if (value != 0) {
                    CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, sceneInfo.getSceneId(), i, Color.red(value), Color.green(value), Color.blue(value), sceneInfo.getDynamicBri(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    count++;
                    dynamicCount++;
                }
            }
            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, sceneInfo.getSceneId(), dynamicMode, dynamicCount, sceneInfo.getSwitchSpeed(), isSave, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            count++;
        } else {
            if (sceneInfo.getSceneType() == 2) {
                addLevel = sceneInfo.getCctBri();
            } else if (sceneInfo.getSceneType() == 3) {
                addLevel = sceneInfo.getRgbBri();
            }
        }
        // Counts the addScenes call below, which every scene type sends.
        count++;
        // getRgb is split into its red, green and blue channels with Color.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneInfo.getSceneId(), addLevel, Color.red(sceneInfo.getRgb()), Color.green(sceneInfo.getRgb()), Color.blue(sceneInfo.getRgb()), sceneInfo.getCct(), sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        return count;
    }

    private void saveDeviceScenesToService() {
        // Null until readSceneList has started a read, in which case there is nothing to save.
        if (mReadLightScenes == null) {
            return;
        }
        List<CommonLightScenesInfo.PackageSceneInfo> sceneList = new ArrayList<>();
        for (Map.Entry<Integer, SceneModelInfo> entry : mReadLightScenes.entrySet()) {
            SceneModelInfo sceneModelInfo = entry.getValue();
            LogUtil.e("saveDeviceScenesToService-" + sceneModelInfo);
            //无RGB分量的场景按白光场景保存,否则按彩光场景保存
            int sceneType = sceneModelInfo.getRed() == 0 && sceneModelInfo.getGreen() == 0 && sceneModelInfo.getBlue() == 0 ? 2 : 3;
            int rgb = ColorUtils.getRgbToColor(sceneModelInfo.getRed(), sceneModelInfo.getGreen(), sceneModelInfo.getBlue());
            // Scenes read from the device carry no icon or name, so both come from the defaults
            // for the scene id.
            sceneList.add(new CommonLightScenesInfo().new PackageSceneInfo(sceneType, sceneModelInfo.getId(),
                    MeshLightUtils.getSceneDefaultIconId(sceneModelInfo.getId()),
                    MeshLightUtils.getSceneDefaultName(getContext(), sceneModelInfo.getId()),
                    rgb, sceneModelInfo.getBrightness(), sceneModelInfo.getTemperature(), sceneModelInfo.getBrightness()));
        }
        LogUtil.e("场景列表适配-旧版非灯带设备上的场景数据-" + sceneList);
        // The list is shown locally first and then uploaded under a log tag.
        updateScenesView(sceneList, true);
        //保存到服务器
        saveScenesToServer(sceneList, "----saveDeviceScenesToService---");

    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Only a report for the scene that was being loaded ends the loading state and cancels its
        // timeout.
        if (mLoadingScenes != null && event.getSceneMode() == mLoadingScenes.getSceneId()) {
            dismissLoading();
            //修改当前选中
            mDeviceDto.setSceneMode(event.getSceneMode());
            //移除场景模式切换超时
            mHandler.removeCallbacks(mRunnableLoadingTimeOut);
        }

        // A scene mode of 0 leaves the current selection unchanged.
        if (event.getSceneMode() == 0 || mScenesInfos == null) {
            return;
        }
        // Every scene is cleared first, so at most the scenes whose id matches the report stay
        // selected and update the top area.
        for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
            sceneInfo.setChoose(false);
            if (event.getSceneMode() == sceneInfo.getSceneId()) {
                sceneInfo.setChoose(true);
                updateScenesTopUI(sceneInfo);
            }
        }
        mSceneAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setCheckSceneUI(String checkName, String content) {
        // Shows the selected scene's name and content text in the top area.
        scenesName.setText(checkName);
        scenesContent.setText(content);
    }
}
