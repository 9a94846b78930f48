/*
 * Shows a Wi-Fi top light's scene list and applies a tapped scene by sending a "scn" shadow
 * command. getSceneList first fills the list from the local database, then requests the "effect"
 * shadow and, one second later, the "scene" shadow. It also sets isReadingScenens so that the next
 * list event replaces the view. Both the database lists and the event lists go through
 * packageScenensList, which keeps only edit scenes, puts ids 224–231 first and converts each scene
 * to a PackageSceneInfo. A device update event marks the scene whose id equals the reported scn as
 * chosen and ends the loading state.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CommonLightScenesAdapter;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo.PackageSceneInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightEffectColor;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiAddScenesActivity;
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

public class TopLightWifiScenesFragment extends BaseTopLightWifiScenesFragment {

    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;

    /**
     * Set only inside the delayed scene read and cleared by the list event handler, so each read
     * allows at most one redraw from a list event.
     */
    private boolean isReadingScenens;
    /**
     * Holds the lists from the latest list event; packageScenensList reorders it in place, and
     * getSceneList empties it before new reads are sent.
     */
    private List<WiFiLightScene> areaSceneList;
    private List<WiFiLightEffect> areaEffectList;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    public void loadClickScene(PackageSceneInfo info) {
        // The scene id is carried in the red field of a countdown model whose type is "scn";
        // switchDeviceShadow sends that model to the device.
        final int sceneId = info.getSceneId();
        WiFiLightCountdown lightCountdown = new WiFiLightCountdown();
        lightCountdown.setType("scn");
        lightCountdown.setRed(sceneId);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, lightCountdown);
    }

    @Override
    public void switchAddSceneActivity(Bundle bundle) {
        // Opens the add-scene screen with request code 1.
        startForResult(bundle, 1, TopLightWifiAddScenesActivity.class);
    }

    @Override
    public void readSceneList() {
    }

    @Override
    public void getSceneList() {
        // Scenes and effects are queried with the same device code so that a scene's effect id can
        // be looked up in this effect list.
        List<WiFiLightScene> lightScenes = DBHelper.getInstance().getWiFiLightSceneList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        List<WiFiLightEffect> lightEffects = DBHelper.getInstance().getWiFiLightEffectList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        LogUtil.e("-wiFiLightSceneList-" + lightScenes);
        List<PackageSceneInfo> list = new ArrayList<>();
        // A null scene list shows an empty view; a null effect list is allowed because
        // getSceneEffect returns null for it.
        if (null != lightScenes)
            list.addAll(packageScenensList(lightScenes, lightEffects));
        updateScenesView(list, true);
        // Cleared here so that a list event arriving before the delayed scene read cannot replace
        // the database view.
        isReadingScenens = false;

        if (null != areaSceneList)
            areaSceneList.clear();
        if (null != areaEffectList)
            areaEffectList.clear();
        // The effect shadow is requested now and the scene shadow one second later; the flag is
        // raised only right before the scene request.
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
     * Clears and refills the caller's lightScenes, so that list loses its non-edit scenes and is
     * reordered. Example: edit ids [5, 226, 300, 224] become [224, 226, 5, 300].
     */
    private List<PackageSceneInfo> packageScenensList(List<WiFiLightScene> lightScenes, List<WiFiLightEffect> lightEffects) {
        List<PackageSceneInfo> allList = new ArrayList<>();

        List<WiFiLightScene> defaultScenens = new ArrayList<>();
        List<WiFiLightScene> usScenens = new ArrayList<>();
        //过滤非编辑情景
        for (WiFiLightScene info : lightScenes) {
            if (!info.getIsEditScene()) {
                continue;
            }
            // Ids 224 to 231 inclusive (eight ids) form the default group, which is placed before
            // all other ids.
            if (224 <= info.getSceneId() && info.getSceneId() <= 231) {
                defaultScenens.add(info);
            } else {
                usScenens.add(info);
            }
        }
        //排序
        Collections.sort(defaultScenens, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });
        Collections.sort(usScenens, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });
        //默认、自定义先后顺序
        lightScenes.clear();
        lightScenes.addAll(defaultScenens);
        lightScenes.addAll(usScenens);


        for (WiFiLightScene lightScene : lightScenes) {
            allList.add(packageSceneInfo(lightScene, lightEffects));
        }
        return allList;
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
        // Events for a device other than the one this activity shows are dropped.
        if (!((BaseTopLightWifiActivity) getActivity()).isCurrentDeviceReply(deviceCode)) {
            return;
        }

        String updateAccepted = event.getUpdateAccepted();

        if (StringUtil.isEmpty(updateAccepted)) {
            return;
        }

        // Parses the accepted update payload; when it yields no device info, the list and loading
        // state stay as they are.
        WiFiLightDeviceInfo deviceInfo = WiFiLightManager.getInstance().getWiFiLightDeviceInfo(event.getDeviceCode(), updateAccepted);
        if (null == deviceInfo)
            return;

        if (null == mScenesInfos)
            return;

        for (PackageSceneInfo item : mScenesInfos) {
            // Every item is compared, so at most the items whose id equals scn stay chosen. If
            // none match, all are unchosen and the loading timeout keeps running.
            if (deviceInfo.getScn() == item.getSceneId()) {
                mHandler.removeCallbacks(mRunnableLoadingTimeOut);
                dismissLoading();
                item.setChoose(true);

                updateScenesTopUI(item);
            } else {
                item.setChoose(false);
            }
        }

        if (null != mSceneAdapter) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        // Events marked as coming from IoT are ignored here; only shadow read replies rebuild the
        // list.
        if (event.isFromIot())
            return;
        areaSceneList = event.getWiFiLightSceneList();
        areaEffectList = event.getWiFiLightEffectList();

        List<PackageSceneInfo> allList = new ArrayList<>();
        if (null != areaSceneList) {
            allList.addAll(packageScenensList(areaSceneList, areaEffectList));
        }

        // Only the reply after the delayed scene read redraws. An empty result keeps the list
        // already shown from the database.
        if (isReadingScenens) {
            isReadingScenens = false;
            if (!allList.isEmpty())
                updateScenesView(allList, true);
        }

    }

    /**
     * Copies the scene's colour, brightness and colour temperature; br, beginBr and endBr all take
     * the same lum. An empty name is replaced by the default icon and name for the scene id.
     * Gradient colours, mode and cycles are filled only when lum is 255.
     */
    private PackageSceneInfo packageSceneInfo(WiFiLightScene scene, List<WiFiLightEffect> lightEffects) {
        int type = getSceneType(scene);
        int sceneId = scene.getSceneId();
        int color = ColorUtils.getRgbToColor(scene.getRed(), scene.getGreen(), scene.getBlue());
        int br = scene.getLum();
        int ct = scene.getCct();
        int beginBr = scene.getLum();
        int endBr = scene.getLum();
        int iconId = scene.getPictureId();
        String name = scene.getSceneName();
        if (StringUtil.isEmpty(name)) {
            iconId = MeshLightUtils.getSceneDefaultIconId(scene.getSceneId());
            name = MeshLightUtils.getSceneDefaultName(getContext(), scene.getSceneId());
        }
        int rhyId = scene.getEffectId();

        List<ColorInfo> gradientList = new ArrayList<>();

        int mode = 0;
        int cycles = 0;
        int moodBr = 0;
        if (scene.getLum() == 255) {

            WiFiLightEffect sceneEffect = getSceneEffect(lightEffects, scene.getEffectId());

            if (null != sceneEffect) {
                mode = sceneEffect.getMode();
                cycles = sceneEffect.getTime();

                List<WiFiLightEffectColor> effectColorList = sceneEffect.getEffectColorList();
                if (null != effectColorList) {
                    for (WiFiLightEffectColor effectColor : effectColorList) {
                        // Overwritten on each pass, so moodBr ends as the last colour's lm, or 0
                        // when there are no colours.
                        moodBr = effectColor.getLm();
                        ColorInfo colorInfo;
                        // All-zero RGB means a white entry: a ct of 255 builds a brightness-based
                        // white, and any other ct builds a colour-temperature colour. Any non-zero
                        // channel builds an RGB colour.
                        if (effectColor.getRed() == 0 && effectColor.getGreen() == 0 && effectColor.getBlue() == 0) {
                            if (effectColor.getCt() == 255) {
                                colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, effectColor.getLm()), 255, effectColor.getLm());
                            } else {
                                colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, effectColor.getCt()), effectColor.getCt(), effectColor.getLm());
                            }

                        } else {
                            colorInfo = new ColorInfo(ColorUtils.getRgbToColor(effectColor.getRed(), effectColor.getGreen(), effectColor.getBlue()));
                        }

                        gradientList.add(colorInfo);
                    }

                }
            }
        }

        // PackageSceneInfo is an inner class, so a new outer CommonLightScenesInfo instance is
        // created to construct it.
        return new CommonLightScenesInfo().new PackageSceneInfo(type, sceneId, iconId, name, mode, gradientList, cycles, moodBr, color, br, ct, beginBr, rhyId, endBr, false);
    }

    /**
     * Returns the first effect whose id matches, or null when the list is null or has no match.
     */
    private WiFiLightEffect getSceneEffect(List<WiFiLightEffect> lightEffects, int effectId) {
        if (null == lightEffects)
            return null;
        for (WiFiLightEffect lightEffect : lightEffects) {
            if (lightEffect.getEffectId() == effectId) {
                return lightEffect;
            }
        }
        return null;
    }

    /**
     * lum 255 gives 1; all-zero RGB gives 2 when cct is above 0, otherwise 4; any other colour
     * gives 3. Example: lum 80, RGB 0/0/0, cct 40 gives 2.
     */
    private int getSceneType(WiFiLightScene scene) {
        int type;
        if (scene.getLum() == 255) {
            type = 1;
        } else if (scene.getRed() == 0 && scene.getGreen() == 0 && scene.getBlue() == 0) {
            if (scene.getCct() > 0) {
                type = 2;
            } else {
                type = 4;
            }
        } else {
//                    彩光
            type = 3;

        }
        return type;
    }


    @Override
    protected void setCheckSceneUI(String name, String content) {
        // Fills the two header texts bound from scenes_name and scenes_content.
        scenesName.setText(name);
        scenesContent.setText(content);
    }

    @Override
    public void sendAllCommandToDevice() {

    }

    @Override
    public void sendSingleToDevice(PackageSceneInfo info) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_wifi_scene;
    }

    @Override
    public void initImpl() {

    }
}
