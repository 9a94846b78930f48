/*
 * Builds the scene list for a WiFi bulb or group and selects scenes on it through device-shadow
 * writes. getSceneList first shows the scenes stored in the local database, then asks the shadow
 * for "effect" and, one second later, for "scene". A list reply from MqttWiFiLightListInfoEvent
 * replaces the view only while isReadingScenens is set. Database rows and shadow replies both pass
 * through packageScenensList and packageSceneInfo, which filter, order and convert them into
 * adapter items. MqttUpdateEvent replies mark the scene matching the device's reported scene id as
 * chosen and end the loading state.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CommonLightScenesAdapter;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightEffectColor;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiAddScenesActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 云端灯场景 页面
 */
public class BulbLightWifiScenesFragment extends BaseBulbLightWifiScenesFragment {
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    /**
     * Raised just before the delayed "scene" read and lowered when a list reply is applied or a
     * new load starts, so at most one reply per load replaces the list.
     */
    private boolean isReadingScenens;
    /**
     * Latest scene and effect lists taken from a non-IoT list reply; both are cleared at the start
     * of each load.
     */
    private List<WiFiLightScene> areaSceneList;
    private List<WiFiLightEffect> areaEffectList;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_wifi_scene;
    }

    @Override
    public void initImpl() {
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    protected void setCheckSceneUI(String title, String content) {
        scenesName.setText(title);
        scenesContent.setText(content);
    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo scene) {

    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo scene) {
        // Selecting a scene is a "scn" shadow write that carries the scene id in the red field;
        // opTimer in the timer fragment uses the red field for the scene id too.
        WiFiLightCountdown scense = new WiFiLightCountdown();
        scense.setType("scn");
        scense.setRed(scene.getSceneId());
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, scense);
    }



    @Override
    public void readSceneList() {

    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        startForResult(bundle, 1, BulbLightWifiAddScenesActivity.class);
    }

    @Override
    public void sendAllCommandToDevice() {

    }

    @Override
    public void getSceneList() {
        // Scenes and effects are read with the same query code, so effects can later be matched to
        // scenes by effect id.
        List<WiFiLightScene> scenes = DBHelper.getInstance().getWiFiLightSceneList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        List<WiFiLightEffect> effects = DBHelper.getInstance().getWiFiLightEffectList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        LogUtil.e("-wiFiLightSceneList-" + scenes);
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = new ArrayList<>();

        // A null scene list still calls updateScenesView, with an empty list.
        if (scenes != null) {
            List<CommonLightScenesInfo.PackageSceneInfo> sceneList = packageScenensList(scenes, effects);
            packageSceneInfos.addAll(sceneList);
        }
        updateScenesView(packageSceneInfos, true);

        // Lowering the flag here means list replies that arrive before the delayed scene read,
        // including the effect reply, do not replace the view.
        isReadingScenens = false;
        if (null != areaSceneList) {
            areaSceneList.clear();
        }

        if (null != areaEffectList) {
            areaEffectList.clear();
        }

        // Effects are requested first and scenes one second later; the flag is raised only right
        // before the scene read.
        WiFiLightManager.getInstance().readShadow(mDeviceDto, "effect");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReadingScenens = true;
                WiFiLightManager.getInstance().readShadow(mDeviceDto, "scene");
            }
        }, 1000);
    }

    /**
     * Keeps only edited scenes and orders them with ids 224 to 231 first and all other ids after,
     * each group ascending. For edited ids 300, 226, 5 and 224 the result is 224, 226, 5, 300. The
     * passed list is rewritten in place with this filtered order, so the caller's list changes as
     * well.
     */
    private List<CommonLightScenesInfo.PackageSceneInfo> packageScenensList(List<WiFiLightScene> scenes, List<WiFiLightEffect> effects) {
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = new ArrayList<>();
        List<WiFiLightScene> tempPictureScenes = new ArrayList<>();
        List<WiFiLightScene> tempIconScenes = new ArrayList<>();
        for (WiFiLightScene scene : scenes) {
            if (scene.getIsEditScene()) {
                if (224 <= scene.getSceneId() && scene.getSceneId() <= 231) {
                    tempIconScenes.add(scene);
                } else {
                    tempPictureScenes.add(scene);
                }
            }
        }

        Collections.sort(tempIconScenes, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });

        Collections.sort(tempPictureScenes, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });

        scenes.clear();
        scenes.addAll(tempIconScenes);
        scenes.addAll(tempPictureScenes);

        for (WiFiLightScene scene : scenes) {
            CommonLightScenesInfo.PackageSceneInfo sceneInfo = packageSceneInfo(scene, effects);
            packageSceneInfos.add(sceneInfo);
        }
        return packageSceneInfos;
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {

        if (isFinishing()) {
            return;
        }
        String deviceCode = event.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        // Replies for other devices are dropped; the cast requires the host activity to be a
        // BaseBulbLightWifiActivity.
        if (!((BaseBulbLightWifiActivity) getActivity()).isCurrentDeviceReply(deviceCode)) {
            return;
        }
        String updateAccepted = event.getUpdateAccepted();
        if (StringUtil.isEmpty(updateAccepted)) {
            return;
        }
        // The accepted update payload is parsed into device info whose scn value is compared with
        // each scene id.
        WiFiLightDeviceInfo deviceInfo = WiFiLightManager.getInstance().getWiFiLightDeviceInfo(event.getDeviceCode(), updateAccepted);

        if (deviceInfo == null) {
            return;
        }
        if (mScenesInfos == null) {
            return;
        }
        // Only matching items are chosen and all others are cleared; if no scene id matches, the
        // loading dialog and its timeout are left running.
        for (CommonLightScenesInfo.PackageSceneInfo scene : mScenesInfos) {
            if (deviceInfo.getScn() == scene.getSceneId()) {
                mHandler.removeCallbacks(mRunnableLoadingTimeOut);
                dismissLoading();

                scene.setChoose(true);
                updateScenesTopUI(scene);
            } else {
                scene.setChoose(false);
            }
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        // IoT-sourced list replies are ignored; only replies to this fragment's own shadow reads
        // rebuild the list.
        if (event.isFromIot()) {
            return;
        }

        areaSceneList = event.getWiFiLightSceneList();
        areaEffectList = event.getWiFiLightEffectList();
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = new ArrayList<>();
        if (null != areaSceneList) {
            List<CommonLightScenesInfo.PackageSceneInfo> sceneList = packageScenensList(areaSceneList, areaEffectList);
            packageSceneInfos.addAll(sceneList);
        }

        // An empty result keeps the list already shown from the database, but it still lowers the
        // flag.
        if (isReadingScenens) {
            isReadingScenens = false;
            if (!packageSceneInfos.isEmpty()) {
                updateScenesView(packageSceneInfos, true);
            }
        }
    }

    /**
     * Converts one stored scene into an adapter item. A blank name switches both icon and name to
     * defaults looked up by scene id, overriding the stored picture id. The same lum value fills
     * brightness, localLum and tempLum.
     */
    private CommonLightScenesInfo.PackageSceneInfo packageSceneInfo(WiFiLightScene scene, List<WiFiLightEffect> effects) {
        int sceneType = getSceneType(scene);
        int sceneId = scene.getSceneId();
        int rgbColor = ColorUtils.getRgbToColor(scene.getRed(), scene.getGreen(), scene.getBlue());
        int brightness = scene.getLum();
        int cctTemp = scene.getCct();
        int localLum = scene.getLum();
        int tempLum = scene.getLum();
        int iconId = scene.getPictureId();
        String sceneName = scene.getSceneName();
        if (StringUtil.isEmpty(sceneName)) {
            iconId = MeshLightUtils.getSceneDefaultIconId(scene.getSceneId());
            sceneName = MeshLightUtils.getSceneDefaultName(getContext(), scene.getSceneId());
        }
        int effectId = scene.getEffectId();
        List<ColorInfo> infos = new ArrayList<>();
        int sceneMode = 0;
        int sceneSpeed = 0;
        int lum = 0;
        // A lum of 0xFF marks an effect scene: mode, speed and colours come from the effect whose
        // id equals the scene's effectId; with no match they stay 0 and the colour list stays
        // empty.
        if (scene.getLum() == 0xFF) {
            WiFiLightEffect effect = getSceneEffect(effects, scene.getEffectId());
            if (effect != null) {
                sceneMode = effect.getMode();
                sceneSpeed = effect.getTime();
                List<WiFiLightEffectColor> effectColorList = effect.getEffectColorList();
                if (effectColorList != null) {
                    for (WiFiLightEffectColor effectColor : effectColorList) {
                        // lum ends as the last colour's lm; for colours with lm 40 then 80 the
                        // item gets 80.
                        lum = effectColor.getLm();
                        ColorInfo info;
                        // An all-zero RGB colour is a white entry: ct 0xFF picks a white shade
                        // from the brightness, any other ct a colour-temperature shade; any
                        // non-zero RGB is used as is.
                        if (effectColor.getRed() == 0 && effectColor.getGreen() == 0 && effectColor.getBlue() == 0) {
                            if (effectColor.getCt() == 0xFF) {
                                info = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, effectColor.getLm()), 0xFF, effectColor.getLm());
                            } else {
                                info = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, effectColor.getCt()), effectColor.getCt(), effectColor.getLm());
                            }
                        } else {
                            info = new ColorInfo(ColorUtils.getRgbToColor(effectColor.getRed(), effectColor.getGreen(), effectColor.getBlue()));
                        }
                        infos.add(info);
                    }

                }
            }
        }
        return new CommonLightScenesInfo().new PackageSceneInfo(sceneType, sceneId, iconId, sceneName, sceneMode,
                infos, sceneSpeed, lum, rgbColor, brightness, cctTemp, localLum, effectId, tempLum, false);
    }

    /**
     * Linear search returning the first effect with the given id, or null for a null list or no
     * match.
     */
    private WiFiLightEffect getSceneEffect(List<WiFiLightEffect> effects, int effectId) {
        if (effects == null) {
            return null;
        }
        for (WiFiLightEffect effect : effects) {
            if (effect.getEffectId() == effectId) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Returns 1 whenever lum is 0xFF, whatever the colour; 2 for zero RGB with positive cct; 4 for
     * zero RGB with cct zero or below; 3 for any non-zero RGB. For example red, green and blue 0
     * with cct 50 and lum 60 give 2.
     */
    private int getSceneType(WiFiLightScene scene) {
        if (scene.getLum() == 0xFF) {
            return 1;
        } else if (scene.getRed() == 0 && scene.getGreen() == 0 && scene.getBlue() == 0) {
            if (scene.getCct() > 0) {
                return 2;
            } else {
                return 4;
            }
        }
        return 3;
    }

}
