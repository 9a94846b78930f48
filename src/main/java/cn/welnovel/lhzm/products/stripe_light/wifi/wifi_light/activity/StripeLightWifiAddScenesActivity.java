/*
 * Handles adding, editing and deleting a scene on a Wi-Fi light strip. Tabs 1 to 4 map to dynamic,
 * colour temperature, RGB and white light fragments. Saving is passed to the matching fragment,
 * and deleting sends a shadow delete with a timeout. Scene list events from MQTT then confirm the
 * add or the delete.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.event.MqttWiFiLightScenesListInfoEvent;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene.StripeLightWifiAddScenesCctFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene.StripeLightWifiAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene.StripeLightWifiAddScenesRgbFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene.StripeLightWifiAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wifi 场景添加页
 */
public class StripeLightWifiAddScenesActivity extends BaseStripeLightWifiAddScenesActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected Fragment getTabFragment(int page) {
        // Page 1 and any unknown page fall back to the dynamic fragment.
        Fragment fragment;
        switch (page) {
            case 2:
                fragment = new StripeLightWifiAddScenesCctFragment();
                break;
            case 3:
                fragment = new StripeLightWifiAddScenesRgbFragment();
                break;
            case 4:
                fragment = new StripeLightWifiAddScenesWhiteLightFragment();
                break;
            case 1:
            default:
                fragment = new StripeLightWifiAddScenesDynamicFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The argument is only used to pick a type; the save goes to the activity's own fragment
        // field of that type. A fragment of any other type does nothing.
        if (fragment instanceof StripeLightWifiAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StripeLightWifiAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StripeLightWifiAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StripeLightWifiAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void loadScenes() {
    }

    @Override
    protected void deleteScenens() {
        // The flag must be set before sending, so the next scene list event is read as a delete
        // reply and not an add reply.
        isDeleteScenesRead = true;
        showLoading();
        // The timeout runnable runs after 10 * 1000 ms, which is 10 seconds, unless removed
        // elsewhere.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);
        WiFiLightManager.getInstance().deleteSceneShadow(mDeviceDto, mEditScenesInfo.getSceneId(), mEditScenesInfo.getDynamicId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightScenesListInfoEvent mWiFiLightScenesListInfoEvent) {
        if (isFinishing()) return;
        LogUtil.e("===MqttWiFiLightScenesListInfoEvent====" + mWiFiLightScenesListInfoEvent);

        List<WiFiLightScene> wiFiLightScenes = mWiFiLightScenesListInfoEvent.getWiFiLightSceneList();
        if (wiFiLightScenes == null) {
            return;
        }
        // In delete mode the first scene whose id equals the edited scene's id clears the flag and
        // calls deleteSuccess. Otherwise the first scene with mEditScenesId calls addSuccess. A
        // list with no match does nothing and waits for a later event.
        for (WiFiLightScene wiFiLightScene : wiFiLightScenes) {
            if (isDeleteScenesRead) {//删除场景状态
                if (wiFiLightScene.getSceneId() != mEditScenesInfo.getSceneId()) {
                    continue;
                }
                isDeleteScenesRead = false;
                deleteSuccess();
                return;
            } else {

                if (wiFiLightScene.getSceneId() != mEditScenesId) {
                    continue;
                }
                addSuccess();
                return;
            }
        }
    }


}
