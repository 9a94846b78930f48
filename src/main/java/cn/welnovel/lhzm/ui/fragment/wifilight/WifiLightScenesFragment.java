/*
 * Lists and selects lighting scenes for a WiFi light, combining scenes cached in the local
 * database with scene and effect lists read back from the device over MQTT. getSceneList first
 * shows the cached list, then asks the device for its effects and, one second later, for its
 * scenes. It raises isReadingScenens just before the scene read, so only a list event that arrives
 * while that flag is set replaces the displayed list. Scenes are filtered, ordered and converted
 * into adapter items by packageScenensList and packageSceneInfo. Device state updates then mark
 * the item whose id matches the device's current scene as chosen.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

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
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesFragment;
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

public class WifiLightScenesFragment extends BaseScenesFragment {


    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    /**
     * True only between the delayed scene read request and the first non-IoT list event that
     * follows it.
     */
    private boolean isReadingScenens;


    @Override
    protected BaseQuickAdapter getAdapter() {
        // Adapter over the inherited mScenesInfos list, which the update methods below change in
        // place before calling notifyDataSetChanged.
        return new CommonLightScenesAdapter(mScenesInfos, 1);
    }

    @Override
    public void loadClickScene(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        // Selecting a scene sends an "scn" shadow command with the scene id carried in the red
        // field.
        WiFiLightCountdown info = new WiFiLightCountdown();
        info.setType("scn");
        info.setRed(scenesInfo.getSceneId());
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, info);
    }

    @Override
    public void switchAddSceneActivity(Bundle mBundle) {
        startForResult(mBundle, 1, WifiLightAddScenesActivity.class);
    }

    @Override
    public void readSceneList() {

    }

    @Override
    public void getSceneList() {
        // Both lists are queried by the same device code. A null scene list gives an empty
        // display, while a null effect list only leaves effect scenes without colours.
        final List<WiFiLightScene> wiFiLightSceneList = DBHelper.getInstance().getWiFiLightSceneList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        final List<WiFiLightEffect> wiFiLightEffectList = DBHelper.getInstance().getWiFiLightEffectList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        LogUtil.e("-wiFiLightSceneList-" + wiFiLightSceneList);
        List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos = new ArrayList<>();
        if (wiFiLightSceneList != null) {
            List<CommonLightScenesInfo.PackageSceneInfo> packScenesList = packageScenensList(wiFiLightSceneList, wiFiLightEffectList);
            scenesInfos.addAll(packScenesList);
        }
        updateScenesView(scenesInfos,true);
        // Reset before the new read starts, so a list event still in flight from an earlier read
        // is not displayed.
        isReadingScenens=false;
        if (areaSceneList != null) {
            areaSceneList.clear();
        }
        if (areaEffectList != null) {
            areaEffectList.clear();
        }
        //先读取设备的效果列表信息，效果列表用来填充多彩场景的数据
        WiFiLightManager.getInstance().readShadow(mDeviceDto, "effect");
        //延时发送读取场景列表命令
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReadingScenens=true;
                WiFiLightManager.getInstance().readShadow(mDeviceDto, "scene");
            }
        }, 1000L);
    }

    private List<WiFiLightEffect> areaEffectList;
    private List<WiFiLightScene> areaSceneList;

    /**
     * Keeps only scenes whose getIsEditScene is true and orders ids 224 to 231 first, then all
     * others, each group ascending. For example, ids 5, 230, 1, 224 become 224, 230, 1, 5. The
     * passed list is cleared and refilled in this order, so the caller's list is filtered and
     * reordered in place.
     */
    private       List<CommonLightScenesInfo.PackageSceneInfo> packageScenensList(List<WiFiLightScene> lists, List<WiFiLightEffect> effects) {
        List<CommonLightScenesInfo.PackageSceneInfo> mlight1ACScenesInfoList = new ArrayList<>();
        List<WiFiLightScene> special = new ArrayList<>();
        List<WiFiLightScene> others = new ArrayList<>();

        for (WiFiLightScene scene : lists) {
            if (!scene.getIsEditScene()) continue;
            if (224 <= scene.getSceneId() && scene.getSceneId() <= 231) {
                special.add(scene);
            } else {
                others.add(scene);
            }
        }
        Collections.sort(special, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });
        Collections.sort(others, new Comparator<WiFiLightScene>() {
            @Override
            public int compare(WiFiLightScene o1, WiFiLightScene o2) {
                return o1.getSceneId() - o2.getSceneId();
            }
        });
        lists.clear();
        lists.addAll(special);
        lists.addAll(others);

        for (WiFiLightScene scene : lists) {
            CommonLightScenesInfo.PackageSceneInfo info = packageSceneInfo(scene, effects);
            mlight1ACScenesInfoList.add(info);
        }

        return mlight1ACScenesInfoList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        // Updates are dropped once the fragment is finishing, for other devices, or when the
        // payload is empty or cannot be parsed into device state.
        if (isFinishing()) {
            return;
        }
        final String deviceCode = event.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        boolean b = ((BaseCommonLightActivity) getActivity()).isCurrentDeviceReply(deviceCode);
        if (!b) {
            return;
        }
        final String updateAccepted = event.getUpdateAccepted();
        if (StringUtil.isEmpty(updateAccepted)) {
            return;
        }
        WiFiLightDeviceInfo wiFiLightDeviceInfo = WiFiLightManager.getInstance().getWiFiLightDeviceInfo(event.getDeviceCode(), updateAccepted);
        if (wiFiLightDeviceInfo == null) {
            return;
        }
        if (mScenesInfos == null) return;
        // Exactly the item whose id equals the device's reported scn is marked chosen, and the
        // loading timeout is cancelled only on such a match. If no item matches, every item is
        // unchosen and the loading indicator stays up.
        for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
            if (wiFiLightDeviceInfo.getScn() == info.getSceneId()) {
                mHandler.removeCallbacks(mRunnableLoadingTimeOut);
                dismissLoading();
                info.setChoose(true);
                updateScenesTopUI(info);
            } else {
                info.setChoose(false);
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
        // Lists reported from IoT are ignored; only the replies to the shadow reads issued here
        // are handled.
        if (event.isFromIot()) {
            return;
        }
        // Both fields are replaced on every event, even when the result is not displayed, so
        // getSceneList has later contents to clear.
        areaSceneList = event.getWiFiLightSceneList();
        areaEffectList = event.getWiFiLightEffectList();
        List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos = new ArrayList<>();
        if (areaSceneList != null) {
            List<CommonLightScenesInfo.PackageSceneInfo> packScenesList = packageScenensList(areaSceneList, areaEffectList);
            scenesInfos.addAll(packScenesList);
        }
        // The event is packaged either way, but it is shown only once per scene read. An empty
        // result leaves the cached list on screen.
        if (!isReadingScenens) return;
        isReadingScenens=false;
        if (scenesInfos.isEmpty()) return;
        updateScenesView(scenesInfos,true);
    }

    /**
     * Brightness 255 marks an effect scene; only then is the matching effect looked up and its
     * colours converted. All three brightness fields take the scene's getLum value. A scene with
     * no name gets the default icon and name for its id; otherwise its stored picture id is used.
     */
    private CommonLightScenesInfo.PackageSceneInfo packageSceneInfo(WiFiLightScene scene, List<WiFiLightEffect> effects) {
        int scenesStyle = getSceneType(scene);
        int sceneId = scene.getSceneId();
        int rgbToColor = ColorUtils.getRgbToColor(scene.getRed(), scene.getGreen(), scene.getBlue());
        int sceneLum = scene.getLum();
        int sceneCct = scene.getCct();
        int sceneEffectLum = scene.getLum();
        int screenLum = scene.getLum();
        int scenesIcon;
        String sceneName = scene.getSceneName();
        if (StringUtil.isEmpty(sceneName)) {
            scenesIcon = MeshLightUtils.getSceneDefaultIconId(scene.getSceneId());
            sceneName = MeshLightUtils.getSceneDefaultName(getContext(), scene.getSceneId());
        } else {
            scenesIcon = scene.getPictureId();
        }
        int effectId = scene.getEffectId();
        int mode = 0;
        int speed = 0;
        int fixedLum = 0;
        List<ColorInfo> colorInfos = new ArrayList<>();
        if (scene.getLum() == 255) {
            WiFiLightEffect sceneEffect = getSceneEffect(effects, scene.getEffectId());
            if (sceneEffect != null) {
                mode = sceneEffect.getMode();
                speed = sceneEffect.getTime();
                List<WiFiLightEffectColor> list = sceneEffect.getEffectColorList();
                if (list != null) {
                    ColorInfo colorInfo;
                    for (WiFiLightEffectColor color : list) {
                        // fixedLum is overwritten on each pass, so it ends as the brightness of
                        // the last colour in the effect.
                        fixedLum = color.getLm();
                        // A colour with zero RGB is treated as white: ct 255 means plain white at
                        // its brightness, and any other ct is mapped to a colour-temperature
                        // colour. A colour with any nonzero channel is used as RGB.
                        if (color.getRed() == 0 && color.getGreen() == 0 && color.getBlue() == 0) {
                            if (color.getCt() == 255) {
                                //白色
                                colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, color.getLm()),
                                        255, color.getLm());
                            } else {
                                //根据色温计算对应的色值
                                colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, color.getCt()),
                                        color.getCt(), color.getLm());
                            }
                        } else {
                            colorInfo = new ColorInfo(ColorUtils.getRgbToColor(color.getRed(), color.getGreen(), color.getBlue()));
                        }
                        colorInfos.add(colorInfo);
                    }
                }
            }
        }
        return new CommonLightScenesInfo().new
                PackageSceneInfo(scenesStyle, sceneId, scenesIcon, sceneName, mode, colorInfos, speed, fixedLum, rgbToColor,
                sceneLum, sceneCct, sceneEffectLum, effectId, screenLum, false);
    }

    /**
     * Linear search that returns the first effect with a matching id, or null when the list is
     * null or has no match, in which case the scene keeps mode and speed 0 and no colours.
     */
    private WiFiLightEffect getSceneEffect(List<WiFiLightEffect> list, int effectId) {
        if (list == null) return null;
        for (WiFiLightEffect effect : list) {
            if (effect.getEffectId() == effectId) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Style codes: 1 for an effect scene (brightness 255), 2 for white with a colour temperature
     * above 0, 4 for white with temperature 0 or below, and 3 for any coloured scene. For example,
     * RGB (0,0,0), cct 0 and brightness 50 gives 4.
     */
    private int getSceneType(WiFiLightScene scene) {
        int res = 3;
        if (scene.getLum() == 255) {
            //特效场景
            res = 1;
        } else if (scene.getRed() == 0 && scene.getGreen() == 0 && scene.getBlue() == 0) {
            //白色
            if (scene.getCct() > 0) {
                res = 2;
            } else {
                res = 4;
            }
        }
        return res;
    }

    @Override
    public void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo bean) {

    }

    @Override
    public void sendAllCommandToDevice() {

    }

    @Override
    protected void setCheckSceneUI(String scenesLabel,String scenesName) {
        // The label goes into the name view and the scene name into the content view.
        this.scenesName.setText(scenesLabel);
        this.scenesContent.setText(scenesName);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_common_scene;
    }

    @Override
    public void initImpl() {
    }
}
