/*
 * Adds, edits or deletes a scene on a Wi-Fi bulb. The tab page picks one of four scene editor
 * fragments, and saving hands the edited id and scene info to the matching fragment. Deleting
 * sends a shadow delete request. Replies arrive as MQTT scene list events, which finish either the
 * pending delete or the add by matching scene ids.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.event.MqttWiFiLightScenesListInfoEvent;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene.BulbLightWifiAddScenesCctFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene.BulbLightWifiAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene.BulbLightWifiAddScenesRgbFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene.BulbLightWifiAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BulbLightWifiAddScenesActivity extends BaseBulbLightWifiAddScenesActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void loadScenes() {
    }

    /**
     * The default label sits on case 1, so any page number outside 2 to 4 opens the dynamic scene
     * editor.
     */
    @Override
    protected Fragment getTabFragment(int selectorPage) {
        switch (selectorPage) {
            default:
            case 1:
                return new BulbLightWifiAddScenesDynamicFragment();
            case 2:
                return new BulbLightWifiAddScenesCctFragment();
            case 3:
                return new BulbLightWifiAddScenesRgbFragment();
            case 4:
                return new BulbLightWifiAddScenesWhiteLightFragment();
        }
    }

    @Override
    protected void addScenes(Fragment fragment) {
        if (fragment instanceof BulbLightWifiAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof BulbLightWifiAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof BulbLightWifiAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof BulbLightWifiAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // Set before the request is sent, so the next matching scene list reply is read as the
        // delete result.
        isDeleteScenesRead = true;
        showLoading();
        // Schedules runnableDeleteTimeOut on mHandler to run 10 seconds from now, before the
        // request goes out.
        mHandler.postDelayed(runnableDeleteTimeOut, 10000L);
        WiFiLightManager.getInstance().deleteSceneShadow(mDeviceDto, mEditScenesInfo.getSceneId(), mEditScenesInfo.getDynamicId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightScenesListInfoEvent event) {
        if (isFinishing()) return;

        LogUtil.e("===MqttWiFiLightScenesListInfoEvent====" + event);
        List<WiFiLightScene> wiFiLightSceneList = event.getWiFiLightSceneList();
        if (wiFiLightSceneList == null) return;

        // The first scene with a matching id ends the loop, so each event gives at most one
        // result. In delete mode a match on the edited scene's id clears the flag and calls
        // deleteSuccess; otherwise a match on mEditScenesId calls addSuccess. A list with no match
        // changes nothing, and the delete flag stays set.
        for (WiFiLightScene wiFiLightScene : wiFiLightSceneList) {
            if (isDeleteScenesRead) {
                if (wiFiLightScene.getSceneId() != mEditScenesInfo.getSceneId()) {
                    continue;
                }
                isDeleteScenesRead = false;
                deleteSuccess();
            } else {
                if (wiFiLightScene.getSceneId() != mEditScenesId) {
                    continue;
                }
                addSuccess();
            }
            break;
        }
    }
}
