/*
 * Provides the scene editor for a WiCom down light, where the base activity asks for one fragment
 * per tab and this class supplies them. Saving a scene is handed to the base class's stored
 * fragment of the matching type. Deleting a scene sends a mesh delete command while a timeout
 * runs. The light's scene reply arrives as an EventBus event on the main thread and is sorted into
 * add success or delete success.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene.DownLightWicomAddScenesCctFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene.DownLightWicomAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene.DownLightWicomAddScenesRgbFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene.DownLightWicomAddScenesWhiteLightFragment;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.library.utils.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLightWicomAddScenesActivity extends BaseDownLightWicomAddScenesActivity {

    @Override
    protected void loadScenes() {

    }

    @Override
    protected Fragment getTabFragment(int position) {
        // For example, position 3 gives the RGB fragment. Position 0, position 1 and any position
        // outside 0–4 all give a new dynamic fragment.
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new DownLightWicomAddScenesDynamicFragment();
                break;
            case 2:
                fragment = new DownLightWicomAddScenesCctFragment();
                break;
            case 3:
                fragment = new DownLightWicomAddScenesRgbFragment();
                break;
            case 4:
                fragment = new DownLightWicomAddScenesWhiteLightFragment();
                break;
            case 0:
            default:
                fragment = new DownLightWicomAddScenesDynamicFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The argument is only used to check the type. The call goes to the base class's field of
        // that type, not to this instance. A fragment of any other type saves nothing.
        if (fragment instanceof DownLightWicomAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof DownLightWicomAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof DownLightWicomAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }else if (fragment instanceof DownLightWicomAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        //删除场景id
        showLoading();
        // The delete timeout is armed for 10 s; deleteSuccess waits for the light's reply.
        mHandler.postDelayed(runnableDeleteTimeOut, 10000L);
        // The command goes out only after the timeout has been posted, so the timeout is already
        // running when the reply arrives.
        SigmeshClient.getInstance().delScene(mEditScenesInfo.getSceneId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        // Loading is dismissed for every scene event, even an empty one or one for another scene.
        dismissLoading();
        ArrayList<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> smvm_mlo_scene = event.param.smvm_mlo_scene;
        // Only the first scene in the reply is looked at, and an empty list ends handling.
        if (smvm_mlo_scene.isEmpty()) return;
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene = smvm_mlo_scene.get(0);
        LogUtil.e("-------SigmeshLightSceneEvent--------" + event.param.toString() + "---" + mEditScenesId);
        if (scene != null) {
            // Replies for any scene id other than the one being edited are ignored.
            if (scene.id == mEditScenesId) {
                if (isDleScene(scene)) {
                    deleteSuccess();
                } else {
                    addSuccess();
                }
            }
        }
    }

    /**
     * Returns true only when red, green, blue, lum and ct are all zero. For example, 0/0/0/0/0
     * counts as a deletion, while lum 50 with the rest zero counts as an add.
     */
    public boolean isDleScene(SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene) {
        if (scene.red == 0 && scene.green == 0 && scene.blue == 0
                && scene.lum == 0 && scene.ct == 0) {
            return true;
        }
        return false;
    }
}
