/*
 * Shows and syncs the light-scene list of a mesh bulb: the cached list from the local database is
 * shown first, then the server's config item replaces it, and when the server has no usable item
 * checkDeviceHaveDefaultScenes decides what follows. Scene reads go to the read address from the
 * host activity, while every write (add, load, dynamic colours) goes to the setting address parsed
 * in initImpl, so initImpl must run before any command. Device scene reports arrive as
 * MeshLightSceneInfoEvent and collect in mReadLightScenes until the reported total is reached or a
 * 5 s timeout fires, and are then shown and uploaded. Writes are paced: the loading dialog stays
 * up for the number of commands sent times PanelClient.CODE_SEND_INTERVAL.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkAddScenesActivity;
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

public class BulbLightTelinkScenesFragment extends BaseBulbLightTelinkScenesFragment {

    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;

    /**
     * Address used for reading the scene list, taken from the host activity in initImpl; writes
     * use mSettingMeshAddress instead.
     */
    private int mReadMeshAddress;

    /**
     * 获取到设置服务的mesh 地址
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // The cast requires the host to be a BulbLightTelinkActivity, otherwise a
        // ClassCastException is thrown.
        mReadMeshAddress = ((BulbLightTelinkActivity) getActivity()).getReadMeshAddress();
        // With no mesh address the setting address stays 0 and every later write targets 0; a
        // non-numeric address makes parseInt throw NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    
    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    public void sendAllCommandToDevice() {
        // The full list is only pushed to devices that fail the new-firmware check.
        setDefauleScenesToOldDevice();
    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo info) {
        showLoading();
        // The delay covers every command addScene sent plus 1 s, e.g. a dynamic scene with two
        // non-zero colours sends 2 + 1 + 1 = 4 commands, so the load runs after 4 ×
        // CODE_SEND_INTERVAL + 1000 ms; the cast to int truncates the product.
        int sendCount = addScene(info, false);
        int sendTime = (int) (sendCount * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                //发送加载命令
                loadClickScene(info);
            }
        }, sendTime + 1000);
    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo info) {
        // The scene is loaded by its id on the setting address, not the read address.
        CommonLightClient.getInstance().
                loadScenes(mSettingMeshAddress,
                        info.getSceneId(),
                        mDeviceDto.isDeviceOnLine(),
                        mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void readSceneList() {
        // A new map for each read, so reports from an earlier read never count toward this read's
        // total.
        mReadLightScenes = new HashMap<>();
        // The timeout is posted before the request so it is pending even if replies come at once;
        // onLightEvent removes it when an empty report or the full total arrives.
        mHandler.postDelayed(mRunnableGetScensTimeOut, 5000);

        CommonLightClient.getInstance().getScenesList(mReadMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        startForResult(bundle, 1, BulbLightTelinkAddScenesActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_telink_scene;
    }

    /**
     * 读取本地场景数据
     */
    @Override
    public void getSceneList() {
        // The cache row is looked up by the device code MeshLightUtils derives from the device.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            // The two MeshConfig delete markers are stored in place of JSON, so they must be
            // filtered out before Gson parses the string.
            if (!StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
            }
        }
        // Without a connection the server is not asked and the cached list stays on screen.
        if (NetworkUtils.isConnected()) {
            findScenesFromServer();
        }
    }

    /**
     * 接口请求场景列表
     */
    private void findScenesFromServer() {
        showLoading(10000);
        String code;
        // Groups are keyed by their small group code, the same key resolveData uses to update the
        // cache.
        if (mDeviceDto.isGroup()) {
            code = mDeviceDto.getSmallGroupCode();
        } else {
            code = mDeviceDto.getDeviceCode();
        }
        // With no code no request is sent and the view goes straight to its failed state.
        if (!StringUtil.isEmpty(code)) {
            mDeviceApi.getDeviceConfigItem(code).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true, false);
                    resolveData(meshRemoteConfigureInfo);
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

    /**
     * The raw config item is written to the cache before it is checked, markers included, so
     * getSceneList's marker checks apply on the next open. Three outcomes: the scenes-deleted
     * marker shows an empty list, any other non-empty item is parsed as JSON, and an empty item,
     * the device-deleted marker or a missing config item all go to checkDeviceHaveDefaultScenes.
     */
    private void resolveData(MeshRemoteConfigureInfo info) {
        // A reply that arrives after the host is finishing must not touch the unbound views.
        if (isFinishing()) return;
        CommonLightScenesInfo commonLightScenesInfo = null;
        if (info.getConfigItemInfo() != null) {
            String scenesConfigItem = info.getConfigItemInfo().getConfigItem();
            //更新本地数据库缓存的场景列表数据
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), scenesConfigItem);
            if (!StringUtil.isEmpty(scenesConfigItem) && !scenesConfigItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                if (scenesConfigItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    LogUtil.e("场景列表适配---------设备场景全部删除--------");
                    updateScenesView(null, true);
                } else {
                    commonLightScenesInfo = new Gson().fromJson(scenesConfigItem, CommonLightScenesInfo.class);
                    LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                    updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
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
        // Reports with id 241 are dropped and never counted toward the total.
        if (event.getSceneModelInfo().getId() == 241) {
            //场景id为241时不处理
        } else {
            // Once init is complete, late reports can no longer change the list.
            if (isInitScenesCompleted) {
                //此时已经获取到了服务器和设备的场景数据
                return;
            }

            SceneModelInfo info = event.getSceneModelInfo();

            // An empty report ends the read at once: the timeout is cancelled and getColorfulPages
            // is used instead.
            if (info.isEmpty()) {
                //返回本地色环数据
                mHandler.removeCallbacks(mRunnableGetScensTimeOut);
                getColorfulPages();
            } else {
                // Keyed by scene id, so a repeated report replaces its entry rather than counting
                // twice; with a total of 4, the save runs when the fourth distinct id arrives.
                mReadLightScenes.put(info.getId(), info);
                if (mReadLightScenes.size() >= info.getTotal()) {
                    mHandler.removeCallbacks(mRunnableGetScensTimeOut);

                    saveDeviceScenesToService();
                }
            }
        }

    }

    /**
     * 给老版本的设备设置场景
     */
    private void setDefauleScenesToOldDevice() {
        // Only devices failing the new-firmware check get the list, sent with isSave false.
        if (!MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            //设备不是存储版本,，需要存储场景列表
            sendSceneToDevice(false);
        }
    }

    /**
     * 下发全部场景到设备
     */
    private void sendSceneToDevice(boolean isSave) {
        showLoading();
        //命令发送总个数
        int sendCount = 0;
        // Command counts are summed over all scenes so the dialog lasts for the whole burst, e.g.
        // two CCT scenes send one command each and the dialog closes after 2 × CODE_SEND_INTERVAL.
        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
            sendCount += addScene(packageSceneInfo, isSave);
        }

        int time = (int) (sendCount * PanelClient.CODE_SEND_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, time);
    }

    /**
     * 下发场景到设备
     */
    private int addScene(CommonLightScenesInfo.PackageSceneInfo info, boolean isSave) {
        // Returns the number of commands sent. A type 1 (dynamic) scene sends one
        // setDynamicRgbColor per non-zero colour, then setDynamicMode, then addScenes with
        // brightness 0; types 2 and 3 send only addScenes, with the CCT or RGB brightness, and any
        // other type sends brightness 0. Example: colours red, 0, blue fill slots 0 and 1, so the
        // dynamic mode gets 2 colours and the method returns 2 + 1 + 1 = 4.
        int sendCount = 0;
        //支持动态颜色设置
        int id = 0;
        int brightness = 0;
        if (info.getSceneType() == 1) {
            id = info.getSceneId();
            List<ColorInfo> colorInfos = info.getColors();
            //有几个有效颜色
            int effectiveColorCount = 0;
            for (int i = 0; i < colorInfos.size(); i++) {
                int color = colorInfos.get(i).colorValue;
                // A colour value of 0 marks an empty slot. The colours sent go to consecutive
                // slots.
                if (color != 0) {
                    CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, info.getSceneId(), effectiveColorCount,
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color),
                            info.getDynamicBri(),
                            mDeviceDto.isDeviceOnLine(),
                            mDeviceDto.isGatewayOnLine());

                    effectiveColorCount++;
                    sendCount++;
                }
            }

            // The mode carries the count of valid colours, and it is the only command here that
            // receives isSave.
            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress,
                    info.getSceneId(),
                    info.getSwitchMode(),
                    effectiveColorCount,
                    info.getSwitchSpeed(),
                    isSave,
                    mDeviceDto.isDeviceOnLine(),
                    mDeviceDto.isGatewayOnLine());

            sendCount++;

        } else {
            if (info.getSceneType() == 2) {
                brightness = info.getCctBri();
            } else if (info.getSceneType() == 3) {
                brightness = info.getRgbBri();
            }
        }

        // Every scene type ends with this command; the last argument is the scene id for type 1
        // and 0 for all other types.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress,
                info.getSceneId(),
                brightness,
                Color.red(info.getRgb()),
                Color.green(info.getRgb()),
                Color.blue(info.getRgb()),
                info.getCct(),
                id,
                mDeviceDto.isDeviceOnLine(),
                mDeviceDto.isGatewayOnLine());
        sendCount++;

        return sendCount;
    }

    /**
     * 保存场景到服务器
     */
    private void saveDeviceScenesToService() {
        // The map is only created by readSceneList, so before any read there is nothing to save.
        if (mReadLightScenes == null) {
            return;
        }
        List<CommonLightScenesInfo.PackageSceneInfo> infos = new ArrayList<>();
        for (Map.Entry<Integer, SceneModelInfo> entry : mReadLightScenes.entrySet()) {
            SceneModelInfo sceneModelInfo = entry.getValue();
            LogUtil.e("saveDeviceScenesToService-" + sceneModelInfo);
            CommonLightScenesInfo.PackageSceneInfo info = null;
            int mLightType = 3;
            // An all-zero RGB report becomes a type 2 (CCT) scene, any other colour a type 3 (RGB)
            // scene, the same types addScene uses.
            if (sceneModelInfo.getRed() == 0 && sceneModelInfo.getGreen() == 0 && sceneModelInfo.getBlue() == 0) {
                mLightType = 2;
            }
            int conlor = ColorUtils.getRgbToColor(sceneModelInfo.getRed(), sceneModelInfo.getGreen(), sceneModelInfo.getBlue());
            // Icon and name come from per-id defaults, not from the report.
            int sceneIcon = MeshLightUtils.getSceneDefaultIconId(sceneModelInfo.getId());
            String sceneName = MeshLightUtils.getSceneDefaultName(getContext(), sceneModelInfo.getId());
            info = new CommonLightScenesInfo().new PackageSceneInfo(mLightType,
                    sceneModelInfo.getId(),
                    sceneIcon,
                    sceneName,
                    conlor,
                    sceneModelInfo.getBrightness(),
                    sceneModelInfo.getTemperature(),
                    sceneModelInfo.getBrightness()
            );

            infos.add(info);
        }

        LogUtil.e("场景列表适配-旧版非灯带设备上的场景数据-" + infos);
        // HashMap iteration order is unspecified, so this list is not sorted by scene id.
        updateScenesView(infos, true);
        saveScenesToServer(infos, "----saveDeviceScenesToService---");
    }


    /**
     * A reported scene mode that matches the scene being loaded ends the load: the dialog closes,
     * the device's scene mode is updated and the load timeout is removed.
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        //收到正在加载的场景，关闭加载中的对话框
        if (mLoadingScenes != null && event.getSceneMode() == mLoadingScenes.getSceneId()) {
            dismissLoading();
            mDeviceDto.setSceneMode(event.getSceneMode());
            mHandler.removeCallbacks(mRunnableLoadingTimeOut);
        }

        // Mode 0 leaves the current selection as it is.
        if (event.getSceneMode() == 0) {
            return;
        }

        if (mScenesInfos == null) {
            return;
        }

        // Each item is cleared and only the one whose id matches is selected and shown at the top;
        // if no id matches, none stays selected.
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
    protected void setCheckSceneUI(String title, String content) {
        // These views are bound by the ViewBinding below and are null after unbind.
        scenesName.setText(title);
        scenesContent.setText(content);
    }

    /**
     * When no report arrived within 5 s, the local colour pages are used; otherwise the partial
     * set received so far is shown and uploaded.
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
     * Scene reports from the current device read, keyed by scene id; null until readSceneList
     * runs.
     */
    private Map<Integer, SceneModelInfo> mReadLightScenes;
}
