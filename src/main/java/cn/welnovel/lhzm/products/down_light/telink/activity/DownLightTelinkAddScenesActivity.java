/*
 * Lets the user create, edit or delete a scene on a Telink down light or group, and confirms the
 * result from mesh replies. init takes a publish address from the device record for commands and a
 * separate subscribe address for reads. Saving is handed to the fragment for the active tab.
 * Deletion sends delete commands and then reads the scene back. onLightEvent uses the
 * isDeleteScenesRead flag, which only deleteScenens sets, to tell a delete confirmation from an
 * add confirmation.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.DownLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.DownLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.DownLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.DownLightTelinkAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增场景的页面（智能灯）
 */

public class DownLightTelinkAddScenesActivity extends BaseDownLightTelinkAddScenesActivity {
    // 当前消息PUB使用的mesh地址（可能是设备mesh或伪组播或群组）
    public int mSettingMeshAddress;
    // 当前消息SUB使用的mesh地址
    public int mReadMeshAddress;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Without a device record or mesh address, both addresses stay 0. parseInt throws
        // NumberFormatException if the stored address is not a decimal number.
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            // Reads may use a different address than writes; this one comes from MeshLightUtils
            // for this device.
            mReadMeshAddress = MeshLightUtils.getReadMeshAddress(mDeviceDto);
        }
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // Positions 1 to 4 map to the dynamic, CCT, RGB and white-light tabs. Position 0 and any
        // other value fall back to a dynamic fragment, so position 5 also opens the dynamic tab.
        switch (position) {
            case 1:
                return new DownLightTelinkAddScenesDynamicFragment();
            case 2:
                return new DownLightTelinkAddScenesCctFragment();
            case 3:
                return new DownLightTelinkAddScenesRgbFragment();
            case 4:
                return new DownLightTelinkAddScenesWhiteLightFragment();
            default:
                return new DownLightTelinkAddScenesDynamicFragment();
        }
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The passed fragment only chooses the branch. The call goes to the matching fragment
        // field from the base class, with the edited scene id and scene info.
        if (fragment instanceof DownLightTelinkAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId,mAddScenesInfo);
        } else if (fragment instanceof DownLightTelinkAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId,mAddScenesInfo);
        } else if (fragment instanceof DownLightTelinkAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId,mAddScenesInfo);
        } else if (fragment instanceof DownLightTelinkAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // Set before any command so that onLightEvent treats the next scene reply as the delete
        // check.
        isDeleteScenesRead = true;
        showLoading();
        // Arms a 10-second timeout; runnableDeleteTimeOut runs if nothing removes it first.
        mHandler.postDelayed(runnableDeleteTimeOut, 10000);
        PanelClient panelClient = PanelClient.getInstance();
        // Pending panel messages are dropped before the delete commands are sent.
        panelClient.clearQueue();
        CommonLightClient.getInstance().deleteDynamic(mSettingMeshAddress,mEditScenesInfo.getDynamicId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        CommonLightClient.getInstance().deleteScenes(mSettingMeshAddress,mEditScenesInfo.getSceneId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        // Default scenes get no read-back and success is reported at once. isDeleteScenesRead then
        // stays set until the next scene reply.
        if(isDeleteDefaultScenes(mEditScenesInfo.getSceneId())){
            deleteSuccess();
        }else{
            // Queries the deleted scene on the read address; the reply arrives as a
            // MeshLightSceneInfoEvent.
            CommonLightClient.getInstance().getScenesById(mReadMeshAddress,mEditScenesInfo.getSceneId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void loadScenes() {
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress,mEditScenesId,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("---MeshLightSceneInfoEvent---"+event);
        SceneModelInfo sceneModelInfo = event.getSceneModelInfo();
        // The flag is cleared on the first reply either way. A reply with a non-zero id therefore
        // ends the delete check without reporting success.
        if(isDeleteScenesRead){
            isDeleteScenesRead = false;
            // A reply id of 0 is treated as confirmation that the scene is gone.
            if(sceneModelInfo != null && sceneModelInfo.getId() == 0){
                deleteSuccess();
            }
        }else{
            // Outside a delete, a reply whose id equals the edited scene id confirms the save.
            if(sceneModelInfo != null && sceneModelInfo.getId() == mEditScenesId){
                addSuccess();
            }
        }
    }
}
