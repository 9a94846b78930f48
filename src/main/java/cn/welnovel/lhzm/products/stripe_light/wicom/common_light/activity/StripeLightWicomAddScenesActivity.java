/*
 * Sig-mesh version of the add-scene screen: it supplies the tab fragments, forwards add requests
 * to the fragment type on the active tab, and deletes the edited scene through SigmeshClient.
 * Device replies arrive as SigmeshLightSceneEvent on the main thread. Only a reply for the edited
 * scene id is acted on: if all of its values are zero it counts as a deletion, otherwise as a
 * successful add. loadScenes does nothing here.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene.StripeLightWicomAddScenesCctFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene.StripeLightWicomAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene.StripeLightWicomAddScenesRgbFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene.StripeLightWicomAddScenesWhiteLightFragment;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.library.utils.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightWicomAddScenesActivity extends BaseStripeLightWicomAddScenesActivity {

    @Override
    protected Fragment getTabFragment(int position) {
        // Positions 0 and 1 both give the dynamic fragment, and so does any position outside 0 to
        // 4.
        switch (position) {
            case 0:
            default:
                return new StripeLightWicomAddScenesDynamicFragment();
            case 1:
                return new StripeLightWicomAddScenesDynamicFragment();
            case 2:
                return new StripeLightWicomAddScenesCctFragment();
            case 3:
                return new StripeLightWicomAddScenesRgbFragment();
            case 4:
                return new StripeLightWicomAddScenesWhiteLightFragment();
        }
    }


    @Override
    protected void addScenes(Fragment fragment) {
        if (fragment instanceof StripeLightWicomAddScenesDynamicFragment) {
            // The passed fragment only chooses the branch; the call goes to the matching fragment
            // field held by the base class, with the id and data of the scene being edited.
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StripeLightWicomAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StripeLightWicomAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StripeLightWicomAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }


    @Override
    protected void deleteScenens() {
        showLoading();
        // A timeout runnable is scheduled 10 000 ms after the delete command is sent.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);
        SigmeshClient.getInstance().delScene(mEditScenesInfo.getSceneId());
    }

    @Override
    protected void loadScenes() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        // Loading is dismissed on every scene event, including empty ones and ones for other scene
        // ids.
        dismissLoading();
        ArrayList<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> smvm_mlo_scene = event.param.smvm_mlo_scene;
        if (smvm_mlo_scene.isEmpty()) return;
        // Only the first scene of the reply is checked.
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene = smvm_mlo_scene.get(0);
        LogUtil.e("-------SigmeshLightSceneEvent--------" + event.param.toString() + "---" + mEditScenesId);
        if (scene != null && scene.id == mEditScenesId) {
            if (isDleScene(scene))
                deleteSuccess();
            else
                addSuccess();
        }
    }

    // A scene whose colour, brightness and colour temperature are all zero counts as deleted
    public boolean isDleScene(SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene) {
        // For example, a reply with every value 0 is a deletion, while lum=1 with everything else
        // 0 counts as an add.
        return scene.red == 0 && scene.green == 0 && scene.blue == 0 && scene.lum == 0 && scene.ct == 0;
    }
}
