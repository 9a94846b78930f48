/*
 * Telink string light scene editor that picks one of four scene fragments per tab and sends scene
 * delete and load commands to the mesh through CommonLightClient. init parses the device's mesh
 * address into a write address and gets a separate read address from MeshLightUtils; delete and
 * load use the write address, and the read-back after a delete uses the read address. Replies
 * arrive as MeshLightSceneInfoEvent on the main thread. The isDeleteScenesRead flag set by
 * deleteScenens decides whether the next event counts as a delete check or an add confirmation.
 * Both addresses stay 0 unless init finds a device with a non-empty mesh address.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene.StringLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene.StringLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene.StringLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene.StringLightTelinkAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: Telink灯串场景信息
 */
public class StringLightTelinkAddScenesActivity extends BaseStringLightTelinkAddScenesActivity {

    /**
     * Target of the write commands, parsed from the device's mesh address string; stays 0 when the
     * device or its address is missing.
     */
    public int mSettingMeshAddress;
    /**
     * Address used to read a scene back after deleting it, taken from
     * MeshLightUtils.getReadMeshAddress rather than parsed directly.
     */
    public int mReadMeshAddress;


    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            // Integer.parseInt throws NumberFormatException when the stored address is not a plain
            // decimal integer; for example "12" becomes 12.
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            mReadMeshAddress = MeshLightUtils.getReadMeshAddress(mDeviceDto);
        }
    }


    @Override
    protected Fragment getTabFragment(int index) {
        Fragment fragment = null;
        // Index 4 gives white light, 2 gives CCT and 3 gives RGB. Every other index, including 0,
        // 1 and out-of-range values, falls through to the dynamic fragment, and each call builds a
        // new instance.
        if (index == 4) {
            fragment = new StringLightTelinkAddScenesWhiteLightFragment();
        } else if (index == 2) {
            fragment = new StringLightTelinkAddScenesCctFragment();
        } else if (index == 3) {
            fragment = new StringLightTelinkAddScenesRgbFragment();
        } else {
            fragment = new StringLightTelinkAddScenesDynamicFragment();
        }
        return fragment;
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The branch follows the runtime type of the argument, but the call goes to the base
        // class's matching fragment field rather than to the argument itself; a fragment of none
        // of these four types is ignored.
        if (fragment instanceof StringLightTelinkAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StringLightTelinkAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StringLightTelinkAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof StringLightTelinkAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // Set before any command is sent, so the next MeshLightSceneInfoEvent is handled as the
        // delete check in onLightEvent and not as an add confirmation.
        isDeleteScenesRead = true;

        showLoading();
        // 十秒内还没有收到deleteScenes的读取的信息，则认为删除scenes失败
        mHandler.postDelayed(runnableDeleteTimeOut, (long) 10 * 1000);

        // PanelClient's pending queue is cleared before the delete commands are issued.
        PanelClient.getInstance().clearQueue();

        //删除动态
        CommonLightClient.getInstance().deleteDynamic(mSettingMeshAddress, mEditScenesInfo.getDynamicId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // 删除scenes
        CommonLightClient.getInstance().deleteScenes(mSettingMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        // 如果是删除默认场景, 则立即为删除成功
        if (isDeleteDefaultScenes(mEditScenesInfo.getSceneId())) {
            // No read-back is sent on this path, so isDeleteScenesRead stays true until some later
            // scene event clears it.
            deleteSuccess();
        } else {
            // 读取场景信息以确认是否已删除
            CommonLightClient.getInstance().getScenesById(mReadMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void loadScenes() {
        // Loads the scene being edited (mEditScenesId) through the write address.
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, mEditScenesId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent lightEvent) {
        LogUtil.e("---MeshLightSceneInfoEvent---" + lightEvent);
        SceneModelInfo modelInfo = lightEvent.getSceneModelInfo();
        // The first event after a delete clears the flag whatever it contains. A null model or a
        // non-zero id reports nothing here and is left to the delete timeout posted in
        // deleteScenens.
        if (isDeleteScenesRead) {
            isDeleteScenesRead = false;
            // 如果id为0,则说明已经删除
            if (modelInfo != null && modelInfo.getId() == 0) {
                deleteSuccess();
            }
            return;
        }

        // Outside a delete, only an event whose id equals mEditScenesId confirms the add; for
        // example, editing scene 5 succeeds on an event with id 5, and events for other ids are
        // ignored.
        if (modelInfo != null && modelInfo.getId() == mEditScenesId) {
            addSuccess();
        }
    }

}
