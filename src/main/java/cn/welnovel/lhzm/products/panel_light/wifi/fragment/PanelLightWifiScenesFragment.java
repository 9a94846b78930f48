/*
 * Shows the scene list of a Wi-Fi panel light and applies the scene the user taps. getSceneList
 * first fills the list from scenes and effects cached in the database. It then asks the device
 * shadow for effects and, one second later, for scenes. The flag isReadingScenens lets only the
 * list reply that follows the scene request repaint the list. Every scene set goes through
 * packageScenensList and packageSceneInfo, which order the scenes and turn them into adapter
 * items. A separate state update marks the scene the device reports as active and refreshes the
 * header labels.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiAddScenesActivity;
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
 * 场景列表的Fragment
 */

public class PanelLightWifiScenesFragment extends BasePanelLightWifiScenesFragment {

    @BindView(R.id.scenes_name)
    TextView scenesName;

    @BindView(R.id.scenes_content)
    TextView scenesContent;

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is built over the inherited mScenesInfos list, the same list mqttUpdateEvent
        // walks to set the chosen flag.
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_wifi_scene;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo currentScene) {
        // Applies a scene by writing a shadow change of type "scn" whose red field carries the
        // scene id rather than a colour. mqttUpdateEvent marks the item chosen once the device
        // reports it.
        WiFiLightCountdown mEditModel = new WiFiLightCountdown();
        mEditModel.setType("scn");
        mEditModel.setRed(currentScene.getSceneId());
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }

    @Override
    public void switchAddSceneActivity(Bundle argument) {
        startForResult(argument, 1, PanelLightWifiAddScenesActivity.class);
    }

    @Override
    public void readSceneList() {

    }

    /**
     * True only between the delayed scene read in getSceneList and the next list reply. While it
     * is false, list replies are stored but do not repaint the list.
     */
    private boolean isReadingScenens;

    @Override
    public void getSceneList() {

        List<WiFiLightScene> sceneList = DBHelper.getInstance().getWiFiLightSceneList(HomeUtil.getQueryDeviceCode(mDeviceDto));

        List<WiFiLightEffect> wiFiLightEffectList = DBHelper.getInstance().getWiFiLightEffectList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        LogUtil.e("-wiFiLightSceneList-" + sceneList);

        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfoList = new ArrayList<>();

        // A null scene list gives an empty list, which is still passed to updateScenesView.
        if (sceneList != null) {
            packageSceneInfoList.addAll(packageScenensList(sceneList, wiFiLightEffectList));
        }
        updateScenesView(packageSceneInfoList, true);

        // Resets state for a new read: the flag is off so the effect reply cannot repaint, and
        // lists kept from an earlier reply are emptied.
        isReadingScenens = false;
        if (areaSceneList != null) {
            areaSceneList.clear();
        }
        if (areaEffectList != null) {
            areaEffectList.clear();
        }
        WiFiLightManager.getInstance().readShadow(mDeviceDto, "effect");
        // The scene read goes out one second after the effect read and arms the flag at that
        // moment, so the next list reply repaints the list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReadingScenens = true;
                WiFiLightManager.getInstance().readShadow(mDeviceDto, "scene");
            }
        }, 1000L);
    }

    /**
     * Keeps only scenes whose isEditScene is true and puts ids 224 to 231 first, then the rest,
     * each group ascending by id. It builds one item per scene and also rewrites the caller's list
     * in place to this filtered order. Example: edit scenes with ids 5, 230, 1 and 224 come out as
     * 224, 230, 1, 5.
     */
    private List<CommonLightScenesInfo.PackageSceneInfo> packageScenensList(List<WiFiLightScene> wiFiLightSceneList, List<WiFiLightEffect> wifiLightEffectList) {
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfoList = new ArrayList<>();

        List<WiFiLightScene> presetScenes = new ArrayList<>();
        List<WiFiLightScene> customizeScenes = new ArrayList<>();
        for (WiFiLightScene scene : wiFiLightSceneList) {
            if (!scene.getIsEditScene()) {
                continue;
            }
            if (224 <= scene.getSceneId() && scene.getSceneId() <= 231) {
                presetScenes.add(scene);
            } else {
                customizeScenes.add(scene);
            }
        }

        Collections.sort(presetScenes, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });

        Collections.sort(customizeScenes, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });

        wiFiLightSceneList.clear();
        wiFiLightSceneList.addAll(presetScenes);
        wiFiLightSceneList.addAll(customizeScenes);

        for (WiFiLightScene scene : wiFiLightSceneList) {
            packageSceneInfoList.add(packageSceneInfo(scene, wifiLightEffectList));
        }
        return packageSceneInfoList;
    }

    /**
     * Lists from the latest list reply; each reply overwrites both.
     */
    private List<WiFiLightScene> areaSceneList;
    private List<WiFiLightEffect> areaEffectList;

    /**
     * Compares the scn value of this device's state update with every item's scene id. The match
     * is marked chosen, the loading timeout is cancelled, the loading dialog closed and the header
     * updated; the others are unmarked. If nothing matches, every item ends unmarked and the
     * loading stays up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        String deviceCode = event.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        if (!((BasePanelLightWifiActivity) getActivity()).isCurrentDeviceReply(deviceCode)) {
            return;
        }
        String updateAccepted = event.getUpdateAccepted();
        if (StringUtil.isEmpty(updateAccepted)) {
            return;
        }
        WiFiLightDeviceInfo lightDeviceInfo = WiFiLightManager.getInstance().getWiFiLightDeviceInfo(event.getDeviceCode(), updateAccepted);
        if (lightDeviceInfo == null) {
            return;
        }
        if (mScenesInfos == null) {
            return;
        }
        for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
            if (lightDeviceInfo.getScn() == sceneInfo.getSceneId()) {
                mHandler.removeCallbacks(mRunnableLoadingTimeOut);
                dismissLoading();
                sceneInfo.setChoose(true);
                updateScenesTopUI(sceneInfo);
            } else {
                sceneInfo.setChoose(false);
            }
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores replies flagged as from IoT. Always stores the reply's lists and builds items, but
     * repaints only while isReadingScenens is set and the result is non-empty. The flag is cleared
     * on that reply, so at most one reply per read repaints.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.isFromIot()) {
            return;
        }
        areaSceneList = event.getWiFiLightSceneList();
        areaEffectList = event.getWiFiLightEffectList();
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfoList = new ArrayList<>();
        if (areaSceneList != null) {
            packageSceneInfoList.addAll(packageScenensList(areaSceneList, areaEffectList));
        }

        if (isReadingScenens) {
            isReadingScenens = false;
            if (!packageSceneInfoList.isEmpty()) {
                updateScenesView(packageSceneInfoList, true);
            }
        }
    }

    /**
     * Converts one stored scene to an adapter item, with its type from getSceneType and its solid
     * colour from red, green and blue. A scene with no name gets the default icon and name for its
     * id.
     */
    private CommonLightScenesInfo.PackageSceneInfo packageSceneInfo(WiFiLightScene scene, List<WiFiLightEffect> wiFiLightEffectList) {
        int sceneType = getSceneType(scene);

        int sceneIds = scene.getSceneId();
        int sceneColor = ColorUtils.getRgbToColor(scene.getRed(), scene.getGreen(), scene.getBlue());

        int lum = scene.getLum();

        int cct = scene.getCct();
        int cctx = scene.getLum();
        int cctr = scene.getLum();

        int pictureId = scene.getPictureId();
        String name = scene.getSceneName();
        if (StringUtil.isEmpty(name)) {
            pictureId = MeshLightUtils.getSceneDefaultIconId(scene.getSceneId());
            name = MeshLightUtils.getSceneDefaultName(getContext(), scene.getSceneId());
        }

        int effectId = scene.getEffectId();
        List<ColorInfo> colorInfoList = new ArrayList<>();
        int effType = 0;
        int speed = 0;
        int duration = 0;
        // Brightness 0xFF marks an effect scene, whose effect supplies the mode, time and colour
        // steps. For any other scene the effect fields stay 0 and the colour list stays empty.
        if (scene.getLum() == 0xFF) {
            WiFiLightEffect wiFiLightEffect = getSceneEffect(wiFiLightEffectList, scene.getEffectId());
            if (wiFiLightEffect != null) {
                effType = wiFiLightEffect.getMode();
                speed = wiFiLightEffect.getTime();
                List<WiFiLightEffectColor> wifiLightEffectColorList = wiFiLightEffect.getEffectColorList();
                if (wifiLightEffectColorList != null) {
                    for (WiFiLightEffectColor wiFiLightEffectColor : wifiLightEffectColorList) {
                        // Overwritten on each step, so duration ends as the lm of the last step.
                        duration = wiFiLightEffectColor.getLm();
                        ColorInfo colorInfo = null;
                        // A step with red, green and blue all 0 is white: ct 255 gives a white
                        // swatch shaded by lm, and any other ct gives a colour-temperature swatch.
                        // Any colour channel set gives a plain colour swatch.
                        if (wiFiLightEffectColor.getRed() == 0 && wiFiLightEffectColor.getGreen() == 0 && wiFiLightEffectColor.getBlue() == 0) {
                            if (wiFiLightEffectColor.getCt() == 255) {
                                int colorStyle = MeshLightUtils.getWhiteColorByBrig(mContext, wiFiLightEffectColor.getLm());
                                colorInfo = new ColorInfo(colorStyle, 255, wiFiLightEffectColor.getLm());
                            } else {
                                int colorStyle = MeshLightUtils.getCCTColorByTemp(mContext, wiFiLightEffectColor.getCt());
                                colorInfo = new ColorInfo(colorStyle, wiFiLightEffectColor.getCt(), wiFiLightEffectColor.getLm());
                            }
                        } else {
                            int colorStyle = ColorUtils.getRgbToColor(wiFiLightEffectColor.getRed(),
                                    wiFiLightEffectColor.getGreen(), wiFiLightEffectColor.getBlue());
                            colorInfo = new ColorInfo(colorStyle);
                        }
                        colorInfoList.add(colorInfo);
                    }
                }
            }

        }
        return new CommonLightScenesInfo().new PackageSceneInfo(sceneType, sceneIds, pictureId, name,
                effType, colorInfoList, speed, duration, sceneColor, lum, cct, cctr, effectId, cctx, false);
    }


    /**
     * Returns the first effect with a matching id, or null if the list is null or nothing matches;
     * the scene then has no colour steps.
     */
    private WiFiLightEffect getSceneEffect(List<WiFiLightEffect> wiFiLightEffectList, int effectId) {
        if (wiFiLightEffectList == null) {
            return null;
        }
        for (WiFiLightEffect wiFiLightEffect : wiFiLightEffectList) {
            if (wiFiLightEffect.getEffectId() == effectId) {
                return wiFiLightEffect;
            }
        }
        return null;
    }

    /**
     * Type codes: 1 when brightness is 0xFF; otherwise 2 if red, green and blue are all 0 and cct
     * is above 0, 4 if they are 0 and cct is 0 or less, and 3 if any colour channel is set.
     * Example: lum 80, rgb 0,0,0 and cct 0 gives 4.
     */
    private int getSceneType(WiFiLightScene scene) {
        int type = 0;
        if (scene.getLum() == 0xFF) {
            //灯效
            type = 1;
        } else {
            if (scene.getRed() == 0 && scene.getGreen() == 0 && scene.getBlue() == 0) {
                //白光
                //CCT不为零大于零为暖光  等于零的话加个亮度的白光
                //暖光
                if (scene.getCct() > 0) {
                    type = 2;
                } else {
                    type = 4;
                }

            } else {
                //彩光
                //ARGB
                type = 3;
            }
        }
        return type;
    }

    @Override
    public void sendAllCommandToDevice() {

    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {

    }

    @Override
    protected void setCheckSceneUI(String name, String content) {
        scenesName.setText(name);
        scenesContent.setText(content);
    }
}
