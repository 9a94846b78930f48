/*
 * Wires the Telink panel light's add/edit-scene screen to mesh commands: init derives one address
 * for writes and one for read-backs, getTabFragment picks the editor fragment for each tab, and
 * addScenes hands saving to that fragment. Deleting a scene sends the delete commands, then waits
 * for a read-back. Replies arrive as MeshLightSceneInfoEvent in onLightEvent, and the
 * isDeleteScenesRead flag decides whether a reply confirms a delete or an add.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene.PanelLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene.PanelLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene.PanelLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene.PanelLightTelinkAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 添加 灯 场景界面
 */
public class PanelLightTelinkAddScenesActivity extends BasePanelLightTelinkAddScenesActivity {
    /**
     * Address that write commands (delete, load) are sent to; stays 0 unless init finds a
     * non-empty mesh address on the device record.
     */
    public int mSettingMeshAddress;
    /**
     * Address that a scene is read back from after deletion; it comes from MeshLightUtils rather
     * than straight from the record, so it can differ from mSettingMeshAddress.
     */
    public int mReadMeshAddress;
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto != null) {
            if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
                // Integer.parseInt throws NumberFormatException if the stored address is not a
                // decimal number; the emptiness check above only rules out the empty string.
                mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
                mReadMeshAddress=MeshLightUtils.getReadMeshAddress(mDeviceDto);
            }
        }
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // Positions 0, 1 and any unknown position all give a dynamic fragment; 2 gives CCT, 3
        // gives RGB and 4 gives white light.
        switch (position) {
            case 0:
                return new PanelLightTelinkAddScenesDynamicFragment();
            case 1:
                return new PanelLightTelinkAddScenesDynamicFragment();
            case 2:
                return new PanelLightTelinkAddScenesCctFragment();
            case 3:
                return new PanelLightTelinkAddScenesRgbFragment();
            case 4:
                return new PanelLightTelinkAddScenesWhiteLightFragment();
            default:
                return new PanelLightTelinkAddScenesDynamicFragment();
        }
    }

    @Override
    protected void addScenes(Fragment mCurrentFragment) {
        // The current tab is matched by type, but the call goes to the base class's fragment field
        // of that type, with the scene id being edited and the scene info to save.
        if (mCurrentFragment instanceof PanelLightTelinkAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId,mAddScenesInfo);
        } else if (mCurrentFragment instanceof PanelLightTelinkAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId,mAddScenesInfo);
        } else if (mCurrentFragment instanceof PanelLightTelinkAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId,mAddScenesInfo);
        } else if (mCurrentFragment instanceof PanelLightTelinkAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId,mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // Set before any command goes out so that the next MeshLightSceneInfoEvent is handled as
        // the delete read-back rather than as an add confirmation.
        isDeleteScenesRead=true;
        showLoading();
        // The 10000 ms timeout is armed before the commands are sent, so it also covers a reply
        // that never arrives.
        mHandler.postDelayed(runnableDeleteTimeOut,10000L);
        // Pending panel commands are dropped so that the delete is not queued behind them.
        PanelClient.getInstance().clearQueue();
        // Both the dynamic effect id and the scene id of the edited scene are deleted on the
        // setting address.
        CommonLightClient.getInstance().deleteDynamic(mSettingMeshAddress,
                mEditScenesInfo.getDynamicId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        CommonLightClient.getInstance().deleteScenes(mSettingMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isDeleteDefaultScenes(mEditScenesInfo.getSceneId())){
            //默认场景不回读，直接视为删除成功
            deleteSuccess();
        }else {
            // The read-back goes to the read address; its reply lands in onLightEvent while
            // isDeleteScenesRead is still true.
            CommonLightClient.getInstance().getScenesById(mReadMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void loadScenes() {
        // Loads scene mEditScenesId on the setting address; success is reported when onLightEvent
        // sees a reply with that id.
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, mEditScenesId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("---MeshLightSceneInfoEvent---" + event);
        SceneModelInfo sceneModelInfo = event.getSceneModelInfo();
        // The first reply after a delete always clears the flag, whatever it holds, and only a
        // reply whose scene id is 0 reports success. Any other reply leaves the flag cleared
        // without calling deleteSuccess.
        if(isDeleteScenesRead){
            isDeleteScenesRead=false;
            if (sceneModelInfo!=null&&sceneModelInfo.getId()==0){
                deleteSuccess();
            }
        }else {
        // Outside a delete, only a reply for the edited scene confirms the add. For example, with
        // mEditScenesId 5, a reply with id 5 calls addSuccess and a reply with id 3 is ignored.
        if (sceneModelInfo != null && sceneModelInfo.getId() == mEditScenesId) {
            addSuccess();
        }
        }
    }


}
