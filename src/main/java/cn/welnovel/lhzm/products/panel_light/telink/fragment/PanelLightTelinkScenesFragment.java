/*
 * Shows and edits the scenes of a panel light on a mesh network. Scenes are shown first from the
 * local database cache, then from the server config item, and are written to the device through
 * CommonLightClient. Reading from the device works like this: readSceneList clears
 * mReadLightScenes and arms a 5-second timeout. Each MeshLightSceneInfoEvent adds a scene until
 * the reported total is reached, and the collected scenes are then shown and uploaded. An empty
 * reply, or a timeout with nothing read, falls back to getColorfulPages. Reads go to
 * mReadMeshAddress and writes go to mSettingMeshAddress, and the command counts from addScene
 * decide how long the loading dialog stays up.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkAddScenesActivity;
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

public class PanelLightTelinkScenesFragment extends BasePanelLightTelinkScenesFragment {

    /**
     * Address for read requests such as the scene list, taken from the host activity rather than
     * from the device record.
     */
    private int mReadMeshAddress;
    /**
     * Address for every write and scene-load command; it stays at the field default 0 when the
     * device record has no mesh address.
     */
    private int mSettingMeshAddress;

    //获取场景列表数据源 初始化数据
    private Map<Integer, SceneModelInfo> mReadLightScenes;

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_telink_scene;
    }

    @Override
    public void initImpl() {
        // The host must be a PanelLightTelinkActivity, or this cast throws ClassCastException.
        mReadMeshAddress = ((PanelLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        this.mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    public void sendAllCommandToDevice() {
        // Sending the whole list only happens for old firmware; on new firmware
        // setDefauleScenesToOldDevice returns without sending.
        setDefauleScenesToOldDevice();
    }

    @Override
    public void sendSingleToDevice(final CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        showLoading();
        // The wait is the number of commands this scene needed times CODE_SEND_INTERVAL, plus 1000
        // ms. A two-color dynamic scene sends 4 commands, so it waits 1000 + 4 × interval before
        // loading, giving the definition time to reach the device first.
        final int mDelayTime = (int) (addScene(sceneInfo,false) *PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               dismissLoading();
               loadClickScene(sceneInfo);
            }
        }, 1000 + mDelayTime);
    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, packageSceneInfo.getSceneId(),
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void readSceneList() {
        // A fresh map on each read, so replies from an earlier read are not counted against the
        // new total; onLightEvent writes into this map.
        mReadLightScenes = new HashMap<>();
        // The timeout is armed before the request so that a device that never answers still ends
        // in mRunnableGetScensTimeOut.
        mHandler.postDelayed(mRunnableGetScensTimeOut, 5000);
        CommonLightClient.getInstance().getScenesList(mReadMeshAddress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        startForResult(bundle, 1, PanelLightTelinkAddScenesActivity.class);
    }

    @Override
    public void getSceneList() {
        // The cached list is shown first, unless it is empty or equals the deleted-scenes or device-reset marker.
        // The server list follows only when a network is connected.
        CommonLightInfo mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo != null && !StringUtil.isEmpty(mCommonLightInfo.getSceneList()) &&
                !mCommonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !mCommonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            // Gson can return null here, and that is passed on as a null scene list.
            CommonLightScenesInfo mLightScenesInfo = new Gson().fromJson(mCommonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (mLightScenesInfo == null ? null : mLightScenesInfo.getScenes()));
            updateScenesView(mLightScenesInfo == null ? null : mLightScenesInfo.getScenes(), true);
        }
        //先显示本地数据 再从服务器获取数据
        if (NetworkUtils.isConnected())
            findScenesFromServer();
    }

    //从服务器拿到场景列表数据
    private void findScenesFromServer() {
        // The loading dialog is capped at 10 seconds in case the request never calls back.
        showLoading(10 * 1000);
        String demoCode = "";
        // Groups are keyed by their small group code and single devices by device code, the same
        // key resolveData caches under.
        if (mDeviceDto.isGroup()) {
            demoCode = mDeviceDto.getSmallGroupCode();
        } else {
            demoCode = mDeviceDto.getDeviceCode();
        }
        // With no key there is nothing to ask for, so the view goes straight to its failed state.
        if (!StringUtil.isEmpty(demoCode)) {
            mDeviceApi.getDeviceConfigItem(demoCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo bean) {
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true, false);
                    resolveData(bean);
                }

                @Override
                public void fail(int code) {
                    LogUtil.e("------findScenesFromServer-------fail---");
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            setRequestdViewState(false, true);
        }
    }

    private void resolveData(MeshRemoteConfigureInfo data) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        if (data.getConfigItemInfo() != null) {
            // The raw item is cached before branching, marker values included, which is why
            // getSceneList checks for those markers before parsing the cache.
            String mConfigItem = data.getConfigItemInfo().getConfigItem();
            //缓存数据库
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ?
                    mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), mConfigItem);
            // An empty item or the device-reset marker triggers the default-scene check. The
            // deleted-scenes marker shows an empty list, and anything else is parsed as JSON.
            if (StringUtil.isEmpty(mConfigItem)
                    || mConfigItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                LogUtil.e("---------设备重置再添加--------");
                //设备重置 则强制刷新设备接口
                checkDeviceHaveDefaultScenes();
            } else if (mConfigItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                LogUtil.e("场景列表适配---------设备场景全部删除--------");
                updateScenesView(null, true);
            } else {
                CommonLightScenesInfo mLightScenesInfo = new Gson().fromJson(mConfigItem, CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (mLightScenesInfo == null ? null : mLightScenesInfo.getScenes()));
                updateScenesView(mLightScenesInfo == null ? null : mLightScenesInfo.getScenes(), true);
            }
        } else {
            // A reply without config info is handled the same way as a device reset.
            checkDeviceHaveDefaultScenes();
        }
    }

    @Override
    protected void setCheckSceneUI(String sceneName, String sceneContent) {
        scenesName.setText(sceneName);
        scenesContent.setText(sceneContent);
    }

    /**
     * Both views are filled in by the generated binding class and set back to null on unbind.
     */
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("-读取设备场景数据-" + event.getSceneModelInfo());
        // Replies whose id is 0xf1 are dropped before any state changes.
        if (event.getSceneModelInfo().getId() == 0xf1)
            return;
        // Once the initial scenes are complete, later replies do not rebuild the list.
        if (isInitScenesCompleted) {
            return;
        }
        SceneModelInfo mSceneModelInfo = event.getSceneModelInfo();
        // An empty reply means the device has no scenes, so the timeout is cancelled and the
        // fallback runs at once.
        if (mSceneModelInfo.isEmpty()) {
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            getColorfulPages();
        } else {
            // Keying by id means a repeated reply overwrites its entry instead of counting twice.
            // With total 3 and replies for ids 1, 1, 2 and 3, the size reaches 3 only on id 3.
            mReadLightScenes.put(mSceneModelInfo.getId(), mSceneModelInfo);
            if (mReadLightScenes.size() >= mSceneModelInfo.getTotal()) {
                mHandler.removeCallbacks(mRunnableGetScensTimeOut);
                saveDeviceScenesToService();
            }
        }
    }

    /**
     * On timeout, partial results are still saved; only a read that got nothing falls back to
     * getColorfulPages.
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

    private void setDefauleScenesToOldDevice() {
        if (MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            return;
        }
        // false is passed as isSaveService, which goes on to each setDynamicMode call.
        sendSceneToDevice(false);
    }

    private void sendSceneToDevice(boolean isSaveService) {
        showLoading();
        int mSendCmdCount = 0;
        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
            mSendCmdCount += addScene(packageSceneInfo, isSaveService);
        }
        // Unlike sendSingleToDevice, no extra 1000 ms is added; the dialog stays up for the total
        // command count times the send interval.
        final int mDelayTime = (int) (mSendCmdCount * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, mDelayTime);
    }

    /**
     * Returns how many commands were sent. Type 1 (dynamic) sends its colors plus a mode command.
     * Type 2 takes the CCT brightness and type 3 the RGB brightness, and any other type sends
     * brightness 0. The final addScenes call happens for every type.
     */
    private int addScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, boolean isSaveService) {
        int mSendCount = 0;
        int mBright = 0;
        int mDynamicModeId = 0;
        if (packageSceneInfo.getSceneType() == 1) {
            // Only dynamic scenes link to a dynamic mode, using their own scene id; other types
            // pass 0.
            mDynamicModeId = packageSceneInfo.getSceneId();
            List<ColorInfo> mColorInfos = packageSceneInfo.getColors();
            int mColorIndex = 0;
            for (int i = 0; i < mColorInfos.size(); i++) {
                int mRgb = mColorInfos.get(i).colorValue;
                // A color value of 0 marks an unused slot. Sent colors go to consecutive slots
                // counted by mColorIndex. For [red, 0, blue], slots 0 and 1 are
                // sent, setDynamicMode gets count 2, and 4 commands go out in total.
                if (mRgb != 0) {
                    CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, packageSceneInfo.getSceneId(),
                            mColorIndex, Color.red(mRgb), Color.green(mRgb), Color.blue(mRgb), packageSceneInfo.getDynamicBri(),
                            mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    mColorIndex++;
                    mSendCount++;
                }
            }
            // The count passed here is mColorIndex, the number of non-zero colors, not the size of
            // the color list.
            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, packageSceneInfo.getSceneId(),
                    packageSceneInfo.getSwitchMode(), mColorIndex, packageSceneInfo.getSwitchSpeed(),
                    isSaveService, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            mSendCount++;
        } else {
            if (packageSceneInfo.getSceneType() == 2) {
                mBright = packageSceneInfo.getCctBri();
            } else if (packageSceneInfo.getSceneType() == 3) {
                mBright = packageSceneInfo.getRgbBri();
            }
        }
        // This command always goes out, so a static scene returns 1.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, packageSceneInfo.getSceneId(), mBright,
                Color.red(packageSceneInfo.getRgb()), Color.green(packageSceneInfo.getRgb()),
                Color.blue(packageSceneInfo.getRgb()), packageSceneInfo.getCct(), mDynamicModeId,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        mSendCount++;
        return mSendCount;
    }

    /**
     * 旧版本固件处理逻辑
     */
    private void saveDeviceScenesToService() {
        // The map is null until readSceneList has run, for example when only the timeout path is
        // reached without a read.
        if (mReadLightScenes == null)
            return;
        List<CommonLightScenesInfo.PackageSceneInfo>mScenes = new ArrayList<>();
        for (Map.Entry<Integer, SceneModelInfo> entry : mReadLightScenes.entrySet()) {
            SceneModelInfo mSceneModelInfo = entry.getValue();
            LogUtil.e("saveDeviceScenesToService-" + mSceneModelInfo);
            int mSceneType = 3;
            //RGB全为0时按冷暖场景处理
            if (mSceneModelInfo.getRed() == 0 &&
                    mSceneModelInfo.getGreen() == 0 &&
                    mSceneModelInfo.getBlue() == 0) {
                mSceneType = 2;//冷暖
            }
            // The three channel values are packed into one color int for the list item.
            int mRgb = ColorUtils.getRgbToColor(mSceneModelInfo.getRed(), mSceneModelInfo.getGreen(),
                    mSceneModelInfo.getBlue());
            // Icon and name come from defaults chosen by scene id. Device brightness fills both
            // brightness arguments of the constructor.
            mScenes.add(new CommonLightScenesInfo().new PackageSceneInfo(mSceneType,
                    mSceneModelInfo.getId(),
                    MeshLightUtils.getSceneDefaultIconId(mSceneModelInfo.getId()),
                    MeshLightUtils.getSceneDefaultName(getContext(), mSceneModelInfo.getId()),
                    mRgb, mSceneModelInfo.getBrightness(), mSceneModelInfo.getTemperature(),
                    mSceneModelInfo.getBrightness()));
        }
        LogUtil.e("场景列表适配-旧版非灯带设备上的场景数据-" + mScenes);
        //缓存数据 并刷新界面
        updateScenesView(mScenes, true);
        //保存到服务器数据 保留本地数据导入到服务器上
        saveScenesToServer(mScenes, "----saveDeviceScenesToService---");
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // The loading dialog closes only when the reported scene matches the scene being loaded,
        // and the load timeout is then cancelled.
        if (mLoadingScenes != null && event.getSceneMode() == mLoadingScenes.getSceneId()) {
            dismissLoading();
            mDeviceDto.setSceneMode(event.getSceneMode());
            mHandler.removeCallbacks(mRunnableLoadingTimeOut);
        }
        // A scene mode of 0 leaves the selection as it is. Otherwise every item is unchecked, and
        // the one with a matching id is checked and shown at the top.
        if (event.getSceneMode() != 0 && mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                packageSceneInfo.setChoose(false);
                if (event.getSceneMode() == packageSceneInfo.getSceneId()) {
                    packageSceneInfo.setChoose(true);
                    updateScenesTopUI(packageSceneInfo);
                }
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }
}
