/*
 * Supplies this device's versions of the scene editor's hooks: which fragment each tab shows, how
 * a scene is saved and how one is deleted over Sigmesh. The outcome of both saving and deleting
 * arrives later as a SigmeshLightSceneEvent. onLightEvent matches the reported scene id against
 * mEditScenesId. It reports a match as a deletion when every colour and brightness field is zero,
 * and otherwise as a successful add.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene.HighVoltageWicomAddScenesCctFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene.HighVoltageWicomAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene.HighVoltageWicomAddScenesRgbFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene.HighVoltageWicomAddScenesWhiteLightFragment;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.library.utils.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HighVoltageWicomAddScenesActivity extends BaseHighVoltageWicomAddScenesActivity {


    @Override
    protected Fragment getTabFragment(int position) {
        Fragment fragment = null;
        // Position 1, position 0 and any other unlisted value all give a dynamic fragment; 2 gives
        // the Cct fragment, 3 the RGB fragment and 4 the white-light fragment.
        switch (position) {
            case 1:
                fragment =new HighVoltageWicomAddScenesDynamicFragment();
                break;

          case 2:
            fragment =new HighVoltageWicomAddScenesCctFragment();

            break;
          case 3:
            fragment =new HighVoltageWicomAddScenesRgbFragment();

            break;
            case 4:
                fragment =new HighVoltageWicomAddScenesWhiteLightFragment();
                break;
            default:
                fragment =new HighVoltageWicomAddScenesDynamicFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The argument only selects the branch; the save runs on the base class's matching
        // fragment field, so that field must already be assigned. A fragment of any other type
        // saves nothing.
        if (fragment instanceof HighVoltageWicomAddScenesDynamicFragment){
            dynamicFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }else if (fragment instanceof HighVoltageWicomAddScenesCctFragment){
            cctFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }else if (fragment instanceof HighVoltageWicomAddScenesRgbFragment){
            rgbFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }else if (fragment instanceof HighVoltageWicomAddScenesWhiteLightFragment){
            whiteLightFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }
    }

    @Override
    protected void loadScenes() {

    }

    @Override
    protected void deleteScenens() {
        showLoading();
        // Loading stays visible until a scene event arrives or runnableDeleteTimeOut runs after
        // 10000 ms, that is 10 seconds.
        mHandler.postDelayed(runnableDeleteTimeOut, 10000);
        SigmeshClient.getInstance().delScene(mEditScenesInfo.getSceneId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        // Loading is dismissed for every scene event, including an empty report or one about
        // another scene.
        dismissLoading();
        ArrayList<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> mSMVM_mlo_scenes = event.param.smvm_mlo_scene;
        if (mSMVM_mlo_scenes.isEmpty()) {
            return;
        }
        // Only the first scene in the report is examined.
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene = mSMVM_mlo_scenes.get(0);
        LogUtil.e("-------SigmeshLightSceneEvent--------" + event.param.toString() + "---" + mEditScenesId);
        // Reports for other scene ids are ignored, so both completion paths depend on the device
        // echoing mEditScenesId.
        if (smvm_mlo_scene != null && smvm_mlo_scene.id == mEditScenesId) {
            if (isDleScene(smvm_mlo_scene)) {
                deleteSuccess();
            } else {
                addSuccess();
            }
        }
    }
    
    public boolean isDleScene(SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene) {
        // Example: red, green, blue, lum and ct all 0 reads as a deleted scene; if any one is
        // non-zero, such as lum 50, it reads as an added scene.
        return smvm_mlo_scene.red == 0 && smvm_mlo_scene.green == 0 && smvm_mlo_scene.blue ==
          0 && smvm_mlo_scene.lum == 0 && smvm_mlo_scene.ct == 0;
    }
}
