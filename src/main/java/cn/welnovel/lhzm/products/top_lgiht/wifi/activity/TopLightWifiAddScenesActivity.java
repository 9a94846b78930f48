/*
 * Adds, edits and deletes scenes for a Wi-Fi top light. Each tab position gets one of four
 * scene-editor fragments. A save goes to the stored fragment field whose type matches the fragment
 * passed in. A delete sends a shadow request, sets isDeleteScenesRead and starts a ten-second
 * timeout. Add or delete is confirmed when an MQTT scene-list event contains the relevant scene
 * id, and isDeleteScenesRead decides which of the two is confirmed.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.event.MqttWiFiLightScenesListInfoEvent;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene.TopLightWifiAddScenesCctFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene.TopLightWifiAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene.TopLightWifiAddScenesRgbFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene.TopLightWifiAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightAddScenesRgbFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopLightWifiAddScenesActivity extends BaseTopLightWifiAddScenesActivity {


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);


    }

    @Override
    protected Fragment getTabFragment(int position) {
        // Tab 1 is dynamic, 2 is colour temperature, 3 is RGB and 4 is white light. Any other
        // position falls back to dynamic, so this never returns null.
        switch (position) {
            case 1:
                return new TopLightWifiAddScenesDynamicFragment();
            case 4:
                return new TopLightWifiAddScenesWhiteLightFragment();
            case 2:
                return new TopLightWifiAddScenesCctFragment();
            case 3:
                return new TopLightWifiAddScenesRgbFragment();
            default:
                return new TopLightWifiAddScenesDynamicFragment();
        }
    }


    @Override
    protected void loadScenes() {

    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The fragment argument is used only to pick a type. The call goes to the matching stored
        // field, which is assumed to be that same instance, and a fragment of any other type is
        // ignored.
        if (fragment instanceof TopLightWifiAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof TopLightWifiAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof TopLightWifiAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof TopLightWifiAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // The flag must be set before the request is sent, so that the next scene-list event is
        // read as a delete reply and not as an add.
        isDeleteScenesRead = true;
        showLoading();
        // 10 * 1000 ms gives the device 10 seconds to answer before runnableDeleteTimeOut runs.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);
        WiFiLightManager.getInstance().deleteSceneShadow(mDeviceDto, mEditScenesInfo.getSceneId(), mEditScenesInfo.getDynamicId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightScenesListInfoEvent scenesListInfoEvent) {
        if (isFinishing())
            return;
        LogUtil.e("===MqttWiFiLightScenesListInfoEvent====" + scenesListInfoEvent);
        List<WiFiLightScene> wiFiLightSceneList = scenesListInfoEvent.getWiFiLightSceneList();
        if (wiFiLightSceneList == null) {
            return;
        }
        // Only the first matching entry is handled. In delete mode, a match on the edited scene's
        // id ends delete mode and calls deleteSuccess; otherwise, a match on mEditScenesId calls
        // addSuccess. A list with no match changes nothing.
        for (WiFiLightScene wiFiLightScene : wiFiLightSceneList) {
            if (isDeleteScenesRead) {
                if (wiFiLightScene.getSceneId() == mEditScenesInfo.getSceneId()) {
                    isDeleteScenesRead = false;
                    deleteSuccess();
                    break;
                }
            } else {
                if (wiFiLightScene.getSceneId() == mEditScenesId) {
                    addSuccess();
                    break;
                }
            }
        }
    }


}
