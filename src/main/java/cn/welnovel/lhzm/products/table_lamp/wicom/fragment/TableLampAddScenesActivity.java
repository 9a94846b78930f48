/*
 * Adds, edits and deletes table-lamp scenes through SigmeshClient, with one tab fragment per scene
 * type. Create or update is handed to the fragment for the current tab, while delete is sent from
 * here. Both end in onLightEvent, which tells a delete from an add by the all-zero values of the
 * scene the mesh returns.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampBaseAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigmeshAddScenesCctFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigmeshAddScenesRgbFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigmeshAddScenesWhiteLightFragment;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.library.utils.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TableLampAddScenesActivity extends TableLampBaseAddScenesActivity {

    @Override
    protected Fragment getTabFragment(int position) {
        // Positions 1 to 4 map to the four fragments; any other position, including 0, falls back
        // to a new dynamic fragment.
        switch (position) {
            case 1://动态变化
                return new TableLampAddScenesDynamicFragment();
            case 2://调光
                return new SigmeshAddScenesCctFragment();
            case 3://彩光
                return new SigmeshAddScenesRgbFragment();
            case 4:
                return new SigmeshAddScenesWhiteLightFragment();
        }
        return new TableLampAddScenesDynamicFragment();
    }

    @Override
    protected void addScenes(Fragment mCurrentFragment) {
        // The argument is used only for its type; the call goes to the base class's field of the
        // same kind, with the edited scene id and the collected scene info.
        if (mCurrentFragment instanceof TableLampAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (mCurrentFragment instanceof SigmeshAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (mCurrentFragment instanceof SigmeshAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (mCurrentFragment instanceof SigmeshAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void loadScenes() {

    }

    @Override
    protected void deleteScenens() {
        showLoading();
        // The timeout runnable is queued on mHandler for 10 * 1000 ms before the delete command
        // goes out.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);
        SigmeshClient.getInstance().delScene(mEditScenesInfo.getSceneId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent sigmeshLightSceneEvent) {
        // Loading is dismissed before any filtering, so an empty list or an event for another
        // scene still hides it.
        dismissLoading();
        ArrayList<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> infos = sigmeshLightSceneEvent.param.smvm_mlo_scene;
        if (infos.isEmpty()) {
            return;
        }
        // Only the first scene in the event is checked, and it must carry the id being edited.
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE item = infos.get(0);
        LogUtil.e("-------SigmeshLightSceneEvent--------" + sigmeshLightSceneEvent.param.toString() + "---" + mEditScenesId);
        if (item == null || item.id != mEditScenesId) {
            return;
        }
        if (isDleScene(item)) {
            deleteSuccess();
        } else {
            addSuccess();
        }
    }

    //判断是不是删除指令，删除时，颜色及亮度都为零
    public boolean isDleScene(SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE item) {
        // Example: a reply with lum 0 but red 255 counts as a successful add, not a delete.
        return item.red == 0 && item.green == 0 && item.blue == 0 && item.lum == 0 && item.ct == 0;
    }

}
