/*
 * Runs the add, edit and delete scene flow for a plain mesh light on top of BaseAddScenesActivity.
 * init works out the address that commands are sent to and the address that replies are read from.
 * Commands go out through the CommonLightClient singleton, and results come back as
 * MeshLightSceneInfoEvent on the main thread. The isDeleteScenesRead flag is set by deleteScenens
 * and cleared by the next event, and it decides whether an event is read as a delete confirmation
 * or as an add confirmation.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonAddScenesCctFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonAddScenesDynamicFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonAddScenesRgbFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @explain Mesh灯普通灯
 */
public class CommonLightAddScenesActivity extends BaseAddScenesActivity {
    //设置的meshAddress
    public int mSettingMeshAddress;
    //读取的meshAddress
    public int mReadMeshAddress;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Without a device or an address, both addresses stay 0, and a non-numeric address string
        // makes parseInt throw NumberFormatException.
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            mReadMeshAddress = MeshLightUtils.getReadMeshAddress(mDeviceDto);
        }
    }

    @Override
    protected Fragment getTabFragment(int position) {
        Fragment fragment;
        // Positions 1 to 4 pick the Dynamic, Cct, Rgb and WhiteLight fragments, and 0 or any other
        // value falls back to a Dynamic fragment.
        switch (position) {
            case 1:
                fragment = new CommonAddScenesDynamicFragment();
                break;
            case 2:
                fragment = new CommonAddScenesCctFragment();
                break;
            case 3:
                fragment = new CommonAddScenesRgbFragment();
                break;
            case 4:
                fragment = new CommonAddScenesWhiteLightFragment();
                break;
            default:
                fragment = new CommonAddScenesDynamicFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The argument only decides the type, and the call goes to the matching fragment field,
        // such as dynamicFragment, with the current scene id and info. An argument of none of the
        // four types sends nothing.
        if (fragment instanceof CommonAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof CommonAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof CommonAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof CommonAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        isDeleteScenesRead = true;
        showLoading();
        // Schedules runnableDeleteTimeOut after 10 * 1000 = 10000 ms as a fallback in case no
        // confirming event arrives.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);
        // Pending PanelClient commands are dropped before the two delete commands are queued.
        PanelClient.getInstance().clearQueue();
        CommonLightClient.getInstance().deleteDynamic(mSettingMeshAddress, mEditScenesInfo.getDynamicId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        CommonLightClient.getInstance().deleteScenes(mSettingMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // A default scene is reported as deleted at once with no read-back. For any other scene,
        // the scene is read from mReadMeshAddress and onLightEvent finishes the delete.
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
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("---MeshLightSceneInfoEvent---" + event);
        SceneModelInfo modelInfo = event.getSceneModelInfo();
        if (isDeleteScenesRead) {
            isDeleteScenesRead = false;
            // The code counts id 0x00 in the read-back as deleted. For example, when deleting
            // scene 5, a reply with id 0 calls deleteSuccess, while a reply with id 5 does nothing
            // and leaves the result to the timeout. The flag is cleared either way, so only the
            // first event after a delete is checked.
            if (modelInfo != null && modelInfo.getId() == 0x00) {
                deleteSuccess();
            }
        } else {
            // Outside a delete, an event confirms a save only when its id equals mEditScenesId,
            // and events for other ids are ignored.
            if (modelInfo != null && modelInfo.getId() == mEditScenesId) {
                addSuccess();
            }
        }
    }
}
