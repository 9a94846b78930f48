/*
 * Supplies the Sigmesh versions of the scene hooks that BaseAddScenesActivity calls: which
 * fragment each tab shows, how an add is passed to that fragment, and how a delete is sent through
 * SigmeshClient. Replies arrive later as SigmeshLightSceneEvent on the main thread. There the
 * first scene in the reply is matched against mEditScenesId and treated as either a delete or an
 * add.
 */
package cn.welnovel.lhzm.ui.activity.mesh.sigmesh;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigmeshAddScenesCctFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigmeshAddScenesDynamicFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigmeshAddScenesRgbFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigmeshAddScenesWhiteLightFragment;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.library.utils.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SigmeshLightAddScenesActivity extends BaseAddScenesActivity {

    @Override
    protected Fragment getTabFragment(int i) {
        // Indexes 2, 3 and 4 give the CCT, RGB and white-light fragments. Index 1 and any other
        // index, including 0, fall back to the dynamic fragment.
        switch (i) {
            case 2:
                return new SigmeshAddScenesCctFragment();
            case 3:
                return new SigmeshAddScenesRgbFragment();
            case 4:
                return new SigmeshAddScenesWhiteLightFragment();
            case 1:
                return new SigmeshAddScenesDynamicFragment();
            default:
                return new SigmeshAddScenesDynamicFragment();
        }
    }


    @Override
    protected void loadScenes() {

    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The passed fragment only picks the branch. The add itself goes through the matching
        // base-class field with the edited scene id and info, and a fragment of any other type
        // does nothing.
        if (fragment instanceof SigmeshAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId,mAddScenesInfo);
        } else if (fragment instanceof SigmeshAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId,mAddScenesInfo);
        } else if (fragment instanceof SigmeshAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId,mAddScenesInfo);
        } else if (fragment instanceof SigmeshAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        showLoading();
        // runnableDeleteTimeOut is armed for 10000 ms before the command goes out, so the delete
        // has a deadline even if no scene event comes back.
        mHandler.postDelayed(runnableDeleteTimeOut, 10000);
        SigmeshClient.getInstance().delScene(mEditScenesInfo.getSceneId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        dismissLoading();

        ArrayList<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> mSMVM_mlo_scenes = event.param.smvm_mlo_scene;
        if (mSMVM_mlo_scenes.isEmpty()) {
            return;
        }
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene = mSMVM_mlo_scenes.get(0);
        LogUtil.e("-------SigmeshLightSceneEvent--------" + event.param.toString() + "---" + mEditScenesId);
        // Only a reply for the scene being edited decides the outcome. Loading was already
        // dismissed above, even for an empty reply or one about another scene.
        if (scene != null && scene.id == mEditScenesId) {
            if (isDleScene(scene)) {
                deleteSuccess();
            } else {
                addSuccess();
            }
        }
    }

    /**
     * 红绿蓝、亮度和色温全为0表示场景已删除
     */
    public boolean isDleScene(SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene) {
        return scene.red == 0 && scene.green == 0 && scene.blue == 0 && scene.lum == 0 && scene.ct == 0;
    }
}
