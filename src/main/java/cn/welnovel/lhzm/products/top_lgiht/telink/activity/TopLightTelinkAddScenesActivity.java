/*
 * Lets the user create, edit or delete a lighting scene for one mesh light. The base activity
 * handles the screen and its tabs, and this class handles the mesh commands. init derives a write
 * address and a separate read address from the device record: commands go to the first, and
 * read-back queries go to the second. Each change is confirmed asynchronously. deleteScenens or
 * loadScenes sends the commands, and onLightEvent uses the scene reply and the isDeleteScenesRead
 * flag to decide whether a delete or an add has finished.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene.TopLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene.TopLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene.TopLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene.TopLightTelinkAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopLightTelinkAddScenesActivity extends BaseTopLightTelinkAddScenesActivity {

    /**
     * Mesh address that scene commands are written to; it stays 0 when the device record or its
     * address is missing.
     */
    public int mSettingMeshAddress;
    /**
     * Address queried when reading a scene back, obtained from MeshLightUtils rather than taken
     * from the raw device address.
     */
    public int mReadMeshAddress;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            // The stored address is a decimal string, so a non-numeric value throws
            // NumberFormatException here.
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            mReadMeshAddress = MeshLightUtils.getReadMeshAddress(mDeviceDto);
        }
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // Positions 0 and 1 both give the dynamic page, as does any position outside 0 to 4; for
        // example, position 3 yields the RGB page and position 7 the dynamic page.
        switch (position) {
            case 0:
            case 1:
                return new TopLightTelinkAddScenesDynamicFragment();
            case 2:
                return new TopLightTelinkAddScenesCctFragment();
            case 3:
                return new TopLightTelinkAddScenesRgbFragment();
            case 4:
                return new TopLightTelinkAddScenesWhiteLightFragment();
        }
        return new TopLightTelinkAddScenesDynamicFragment();
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The instanceof test only picks which fragment field of the base class is asked to save;
        // that field receives the edited scene id and the collected scene info.
        if (fragment instanceof TopLightTelinkAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof TopLightTelinkAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof TopLightTelinkAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof TopLightTelinkAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // Set before any command goes out, so the next scene reply is read as the delete check
        // rather than as an add confirmation.
        isDeleteScenesRead = true;
        showLoading();
        // Arms a 10 000 ms timeout (10 × 1000) that runnableDeleteTimeOut handles.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);
        // Clears the panel client's pending command queue before the delete commands are sent.
        PanelClient.getInstance().clearQueue();
        // The dynamic entry is removed before the scene itself, and both commands go to the write
        // address.
        CommonLightClient.getInstance().deleteDynamic(mSettingMeshAddress, mEditScenesInfo.getDynamicId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        CommonLightClient.getInstance().deleteScenes(mSettingMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // A default scene is reported deleted at once, with no read-back. Any other scene is
        // queried at the read address and confirmed in onLightEvent.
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
    public void onLightEvent(MeshLightSceneInfoEvent notifyEvent) {
        LogUtil.e("---MeshLightSceneInfoEvent---" + notifyEvent);
        SceneModelInfo sceneModelInfo = notifyEvent.getSceneModelInfo();
        // The first reply after a delete consumes the flag. Only a reply with id 0 counts as
        // success; any other id, or a null scene, just clears the flag.
        if (isDeleteScenesRead) {
            isDeleteScenesRead = false;
            if (sceneModelInfo != null && sceneModelInfo.getId() == 0) {
                deleteSuccess();
            }
        } else {
            // Outside a delete, a reply whose id equals the edited scene id confirms the add. For
            // example, when editing scene 5, a reply for scene 5 calls addSuccess and a reply for
            // scene 3 is ignored.
            if (sceneModelInfo != null && sceneModelInfo.getId() == mEditScenesId) {
                addSuccess();
            }
        }
    }

}
