/*
 * Manages the scene list of a Telink top light. It reads scenes from a local database cache and
 * then from the server, pushes scene commands to the light over the mesh, and reads scenes back
 * from the light. Writes wait a delay computed from how many commands were queued, multiplied by
 * PanelClient.CODE_SEND_INTERVAL. Device reads arrive as MeshLightSceneInfoEvent posts, collected
 * into a map until the light's reported total or a 5-second timeout is reached. The result is then
 * shown and uploaded. Online-status events mark which scene the light reports as active.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkAddScenesActivity;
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

public class TopLightTelinkScenesFragment extends BaseTopLightTelinkScenesFragment{
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    /**
     * Taken from the host activity and used only to request the scene list from the light.
     */
    private int mReadMeshAddress;
    /**
     * Parsed from the device's mesh address and used for every write and load. It stays 0 when
     * that address is empty, and a non-numeric address makes parseInt throw.
     */
    private int mSettingMeshAddress;
    /**
     * Keyed by scene id, so a repeated reply for the same id overwrites the entry instead of
     * raising the count that is compared with the reported total. A new map is created by each
     * readSceneList call.
     */
    private Map<Integer, SceneModelInfo> mReadLightScenes;

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_telink_scene;
    }

    @Override
    public void initImpl() {
        // Assumes the host is a TopLightTelinkActivity; any other host fails the cast.
        mReadMeshAddress = ((TopLightTelinkActivity)getActivity()).getReadMeshAddress();
        if(!StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        }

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
        int sendCount = addScene(sceneInfo,false);
        // Adds 1000 ms on top of the send time before loading the scene. For example, a
        // colour-temperature scene queues one command, so it waits one interval plus 1000 ms.
        int delayTime = (int) (sendCount * PanelClient.CODE_SEND_INTERVAL)+1000;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                loadClickScene(sceneInfo);
            }
        }, delayTime);
    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo info) {
        // Loads by scene id on the write address, passing device and gateway online flags so the
        // client can choose a route.
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, info.getSceneId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void readSceneList() {
        // Resets collected replies before the request, so results from an earlier read are not
        // mixed in.
        mReadLightScenes = new HashMap<>();
        // Posted before the request so a light that never answers still ends in the timeout
        // runnable.
        mHandler.postDelayed(mRunnableGetScensTimeOut,5000L);
        CommonLightClient.getInstance().getScenesList(mReadMeshAddress, mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        startForResult(bundle, 1, TopLightTelinkAddScenesActivity.class);
    }

    @Override
    public void getSceneList() {
        // The cache is shown first when present. The server reply, if the network is up, then
        // overwrites it through resolveData.
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The two MeshConfig sentinel values mark deleted scenes or a deleted device and are never
        // parsed as JSON.
        if (lightInfo != null && !StringUtil.isEmpty(lightInfo.getSceneList()) && !lightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !lightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            Gson gson = new Gson();
            CommonLightScenesInfo commonLightInfo = gson.fromJson(lightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonLightInfo==null?null:commonLightInfo.getScenes()));
            updateScenesView(commonLightInfo==null?null:commonLightInfo.getScenes(),true);
        }
        if (NetworkUtils.isConnected()) {
            findScenesFromServer();
        }
    }

    private void findScenesFromServer() {
        showLoading(10000L);
        String deviceIpm = "";
        // Groups are looked up by their small group code and single lights by device code. The
        // same choice keys the database update in resolveData.
        if (mDeviceDto.isGroup()) {
            deviceIpm = mDeviceDto.getSmallGroupCode();
        } else {
            deviceIpm = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(deviceIpm)) {
            mDeviceApi.getDeviceConfigItem(deviceIpm).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true,false);
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int code) {
                    LogUtil.e("------findScenesFromServer-------fail---");
                    setRequestdViewState(false,true);
                    showToast(R.string.strip0030);
                }
            });
        }else {
            // With no code to query, the view is put in its failed state and no request is made.
            setRequestdViewState(false,true);
        }
    }

    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
            String configItem = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            // The raw config item, sentinels and empty strings included, is written to the
            // database before it is interpreted. The next getSceneList then sees the same value.
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), configItem);
            // An empty item or the deleted-device sentinel sends control to
            // checkDeviceHaveDefaultScenes. The deleted-scenes sentinel shows an empty list.
            // Anything else is parsed as scene JSON.
            if (!StringUtil.isEmpty(configItem) && !configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                if (configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    LogUtil.e("场景列表适配---------设备场景全部删除--------");
                    updateScenesView(null,true);
                } else {
                    CommonLightScenesInfo sceneinfo = new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                    LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (sceneinfo==null?null:sceneinfo.getScenes()));
                    updateScenesView(sceneinfo==null?null:sceneinfo.getScenes(),true);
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
        LogUtil.e("-读取设备场景数据-"+event.getSceneModelInfo());

        // Replies with scene id 241 are dropped before any other check.
        if(event.getSceneModelInfo().getId() == 241){
            return;
        }
        //场景初始化已完成，不再处理读取结果
        if(isInitScenesCompleted){
            return;
        }
        SceneModelInfo info = event.getSceneModelInfo();
        // An empty reply means the light has no scenes. The timeout is cancelled and the colourful
        // page set is used instead.
        if(info.isEmpty()){
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            getColorfulPages();
        }else{
            mReadLightScenes.put(info.getId(),info);
            // Completes once distinct ids reach the reply's total. For example, with total 4 and
            // ids 1, 2, 2, 3, 4, the map reaches size 4 only on id 4.
            if(mReadLightScenes.size() >= info.getTotal()){
                mHandler.removeCallbacks(mRunnableGetScensTimeOut);
                saveDeviceScenesToService();
            }
        }
    }
    private void setDefauleScenesToOldDevice() {
        // Default scenes are pushed only to lights whose firmware MeshLightUtils does not count as
        // new.
        if(!MeshLightUtils.isNewFirmwareVersion(mDeviceDto)){
            sendSceneToDevice(false);
        }
    }

    private void sendSceneToDevice(boolean right) {
        showLoading();
        int sendCount = 0;
        for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
            sendCount += addScene(info,right);
        }
        // Unlike sendSingleToDevice, there is no extra 1000 ms; loading ends when the last queued
        // command should have gone out.
        int delayTime = (int) (sendCount * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, delayTime);
    }

    /**
     * Returns how many commands it queued. Dynamic scenes (type 1) send one per non-zero colour,
     * then a mode command. Every scene then gets a final addScenes command with one counted slot.
     * Types 2 and 3 take their brightness from CCT or RGB brightness; other types leave it 0.
     */
    private int addScene(CommonLightScenesInfo.PackageSceneInfo info,boolean right) {
        int sendCount = 0;
        int red=0;
        int green=0;
        int blue=0;
        int bri=0;
        int cct=0;
        int colorCount=0;
        int sceneId=0;
        if(info.getSceneType() ==1){
            sendCount ++;
            sceneId = info.getSceneId();
            List<ColorInfo> listColors=info.getColors();
            for(int i=0;i<listColors.size();i++){
                int colorValue=listColors.get(i).colorValue;
                // Zero colours are skipped without using an index, so indices stay contiguous. For
                // example, colours [c1, 0, c2] send indices 0 and 1, colorCount ends at 2, and
                // sendCount reaches 3 before the final command makes it 4.
                if (colorValue!=0){
                    red= Color.red(colorValue);
                    green= Color.green(colorValue);
                    blue= Color.blue(colorValue);
                    CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress,info.getSceneId(),colorCount,red,green,blue,info.getDynamicBri(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
                    colorCount++;
                    sendCount++;
                }

            }
            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress,info.getSceneId(),info.getSwitchMode(),colorCount,info.getSwitchSpeed(),right,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        }else if(info.getSceneType() ==2){
            bri=info.getCctBri();
        }else if(info.getSceneType() ==3){
            bri=info.getRgbBri();
        }
        red= Color.red(info.getRgb());
        green= Color.green(info.getRgb());
        blue= Color.blue(info.getRgb());
        cct=info.getCct();
        sendCount++;
        // For non-dynamic scenes the trailing sceneId argument stays 0. Only type 1 passes its own
        // id there.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, info.getSceneId(), bri,red,green,blue,cct,sceneId,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        return sendCount;
    }
    private void saveDeviceScenesToService() {
        if (mReadLightScenes == null) return;
        List<CommonLightScenesInfo.PackageSceneInfo> mDbScenesInfos = new ArrayList<>();
        for (Map.Entry<Integer, SceneModelInfo> sceneModelInfoEntry : mReadLightScenes.entrySet()) {
            SceneModelInfo validModelInfo = sceneModelInfoEntry.getValue();
            LogUtil.e("saveDeviceScenesToService-" + validModelInfo);
            // A read scene is stored as RGB (3) unless red, green and blue are all 0, in which
            // case it is treated as colour temperature (2). HashMap iteration leaves the list
            // order unspecified.
            int sceneType = 3;
            if (validModelInfo.getRed() == 0 && validModelInfo.getGreen() == 0 && validModelInfo.getBlue() == 0) {
                sceneType = 2;
            }
            int rgb = ColorUtils.getRgbToColor(validModelInfo.getRed(), validModelInfo.getGreen(), validModelInfo.getBlue());
            // The device brightness fills both brightness slots. Icon and name come from
            // MeshLightUtils defaults for the scene id, not from the light.
            mDbScenesInfos.add(new CommonLightScenesInfo().new PackageSceneInfo(sceneType, validModelInfo.getId(), MeshLightUtils.getSceneDefaultIconId(validModelInfo.getId()), MeshLightUtils.getSceneDefaultName(getContext(), validModelInfo.getId()),
                    rgb, validModelInfo.getBrightness(), validModelInfo.getTemperature(), validModelInfo.getBrightness()));
        }
        LogUtil.e("场景列表适配-旧版非灯带设备上的场景数据-" + mDbScenesInfos);
        updateScenesView(mDbScenesInfos, true);
        saveScenesToServer(mDbScenesInfos, "----saveDeviceScenesToService---");
    }

    @Override
    protected void setCheckSceneUI(String sceneName,String sceneContent) {
        scenesName.setText(sceneName);
        scenesContent.setText(sceneContent);
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Loading ends only when the reported mode matches the scene being loaded. The loading
        // timeout is then cancelled so it cannot fire afterwards.
        if (mLoadingScenes != null && event.getSceneMode() == mLoadingScenes.getSceneId()) {
            dismissLoading();
            mDeviceDto.setSceneMode(event.getSceneMode());
            mHandler.removeCallbacks(mRunnableLoadingTimeOut);
        }
        // Mode 0 leaves the current selection untouched. Otherwise only the scene whose id matches
        // is marked chosen and shown at the top.
        if (event.getSceneMode() != 0 && mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo sceneinfo : mScenesInfos) {
                sceneinfo.setChoose(false);
                if (event.getSceneMode() == sceneinfo.getSceneId()) {
                    sceneinfo.setChoose(true);
                    updateScenesTopUI(sceneinfo);
                }
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs 5 s after readSceneList unless a complete or empty reply cancelled it. Partial replies
     * are still saved; no replies fall back to the colourful pages.
     */
    public Runnable  mRunnableGetScensTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mReadLightScenes.isEmpty()) {
                LogUtil.e("场景列表适配-超时获取场景列表为空-");
                getColorfulPages();
            }else {
                LogUtil.e("场景列表适配-超时获取场景列表不为空-");
                saveDeviceScenesToService();
            }

        }
    };

}
