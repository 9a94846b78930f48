/*
 * Runs the add or edit screen for stripe-light scenes. Tab positions choose a dynamic, CCT, RGB or
 * white-light editor, and addScenes hands the save to the matching editor. Delete and load are
 * sent as mesh commands, and the results are confirmed from MeshLightSceneInfoEvent replies.
 * isDeleteScenesRead decides whether a reply confirms a delete or an add.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene.StripeLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene.StripeLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene.StripeLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene.StripeLightTelinkAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightTelinkAddScenesActivity extends BaseStripeLightTelinkAddScenesActivity {

    /**
     * Address that commands are written to, parsed from the device's mesh address string. It stays
     * 0 when the device or its address is missing.
     */
    public int mSettingMeshAddress;
    /**
     * Address used for read queries, taken from MeshLightUtils.getReadMeshAddress.
     */
    public int mReadMeshAddress;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            mReadMeshAddress = MeshLightUtils.getReadMeshAddress(mDeviceDto);
        }
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // Position 1 and any unrecognised position both give the dynamic editor.
        switch (position) {
            case 1:
            default:
                return new StripeLightTelinkAddScenesDynamicFragment();
            case 2:
                return new StripeLightTelinkAddScenesCctFragment();
            case 3:
                return new StripeLightTelinkAddScenesRgbFragment();
            case 4:
                return new StripeLightTelinkAddScenesWhiteLightFragment();
        }
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // Dispatches on the type of the given fragment but calls the stored editor field of that
        // type, passing the edited scene id and info.
        if (fragment instanceof StripeLightTelinkAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StripeLightTelinkAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StripeLightTelinkAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StripeLightTelinkAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }


    @Override
    protected void deleteScenens() {
        // Set before any command is sent, so the next scene reply is read as the delete check. A
        // 10 s timeout runnable is also posted.
        isDeleteScenesRead = true;
        showLoading();
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);
        PanelClient.getInstance().clearQueue();
        // Both the dynamic entry and the scene entry of the edited scene are deleted.
        CommonLightClient.getInstance().deleteDynamic(mSettingMeshAddress, mEditScenesInfo.getDynamicId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        CommonLightClient.getInstance().deleteScenes(mSettingMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // Default scenes are reported deleted at once. Any other scene is read back by id from the
        // read address, and onLightEvent decides the outcome.
        if (isDeleteDefaultScenes(mEditScenesInfo.getSceneId())) {
            deleteSuccess();
        } else {
            CommonLightClient.getInstance().getScenesById(mReadMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }


    @Override
    protected void loadScenes() {
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, mEditScenesId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent sceneInfoEvent) {
        LogUtil.e("---MeshLightSceneInfoEvent---" + sceneInfoEvent);
        SceneModelInfo sceneModelInfo = sceneInfoEvent.getSceneModelInfo();
        // During a delete, a reply with id 0 counts as removed. Any other reply, or a null one,
        // only clears the flag without calling deleteSuccess. Outside a delete, a reply carrying
        // the edited scene id confirms the save.
        if (isDeleteScenesRead) {
            isDeleteScenesRead = false;
            if (sceneModelInfo != null) {
                if (sceneModelInfo.getId() == 0) {
                    deleteSuccess();
                }
            }
            return;
        }
        if (sceneModelInfo != null) {
            if (sceneModelInfo.getId() == mEditScenesId) {
                addSuccess();
            }
        }
    }
}
