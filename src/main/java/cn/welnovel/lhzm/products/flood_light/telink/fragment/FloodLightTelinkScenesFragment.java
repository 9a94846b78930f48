/*
 * Shows and edits a flood light's scene list. getSceneList draws the locally cached list first and
 * then replaces it with the server's copy; when the server holds no list, it calls
 * checkDeviceHaveDefaultScenes. readSceneList asks the device for its stored scenes and
 * onLightEvent collects the replies in mReadLightScenes. Once all replies arrive, or a five-second
 * timeout fires, they are turned into scene entries, shown and saved to the server. Writes go to
 * mSettingMeshAddress and reads to mReadMeshAddress, both set in initImpl. addScene sends one
 * scene's commands and returns their count, and the send methods multiply that count by
 * PanelClient.CODE_SEND_INTERVAL to time the loading dialog.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightAddScenesActivity;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightTelinkActivity;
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

public class FloodLightTelinkScenesFragment extends BaseFloodLightTelinkScenesFragment {

    /**
     * Target of every command that changes the device; stays 0 when the device record has no mesh
     * address.
     */
    private int mSettingMeshAddress;

    /** 用于读取 */
    private int mReadMeshAddress;

    /**
     * Device replies keyed by scene id, so a repeated reply replaces the earlier one instead of
     * counting twice. Each readSceneList call creates it anew, and that call must come before
     * onLightEvent or the timeout reads it.
     */
    private Map<Integer, SceneModelInfo> mReadLightScenes;

    @BindView(R.id.scenes_name)
    TextView scenesName;

    @BindView(R.id.scenes_content)
    TextView scenesContent;




    @Override
    public void initImpl() {
        // The cast requires the host to be a FloodLightTelinkActivity. An empty mesh address
        // returns early and leaves mSettingMeshAddress at 0, while a non-numeric one makes
        // parseInt throw NumberFormatException.
        mReadMeshAddress = ((FloodLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    public void sendAllCommandToDevice() {
        // Only devices that MeshLightUtils reports as not on the new firmware get the whole list
        // pushed; for the others this does nothing.
        setDefauleScenesToOldDevice();
    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        showLoading();
        // The command count sets the wait before loading: with 4 commands the scene is loaded 4 ×
        // CODE_SEND_INTERVAL + 1000 ms later, giving the writes time to go out before the load
        // command.
        int addScene = addScene(packageSceneInfo,false);
        int delayTime =(int)(addScene * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                loadClickScene(packageSceneInfo);
            }
        },delayTime + 1000);
    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, packageSceneInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /* 读取场景列表超时处理 */
    public Runnable mRunnableGetScensTimeOut = new Runnable() {
        @Override
        public void run() {
            // Runs five seconds after readSceneList unless onLightEvent cancels it. No replies at
            // all falls back to getColorfulPages, while a partial set is still converted and saved
            // as it stands.
            if (mReadLightScenes.isEmpty()){
                LogUtil.e("场景列表适配-超时获取场景列表为空-");
                getColorfulPages();
            }else {
                LogUtil.e("场景列表适配-超时获取场景列表不为空-");
                saveDeviceScenesToService();
            }
        }
    };



    @Override
    public void readSceneList() {
        // A fresh map drops replies from any earlier read. The timeout is posted before the
        // request, so a device that never answers still ends the read.
        mReadLightScenes = new HashMap<>();
        mHandler.postDelayed(mRunnableGetScensTimeOut,5000);
        CommonLightClient.getInstance().getScenesList(mReadMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        startForResult(bundle,1,FloodLightAddScenesActivity.class);
    }

    @Override
    public void getSceneList(){
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        // Shows the local cache first and skips it when it holds the scenes-deleted or device-reset
        // marker. When online, the server result then replaces it.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)
                && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)){
            CommonLightScenesInfo lightScenesInfo = new Gson().fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (lightScenesInfo == null ? null : lightScenesInfo.getScenes()));
            updateScenesView(lightScenesInfo == null?null:lightScenesInfo.getScenes(),true);
        }
        if (NetworkUtils.isConnected()) {
            findScenesFromServer();
        }
    }

    private void findScenesFromServer() {
        // The loading dialog gets a 10 s limit. Without a group or device code no request is made
        // and the view goes straight to its failed state.
        showLoading(10000L);
        // Groups are keyed by their small group code and single lights by their device code;
        // resolveData caches under the same key.
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (!StringUtil.isEmpty(deviceCode)){
            mDeviceApi.getDeviceConfigItem(deviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    LogUtil.e("------findScenesFromServer-------success---" );
                    setRequestdViewState(true,false);
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int errCode) {
                    LogUtil.e("------findScenesFromServer-------fail---" );
                    setRequestdViewState(false,true);
                    showToast(R.string.strip0030);
                }
            });
        }else {
            setRequestdViewState(false, true);
        }
    }

    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        if (meshRemoteConfigureInfo.getConfigItemInfo() != null){
            String configItem = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            // The raw server value, markers included, is cached before branching; getSceneList
            // skips the two marker values when it reads the cache back.
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup()?mDeviceDto.getSmallGroupCode():mDeviceDto.getDeviceCode(),configItem);
            // An empty item or the device-reset marker, like a missing config item below, means no
            // saved list exists, so default scenes are checked. The scenes-deleted marker instead
            // shows an empty list.
            if (StringUtil.isEmpty(configItem) || configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)){
                LogUtil.e("---------设备重置再添加--------");
                checkDeviceHaveDefaultScenes();
            }else if (configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)){
                LogUtil.e("场景列表适配---------设备场景全部删除--------");
                updateScenesView(null,true);
            }else {
                CommonLightScenesInfo lightScenesInfo = new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (lightScenesInfo == null ? null : lightScenesInfo.getScenes()));
                updateScenesView(lightScenesInfo == null?null:lightScenesInfo.getScenes(),true);
            }
        }else {
            checkDeviceHaveDefaultScenes();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_floodlight_telink_scene;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("-读取设备场景数据-" + event.getSceneModelInfo());
        // Reports for scene id 241 are ignored, as are all reports once isInitScenesCompleted is
        // set.
        if (event.getSceneModelInfo().getId() == 241) return;
        if (isInitScenesCompleted) return;
        SceneModelInfo infoSingle = event.getSceneModelInfo();
        // An empty report means the device holds no scenes, so the timeout is cancelled and
        // getColorfulPages runs at once.
        if (infoSingle.isEmpty()){
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            getColorfulPages();
            return;
        }
        mReadLightScenes.put(infoSingle.getId(), infoSingle);
        // Completion is judged by the total carried in each report. With a total of 3, the third
        // distinct id cancels the timeout and saves, and duplicate ids do not advance the count.
        if (mReadLightScenes.size() >= infoSingle.getTotal()) {
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            saveDeviceScenesToService();
        }
    }

    /**
     * 旧固件版本的设备，将场景下发到设备
     */
    private void setDefauleScenesToOldDevice() {
        if (!MeshLightUtils.isNewFirmwareVersion(mDeviceDto)){
            sendSceneToDevice(false);
        }
    }

    private void sendSceneToDevice(boolean isJUst) {
        showLoading();
        // Sums the command counts of every scene so the dialog stays up for the whole batch:
        // scenes of 4 and 1 commands keep it for 5 × CODE_SEND_INTERVAL ms.
        int addSceneSize = 0;
        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
            int addScene = addScene(packageSceneInfo,isJUst);
            addSceneSize += addScene;
        }
        int delayTime =(int)(addSceneSize * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        },delayTime);
    }

    /**
     * For scene type 1, each non-zero colour slot is sent with its list position, followed by one
     * mode command carrying how many colours were sent, and every type then gets one addScenes
     * command. Example: type 1 with colours red, 0, blue sends slots 0 and 2, then a mode command
     * with count 2, then addScenes, and returns 4.
     */
    private int addScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo,boolean isJUst) {
        //返回下发指令的累加次数
        int addSceneCount = 0;
        int cholorIndex = 0;
        int currentCholor = 0;
        if (packageSceneInfo.getSceneType() == 1){
            cholorIndex = packageSceneInfo.getSceneId();
            List<ColorInfo> colors = packageSceneInfo.getColors();
            int size = colors.size();
            for (int i = 0; i < size; i++) {
                int chooseColor = colors.get(i).colorValue;
                if (chooseColor != 0){
                    CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, packageSceneInfo.getSceneId(), i,
                            Color.red(chooseColor), Color.green(chooseColor), Color.blue(chooseColor), packageSceneInfo.getDynamicBri(),mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    currentCholor ++;
                    addSceneCount ++;
                }
            }
            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress,packageSceneInfo.getSceneId(),packageSceneInfo.getSwitchMode(),currentCholor,packageSceneInfo.getSwitchSpeed(),isJUst,mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            addSceneCount ++;
        }
        // Brightness comes from the CCT value for type 2 and the RGB value for type 3; type 1 and
        // any other type send 0.
        int brightnessRgb = 0;
        if (packageSceneInfo.getSceneType() == 2){
            brightnessRgb = packageSceneInfo.getCctBri();
        }else if (packageSceneInfo.getSceneType() == 3){
            brightnessRgb = packageSceneInfo.getRgbBri();
        }
        addSceneCount ++;
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, packageSceneInfo.getSceneId(), brightnessRgb, Color.red(packageSceneInfo.getRgb()),
                Color.green(packageSceneInfo.getRgb()), Color.blue(packageSceneInfo.getRgb()), packageSceneInfo.getCct(),cholorIndex,mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        return addSceneCount;
    }

    /**
     * 将设备上的场景保存到服务器和更新View
     */
    private void saveDeviceScenesToService() {
        if (mReadLightScenes == null) return;
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = new ArrayList<>();
        // HashMap iteration is not ordered by id, so the list built here may come out in any
        // order.
        for (Map.Entry<Integer,SceneModelInfo> tempMarry : mReadLightScenes.entrySet()){
            SceneModelInfo modelInfo = tempMarry.getValue();
            LogUtil.e("saveDeviceScenesToService-" + modelInfo);
            // A reply with any non-zero red, green or blue channel becomes type 3, and all three
            // at 0 gives type 2. The reply's brightness fills both brightness arguments, and the
            // icon and name are the defaults for the scene id.
            int sceneType = 2;
            if (modelInfo.getRed() != 0 || modelInfo.getGreen() != 0 || modelInfo.getBlue() != 0){
                sceneType = 3;
            }
            int rgbToColor = ColorUtils .getRgbToColor(modelInfo.getRed(), modelInfo.getGreen(), modelInfo.getBlue());
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo
                    (sceneType, modelInfo.getId(),MeshLightUtils.getSceneDefaultIconId(modelInfo.getId()),
                            MeshLightUtils.getSceneDefaultName(getContext(), modelInfo.getId()), rgbToColor, modelInfo.getBrightness(),
                            modelInfo.getTemperature(), modelInfo.getBrightness());
            packageSceneInfos.add(packageSceneInfo);
        }
        LogUtil.e("场景列表适配-旧版非灯带设备上的场景数据-" + packageSceneInfos);
        updateScenesView(packageSceneInfos,true);
        saveScenesToServer(packageSceneInfos,"----saveDeviceScenesToService---");
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Only a report naming the scene being loaded ends the loading state and its timeout and
        // records the mode on the device record.
        if (mLoadingScenes != null && event.getSceneMode() == mLoadingScenes.getSceneId()){
            dismissLoading();
            mDeviceDto.setSceneMode(event.getSceneMode());
            mHandler.removeCallbacks(mRunnableLoadingTimeOut);
        }
        // A mode of 0 leaves the selection unchanged. Otherwise every item is cleared, and only
        // the one with the matching id is marked and shown at the top.
        if (event.getSceneMode() != 0 && mScenesInfos != null){
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                packageSceneInfo.setChoose(false);
                if (event.getSceneMode() == packageSceneInfo.getSceneId()){
                    packageSceneInfo.setChoose(true);
                    updateScenesTopUI(packageSceneInfo);
                }
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setCheckSceneUI(String deveiceName, String sceneName) {
        scenesName.setText(deveiceName);
        scenesContent.setText(sceneName);
    }
}
