/*
 * Runs the scenes tab for a mesh string light: it shows the cached scene list, then the server's
 * list, and pushes scenes to the light as color, dynamic-mode and scene commands. When the server
 * has no scenes for the light, it reads them from the light instead. Scene replies arriving as
 * MeshLightSceneInfoEvent build up in mReadLightScenes, guarded by a 5-second timeout runnable.
 * When the set is complete, or when the timeout fires, the scenes are turned into package scene
 * entries, shown and saved to the server. Sending adds up the commands issued and waits
 * CODE_SEND_INTERVAL per command before clearing the loading state.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkAddScenesActivity;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StringLightTelinkScenesFragment extends BaseStringLightTelinkScenesFragment {

    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    /**
     * Address for read requests, taken from the host activity; mSettingMeshAddress below is the
     * address for every write and load command and stays 0 when the device has no mesh address.
     */
    private int mReadMeshAddress;
    private int mSettingMeshAddress;
    /**
     * Scenes read back from the light, keyed by scene id, so a repeated reply for the same id
     * overwrites rather than adds; rebuilt by each readSceneList and null before the first one.
     */
    private Map<Integer, SceneModelInfo> mReadLightScenes;

    @Override
    public void initImpl() {
        // The cast needs the host to be StringLightTelinkActivity, and the read address is taken
        // before the empty check, so it is set even when the setting address is not.
        mReadMeshAddress = ((StringLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // A non-numeric mesh address throws NumberFormatException here.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter wraps the shared mScenesInfos list, so changes to that list appear after the
        // adapter is notified.
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    public void sendAllCommandToDevice() {
        setDefauleScenesToOldDevice();
    }

    @Override
    public void sendSingleToDevice(final CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        showLoading();
        int time = 0;
        // addScene returns how many commands it sent; a type 1 scene with three nonzero colors
        // gives 3 + 1 + 1 = 5, so the load waits 5 × CODE_SEND_INTERVAL + 1000 ms and runs only
        // after those commands have gone out.
        time += addScene(sceneInfo, false);
        int delayTime = (int) (PanelClient.CODE_SEND_INTERVAL * (time));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                loadClickScene(sceneInfo);
            }
        }, delayTime + 1000);
    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, sceneInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void readSceneList() {
        // The map is created before the request so that replies never find it null.
        mReadLightScenes = new HashMap<>();
        // The timeout is posted before the request so that an early reply has a pending callback
        // to cancel.
        mHandler.postDelayed(mRunnableGetScensTimeOut, 5000);
        CommonLightClient.getInstance().getScenesList(mReadMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        startForResult(bundle, 1, StringLightTelinkAddScenesActivity.class);
    }

    @Override
    public void getSceneList() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The cache is used only when it is non-empty and is not the all-scenes-deleted or device-reset marker.
        // The server result below may still replace it.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            // Gson can return null for this JSON; a null list is then passed to updateScenesView.
            CommonLightScenesInfo commonScenesInfo = new Gson().fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonScenesInfo == null ? null : commonScenesInfo.getScenes()));
            updateScenesView(commonScenesInfo == null ? null : commonScenesInfo.getScenes(), true);
        }
        // Without a network only the cached list stays on screen.
        if (NetworkUtils.isConnected()) {
            findScenesFromServer();
        }
    }

    private void findScenesFromServer() {
        showLoading(10000L);
        // A group is keyed by its small group code and a single light by its device code;
        // resolveData writes the database under the same key.
        String code = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (!StringUtil.isEmpty(code)) {
            mDeviceApi.getDeviceConfigItem(code).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo item) {
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true, false);
                    resolveData(item);
                }

                @Override
                public void fail(int errorCode) {
                    LogUtil.e("------findScenesFromServer-------fail---");
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            // With no code, no request is made and the failed state is shown without a toast.
            setRequestdViewState(false, true);
        }
    }

    private void resolveData(MeshRemoteConfigureInfo item) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        if (item.getConfigItemInfo() != null) {
            String json = item.getConfigItemInfo().getConfigItem();
            // The raw server string, marker values included, is written to the database first;
            // this is why getSceneList screens out those markers on the next load.
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), json);
            // An empty string or the device-reset marker leads to checkDeviceHaveDefaultScenes,
            // the scenes-deleted marker leads to an empty list, and any other string is parsed as
            // the scene list.
            if (!StringUtil.isEmpty(json) && !json.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                if (json.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    LogUtil.e("场景列表适配---------设备场景全部删除--------");
                    updateScenesView(null, true);
                } else {
                    CommonLightScenesInfo commonScenesInfo = new Gson().fromJson(json, CommonLightScenesInfo.class);
                    LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (commonScenesInfo == null ? null : commonScenesInfo.getScenes()));
                    updateScenesView(commonScenesInfo == null ? null : commonScenesInfo.getScenes(), true);
                }
            } else {
                LogUtil.e("---------设备重置再添加--------");
                //设备没有的话判断默认是否加载情景
                checkDeviceHaveDefaultScenes();
            }
        } else {
            //设备没有的话判断默认是否加载情景
            checkDeviceHaveDefaultScenes();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(final MeshLightSceneInfoEvent sceneInfoEvent) {
        LogUtil.e("-读取设备场景数据-" + sceneInfoEvent.getSceneModelInfo());
        // Replies whose scene id is 0xf1 are dropped before any state changes.
        if (sceneInfoEvent.getSceneModelInfo().getId() == 0xf1) {
            return;
        }
        // Once the initial scene read is marked complete, later replies are ignored.
        if (isInitScenesCompleted) {
            return;
        }
        SceneModelInfo groupLightSceneInfo = sceneInfoEvent.getSceneModelInfo();
        if (groupLightSceneInfo.isEmpty()) {
            //这条命令返回的数据只停止倒计时和更新一下列表信息
            mHandler.removeCallbacks(mRunnableGetScensTimeOut);
            getColorfulPages();
        } else {
            mReadLightScenes.put(groupLightSceneInfo.getId(), groupLightSceneInfo);
            // The read is complete when the map holds at least the total carried in this reply;
            // with a total of 4, ids 1 to 4 finish it, while repeats of one id never raise the
            // count.
            if (mReadLightScenes.size() >= groupLightSceneInfo.getTotal()) {
                mHandler.removeCallbacks(mRunnableGetScensTimeOut);
                saveDeviceScenesToService();
            }
        }
    }

    private void setDefauleScenesToOldDevice() {
        // Commands go out only when isNewFirmwareVersion is false; otherwise
        // sendAllCommandToDevice does nothing.
        if (!MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            //小于当前版本的需要循环发送命令添加
            sendSceneToDevice(false);
        }
    }

    private void sendSceneToDevice(final boolean requestServer) {
        showLoading();
        int time = 0;
        // Counts are summed over every scene; two type 2 scenes send one command each, so loading
        // clears after 2 × CODE_SEND_INTERVAL ms, with no extra second as in sendSingleToDevice.
        for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
            time += addScene(sceneInfo, requestServer);
        }
        int delayTime = (int) (PanelClient.CODE_SEND_INTERVAL * (time));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, delayTime);
    }

    /**
     * @return 发送的命令次数
     */
    private int addScene(CommonLightScenesInfo.PackageSceneInfo sceneInfo, boolean requestServer) {
        // Type 1 sends one color command per nonzero color, then the dynamic mode with the number
        // of colors sent; every type ends with addScenes. For colors [red, 0, blue], slots 0 and 2
        // are sent, count is 2 and the result is 4.
        int time = 0;
        int colorIndex = 0;
        int brightness = 0;
        if (sceneInfo.getSceneType() == 1) {
            //只有当等于这个类型的时候才需要添加自定义的数据
            colorIndex = sceneInfo.getSceneId();
            List<ColorInfo> colorInfos = sceneInfo.getColors();
            int count = 0;
            for (int i = 0; i < colorInfos.size(); i++) {
                int color = colorInfos.get(i).colorValue;
                if (color != 0) {
                    // The slot index i keeps the color's list position, so a skipped zero color
                    // leaves a gap in the slots.
                    CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, sceneInfo.getSceneId(), i, Color.red(color), Color.green(color), Color.blue(color), sceneInfo.getDynamicBri(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    time += 1;
                    count += 1;
                }
            }
            time += 1;
            // requestServer reaches only this command; the color and scene commands do not take
            // it.
            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, sceneInfo.getSceneId(), sceneInfo.getSwitchMode(), count, sceneInfo.getSwitchSpeed(), requestServer, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        } else {
            if (sceneInfo.getSceneType() == 2) {
                // Type 2 takes the CCT brightness and type 3 the RGB brightness; any other type,
                // including 1, sends brightness 0.
                brightness = sceneInfo.getCctBri();
            } else if (sceneInfo.getSceneType() == 3) {
                brightness = sceneInfo.getRgbBri();
            }
        }
        time += 1;
        // The packed RGB int is split into channels by android.graphics.Color; colorIndex is the
        // scene id only for type 1 and 0 otherwise.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneInfo.getSceneId(), brightness, Color.red(sceneInfo.getRgb()), Color.green(sceneInfo.getRgb()), Color.blue(sceneInfo.getRgb()), sceneInfo.getCct(), colorIndex, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        return time;
    }

    public Runnable mRunnableGetScensTimeOut = new Runnable() {
        @Override
        public void run() {
            // An empty read moves on to getColorfulPages; otherwise the partial set received so
            // far is saved.
            if (mReadLightScenes.isEmpty()) {
                //当没有获取到场景，那么走彩灯流程
                LogUtil.e("场景列表适配-超时获取场景列表为空-");
                getColorfulPages();
            } else {
                LogUtil.e("场景列表适配-超时获取场景列表不为空-");
                saveDeviceScenesToService();
            }
        }
    };

    private void saveDeviceScenesToService() {
        // Null means readSceneList has never run.
        if (mReadLightScenes == null) {
            return;
        }
        int colorInt;
        int modeId;
        List<CommonLightScenesInfo.PackageSceneInfo> sceneInfos1 = new ArrayList<>();
        Set<Map.Entry<Integer, SceneModelInfo>> entrys = mReadLightScenes.entrySet();
        Iterator<Map.Entry<Integer, SceneModelInfo>> iterator = entrys.iterator();
        while (iterator.hasNext()) {
            SceneModelInfo info = iterator.next().getValue();
            LogUtil.e("saveDeviceScenesToService-" + info);
            // A black color (all channels 0) maps to type 2 and any other color to type 3, the
            // same types addScene uses to pick a brightness; for example, RGB (0, 0, 0) becomes
            // type 2.
            if (info.getRed() == 0 && info.getGreen() == 0 && info.getBlue() == 0) {
                modeId = 2;
            } else {
                modeId = 3;
            }
            colorInt = ColorUtils.getRgbToColor(info.getRed(), info.getGreen(), info.getBlue());
            // Icon and name are the defaults for the scene id, and the light's brightness fills
            // two argument positions.
            sceneInfos1.add(new CommonLightScenesInfo().new PackageSceneInfo(modeId, info.getId(), MeshLightUtils.getSceneDefaultIconId(info.getId()), MeshLightUtils.getSceneDefaultName(getContext(), info.getId()), colorInt, info.getBrightness(), info.getTemperature(), info.getBrightness()));
        }
        LogUtil.e("场景列表适配-旧版非灯带设备上的场景数据-" + sceneInfos1);
        updateScenesView(sceneInfos1, true);
        saveScenesToServer(sceneInfos1, "----saveDeviceScenesToService---");
    }

    public void onlineStatusEvent(OnlineStatusEvent statusEvent) {
        if (mLoadingScenes != null) {
            // Loading ends only when the reported scene is the one being loaded; the mode is then
            // stored and the loading timeout is cancelled.
            if (statusEvent.getSceneMode() == mLoadingScenes.getSceneId()) {
                //再判断这次的场景编号是不是正在加载的编号
                dismissLoading();
                mDeviceDto.setSceneMode(statusEvent.getSceneMode());
                mHandler.removeCallbacks(mRunnableLoadingTimeOut);
            }
        }
        // A reported mode of 0 leaves the selection as it is; otherwise only the matching entry
        // stays chosen, and if none matches, every entry is cleared.
        if (statusEvent.getSceneMode() != 0 && mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                info.setChoose(false);
                if (statusEvent.getSceneMode() == info.getSceneId()) {
                    info.setChoose(true);
                    updateScenesTopUI(info);
                }
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setCheckSceneUI(String name, String content) {
        // The text views exist only while the views are bound, between binding and unbind.
        scenesName.setText(name);
        scenesContent.setText(content);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stringlight_telink_scene;
    }
}
