/*
 * Shows the device's scenes in a list, first from the local database and then from the device
 * shadow's reply. getSceneList draws the stored scenes at once. It then asks the shadow for
 * effects and, one second later, for scenes. isReadingScenens is set by that delayed request and
 * cleared by the first reply that follows, so only that reply redraws the list. packageScenensList
 * filters and orders the scenes, and packageSceneInfo turns each one into an adapter item, taking
 * colours from the matching effect. Tapping a scene sends a "scn" command that carries the scene
 * id.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CommonLightScenesAdapter;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightEffectColor;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiAddScenesActivity;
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

public class StripeLightWifiScenesFragment extends BaseStripeLightWifiScenesFragment {

    /**
     * Filled by the generated ViewBinding class and shown by setCheckSceneUI.
     */
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;

    /**
     * Set only by the delayed scene read and cleared by the next list reply, so a reply that
     * arrives earlier, such as the effect reply, never redraws the list.
     */
    private boolean isReadingScenens = false;

    /**
     * Lists from the latest list reply that did not come from IoT; getSceneList empties them
     * before each new read.
     */
    private List<WiFiLightScene> areaSceneList;
    private List<WiFiLightEffect> areaEffectList;

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wifi_scene;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is built on the base class's mScenesInfos, which updateScenesView fills.
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo item) {

    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo sileScene) {
        // The scene id travels in the red field of a countdown-shaped command whose type is "scn".
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        wiFiLightCountdown.setType("scn");
        wiFiLightCountdown.setRed(sileScene.getSceneId());
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, wiFiLightCountdown);
    }

    @Override
    public void sendAllCommandToDevice() {

    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        // Request code 1 identifies the result coming back from the add-scene screen.
        startForResult(bundle, 1, StripeLightWifiAddScenesActivity.class);
    }

    @Override
    public void readSceneList() {
    }

    @Override
    public void getSceneList() {
        List<WiFiLightScene> wiFiLightSceneList;

        // Both queries use the same device code (HomeUtil.getQueryDeviceCode), so the scenes and
        // their effects belong to the same device or group.
        wiFiLightSceneList = DBHelper.getInstance().getWiFiLightSceneList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        List<WiFiLightEffect> wiFiLightEffectList = DBHelper.getInstance().getWiFiLightEffectList(HomeUtil.getQueryDeviceCode(mDeviceDto));

        LogUtil.e("-wiFiLightSceneList-" + wiFiLightSceneList);

        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = new ArrayList<>();

        // With no stored scenes the list is drawn empty, and the shadow read below still runs.
        if (wiFiLightSceneList != null) {
            packageSceneInfos.addAll(packageScenensList(wiFiLightSceneList, wiFiLightEffectList));
        }

        updateScenesView(packageSceneInfos, true);

        // Resets the flag and the held lists, so a reply that belongs to an earlier read does not
        // redraw the view.
        isReadingScenens = false;
        if(areaSceneList != null){
            areaSceneList.clear();
        }
        if(areaEffectList != null){
            areaEffectList.clear();
        }
        // Effects are requested first and scenes one second later; the scene reply is the one that
        // refreshes the view.
        WiFiLightManager.getInstance().readShadow(mDeviceDto, "effect");
        // Read the scenes a second later, after the effects have been requested
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isReadingScenens = true;
                WiFiLightManager.getInstance().readShadow(mDeviceDto, "scene");
            }
        };
        mHandler.postDelayed(runnable,1000);

    }

    @Override
    protected void setCheckSceneUI(String name, String content) {
        scenesName.setText(name);
        scenesContent.setText(content);
    }


    /**
     * Keeps only scenes whose isEditScene is true. Ids 224 to 231 inclusive come first and all
     * other ids after them, each group in ascending id order. For example, ids 5, 230, 1 and 224
     * come out as 224, 230, 1, 5. The list passed in is rewritten in place with this filtered
     * order, so scenes that were dropped also leave the caller's list.
     */
    private List<CommonLightScenesInfo.PackageSceneInfo> packageScenensList(List<WiFiLightScene> wiFiLightSceneList, List<WiFiLightEffect> wiFiLightEffectList) {
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = new ArrayList<>();

        List<WiFiLightScene> commonSceneList = new ArrayList<>();
        List<WiFiLightScene> customSceneList = new ArrayList<>();

        for (WiFiLightScene wiFiLightScene : wiFiLightSceneList) {
            if (wiFiLightScene.getIsEditScene()) {
                if (224 <= wiFiLightScene.getSceneId() && wiFiLightScene.getSceneId() <= 231) {
                    commonSceneList.add(wiFiLightScene);
                } else {
                    customSceneList.add(wiFiLightScene);
                }
            }
        }
        Collections.sort(commonSceneList, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });
        Collections.sort(customSceneList, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });


        // Reusing the input list means that areaSceneList, when it is passed in, keeps the sorted
        // and filtered order.
        wiFiLightSceneList.clear();
        wiFiLightSceneList.addAll(commonSceneList);
        wiFiLightSceneList.addAll(customSceneList);

        for (WiFiLightScene wiFiLightScene : wiFiLightSceneList) {
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo =
                    packageSceneInfo(wiFiLightScene, wiFiLightEffectList);
            packageSceneInfos.add(packageSceneInfo);
        }
        return packageSceneInfos;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        // Ignores events once the screen is finishing, events with no device code, replies from
        // another device, and events with no accepted update. It also ignores events for which the
        // manager returns no device info for the accepted payload.
        if (isFinishing()) {
            return;
        }
        String deviceCode = event.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        if (!((BaseStripeLightWifiActivity) getActivity()).isCurrentDeviceReply(deviceCode)) {
            return;
        }

        if (StringUtil.isEmpty(event.getUpdateAccepted())) {
            return;
        }

        String updateAccepted = event.getUpdateAccepted();

        if (WiFiLightManager.getInstance().getWiFiLightDeviceInfo(event.getDeviceCode(), updateAccepted) == null) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }

        // Replies from IoT are ignored. Only other list replies update the held lists.
        if (event.isFromIot()) {
            return;
        }

        // The held lists are replaced on every reply, but the view changes only while
        // isReadingScenens is set.
        areaSceneList = event.getWiFiLightSceneList();
        areaEffectList = event.getWiFiLightEffectList();

        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = new ArrayList<>();
        if(areaSceneList != null){
            packageSceneInfos.addAll(packageScenensList(areaSceneList, areaEffectList));
        }

        if (isReadingScenens) {
            isReadingScenens = false;

            // An empty result leaves the list taken from the database on screen, and the flag is
            // still cleared.
            if (!packageSceneInfos.isEmpty()) {
                updateScenesView(packageSceneInfos, true);
            }
        }
    }

    /**
     * Builds one adapter item. The scene's own RGB becomes lightColor. A scene with no name gets a
     * default name and a default icon from its id, and the default icon replaces the stored
     * pictureId. When lum is 0xff, the effect with the same effect id supplies the mode, the time
     * and one ColorInfo per effect colour. Without such a match the colour list stays empty and
     * mode, hour and brightness stay 0.
     */
    private CommonLightScenesInfo.PackageSceneInfo packageSceneInfo(WiFiLightScene wiFiLightScene, List<WiFiLightEffect> wiFiLightEffectList) {
        int sceneId = wiFiLightScene.getSceneId();
        int lm = wiFiLightScene.getLum();
        int ct = wiFiLightScene.getCct();
        int sceneBrightness = 0;
        int lightColor = ColorUtils.getRgbToColor(wiFiLightScene.getRed(), wiFiLightScene.getGreen(), wiFiLightScene.getBlue());
        int hour = 0;
        int mode = 0;
        int imgId = wiFiLightScene.getPictureId();
        String name = wiFiLightScene.getSceneName();
        if (StringUtil.isEmpty(name)) {
            imgId = MeshLightUtils.getSceneDefaultIconId(wiFiLightScene.getSceneId());
            name = MeshLightUtils.getSceneDefaultName(getContext(), wiFiLightScene.getSceneId());
        }
        int type = getSceneType(wiFiLightScene);
        int wiFiEffectId = wiFiLightScene.getEffectId();
        List<ColorInfo> colorInfos = new ArrayList<>();
        if (wiFiLightScene.getLum() == 0xff) {
            WiFiLightEffect wiFiLightEffect = getSceneEffect(wiFiLightEffectList, wiFiLightScene.getEffectId());
            if (wiFiLightEffect != null) {
                mode = wiFiLightEffect.getMode();
                hour = wiFiLightEffect.getTime();
                List<WiFiLightEffectColor> effectColorList = wiFiLightEffect.getEffectColorList();
                if (effectColorList != null) {
                    for (WiFiLightEffectColor wiFiLightEffectColor : effectColorList) {
                        // Overwritten on every pass, so sceneBrightness ends up as the lm of the
                        // last effect colour.
                        sceneBrightness = wiFiLightEffectColor.getLm();
                        ColorInfo colorInfo = null;
                        // An all-zero RGB means a white colour: a ct of 0xff gives a plain white
                        // built from the brightness (with 0xff kept as ct), and any other ct gives
                        // a colour-temperature colour. Any non-zero channel gives a plain RGB
                        // colour.
                        if (wiFiLightEffectColor.getRed() == 0 && wiFiLightEffectColor.getGreen() == 0
                                && wiFiLightEffectColor.getBlue() == 0) {
                            if (wiFiLightEffectColor.getCt() == 0xff) {
                                colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, wiFiLightEffectColor.getLm()),
                                        0xff, wiFiLightEffectColor.getLm());
                            } else {
                                colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, wiFiLightEffectColor.getCt()),
                                        wiFiLightEffectColor.getCt(),
                                        wiFiLightEffectColor.getLm());
                            }
                        } else {
                            int color = ColorUtils.getRgbToColor(
                                    wiFiLightEffectColor.getRed(),
                                    wiFiLightEffectColor.getGreen(),
                                    wiFiLightEffectColor.getBlue());
                            colorInfo = new ColorInfo(color);
                        }

                        colorInfos.add(colorInfo);
                    }
                }
            }
        }
        CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
        // PackageSceneInfo is an inner class, so a CommonLightScenesInfo instance is needed to
        // create it.
        return commonLightScenesInfo.new PackageSceneInfo(type, sceneId, imgId, name, mode, colorInfos, hour, sceneBrightness, lightColor, lm, ct, lm, wiFiEffectId, lm, false);

    }

    /**
     * Linear search that returns the first effect with the given id, or null when the list is null
     * or has no match.
     */
    private WiFiLightEffect getSceneEffect(List<WiFiLightEffect> wiFiLightEffectList, int effectId){
        if(wiFiLightEffectList == null){
            return null;
        }
        for(WiFiLightEffect wiFiLightEffect : wiFiLightEffectList){
            if(wiFiLightEffect.getEffectId() == effectId){
                return wiFiLightEffect;
            }
        }
        return null;
    }

    /**
     * A lum of 0xff gives type 1 whatever the colour. Otherwise all-zero RGB gives 2 when cct > 0
     * and 4 when cct is 0 or less, and any non-zero RGB gives 3. For example, lum 50 with RGB
     * 0,0,0 and cct 40 gives 2, and lum 50 with RGB 10,0,0 gives 3.
     */
    private int getSceneType(WiFiLightScene scene) {
        int type = 1;
        if (scene.getLum() == 0xff) {
            type = 1;
        } else {
            if (scene.getRed() == 0 && scene.getGreen() == 0 && scene.getBlue() == 0) {
                if (scene.getCct() > 0) {
                    type = 2;
                } else {
                    type = 4;
                }
            } else {
                type = 3;
            }
        }
        return type;
    }

}
