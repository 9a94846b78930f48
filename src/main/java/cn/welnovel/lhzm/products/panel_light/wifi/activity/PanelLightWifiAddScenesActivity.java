/*
 * Adds, edits and deletes scenes for a Wi-Fi panel light, on top of the shared add-scenes screen.
 * getTabFragment chooses one of four scene editors, and addScenes passes the edited or new scene
 * to the matching editor field. deleteScenens sends a delete request and arms a timeout. The scene
 * list that comes back over MQTT is then matched against the scene being deleted or added to
 * report success.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.event.MqttWiFiLightScenesListInfoEvent;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene.PanelLightWifiAddScenesCctFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene.PanelLightWifiAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene.PanelLightWifiAddScenesRgbFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene.PanelLightWifiAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightAddScenesRgbFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wifi面板灯--添加情景
 */
public class PanelLightWifiAddScenesActivity extends BasePanelLightWifiAddScenesActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected Fragment getTabFragment(int tab) {
        switch (tab) {
            case 1:
                return new PanelLightWifiAddScenesDynamicFragment();
            case 2:
                return new PanelLightWifiAddScenesCctFragment();
            case 3:
                return new PanelLightWifiAddScenesRgbFragment();
            case 4:
                return new PanelLightWifiAddScenesWhiteLightFragment();
            default:
                return new PanelLightWifiAddScenesDynamicFragment();
        }
    }

    @Override
    protected void loadScenes() {

    }

    @Override
    protected void addScenes(Fragment fragment) {
        if (fragment instanceof PanelLightWifiAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof PanelLightWifiAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof PanelLightWifiAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof PanelLightWifiAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // The flag is set before the request is sent, so that the next scene list reply is handled
        // as a delete confirmation.
        isDeleteScenesRead = true;
        showLoading();
        // runnableDeleteTimeOut runs ten seconds later unless other code removes it first.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);
        WiFiLightManager.getInstance().deleteSceneShadow(mDeviceDto, mEditScenesInfo.getSceneId(), mEditScenesInfo.getDynamicId());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightScenesListInfoEvent mqttWiFiLightScenesListInfoEvent) {
        if (isFinishing()) {
            return;
        }
        LogUtil.e("===MqttWiFiLightScenesListInfoEvent====" + mqttWiFiLightScenesListInfoEvent);
        List<WiFiLightScene> sceneList = mqttWiFiLightScenesListInfoEvent.getWiFiLightSceneList();
        if (sceneList == null) {
            return;
        }

        // In delete mode, the first entry whose id equals mEditScenesInfo's scene id clears the
        // flag and reports deleteSuccess. Otherwise the first entry equal to mEditScenesId reports
        // addSuccess. The loop stops after the first match, and with no match nothing happens.
        for (WiFiLightScene scenesInfo : sceneList) {
            if (isDeleteScenesRead) {
                if (scenesInfo.getSceneId() != mEditScenesInfo.getSceneId()) {
                    continue;
                }
                isDeleteScenesRead = false;
                deleteSuccess();

            } else {
                if (scenesInfo.getSceneId() != mEditScenesId) {
                    continue;
                }
                addSuccess();

            }
            break;
        }
    }
}
