/*
 * Adds, edits and deletes scenes on a Wi-Fi light with four scene-type tabs from the base
 * add-scene screen. Saving goes to the base class's fragment field for the shown tab type.
 * Deleting sends a delete shadow request and starts a 10-second timeout. Results come back as MQTT
 * scene-list events, and the isDeleteScenesRead flag decides whether such an event completes a
 * delete or an add.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.event.MqttWiFiLightScenesListInfoEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightAddScenesCctFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightAddScenesDynamicFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightAddScenesRgbFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiLightAddScenesActivity extends BaseAddScenesActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected Fragment getTabFragment(int checkId) {
        // Ids 1 to 4 choose the dynamic, CCT, RGB or white-light tab; any other id falls back to
        // the dynamic tab instead of null.
        switch (checkId) {
            case 1:
                return new WifiLightAddScenesDynamicFragment();
            case 2:
                return new WifiLightAddScenesCctFragment();
            case 3:
                return new WifiLightAddScenesRgbFragment();
            case 4:
                return new WifiLightAddScenesWhiteLightFragment();
        }
        return new WifiLightAddScenesDynamicFragment();
    }

    @Override
    protected void loadScenes() {

    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The runtime type of the passed fragment only chooses which base-class field gets the
        // call; that field's fragment does the save with the edited id and scene info.
        if (fragment instanceof WifiLightAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof WifiLightAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof WifiLightAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof WifiLightAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    /**
     * 删除场景
     */
    @Override
    protected void deleteScenens(){

        // Set before the request, so the next scene-list event is read as a delete reply rather
        // than an add reply.
        isDeleteScenesRead = true;

        showLoading();

        // The timeout is posted before the request is sent, so runnableDeleteTimeOut runs after 10
        // seconds if no reply handling removes it.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);

        WiFiLightManager.getInstance().deleteSceneShadow(mDeviceDto, mEditScenesInfo.getSceneId(), mEditScenesInfo.getDynamicId());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightScenesListInfoEvent event) {

        if (isFinishing()) {
            return;
        }

        LogUtil.e("===MqttWiFiLightScenesListInfoEvent===="+event);

        List<WiFiLightScene> wiFiLightSceneList = event.getWiFiLightSceneList();
        if(wiFiLightSceneList == null){
            return;
        }

        for(WiFiLightScene wiFiLightScene : wiFiLightSceneList){

            // In delete mode the entry to match is the edited scene's own id; in add mode it is
            // mEditScenesId.
            if(isDeleteScenesRead){

                if(wiFiLightScene.getSceneId() != mEditScenesInfo.getSceneId()){
                    continue;
                }
                // The flag is cleared before deleteSuccess, so later list events count as add
                // replies again.
                isDeleteScenesRead = false;

                deleteSuccess();

            }else {

                if(wiFiLightScene.getSceneId() != mEditScenesId){
                    continue;
                }

                addSuccess();

            }
            // Only the first matching entry completes the operation; a list with no match changes
            // nothing.
            break;
        }
    }

}
