/*
 * Adds, loads and deletes lighting scenes for a Telink mesh bulb or group, building on the base
 * add-scenes activity. init derives two mesh addresses from the device record: one that receives
 * commands and one that answers read-back queries. Add, load and delete commands go to the setting
 * address, and the check after a delete goes to the read address. Replies arrive as
 * MeshLightSceneInfoEvent on the main thread. There the shared isDeleteScenesRead flag decides
 * whether a reply confirms a delete or an add.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene.BulbLightTelinkAddScenesCctFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene.BulbLightTelinkAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene.BulbLightTelinkAddScenesRgbFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene.BulbLightTelinkAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BulbLightTelinkAddScenesActivity extends BaseBulbLightTelinkAddScenesActivity {

    /**
     * Address that read-back queries target, taken from MeshLightUtils.getReadMeshAddress; stays 0
     * when the device record or its mesh address is missing.
     */
    public int mReadMeshAddress;
    /**
     * Address that add, load and delete commands go to, parsed from the device's mesh address
     * string.
     */
    public int mSettingMeshAddress;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Both addresses stay 0 when there is no device or its mesh address is empty; parseInt
        // throws NumberFormatException if the string is not a decimal integer.
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            mReadMeshAddress = MeshLightUtils.getReadMeshAddress(mDeviceDto);
        }
    }

    @Override
    protected Fragment getTabFragment(int tabIndex) {
        // Index 0, index 1 and any unknown index give the dynamic fragment; 2 gives CCT, 3 RGB and
        // 4 white light.
        switch (tabIndex) {
            default:
            case 0:
                return new BulbLightTelinkAddScenesDynamicFragment();
            case 1:
                return new BulbLightTelinkAddScenesDynamicFragment();
            case 2:
                return new BulbLightTelinkAddScenesCctFragment();
            case 3:
                return new BulbLightTelinkAddScenesRgbFragment();
            case 4:
                return new BulbLightTelinkAddScenesWhiteLightFragment();
        }
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // The branch is chosen by the type of the fragment passed in, but the call goes to the
        // base class's held fragment of that type, with the edited scene id and the scene info to
        // add.
        if (fragment instanceof BulbLightTelinkAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof BulbLightTelinkAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof BulbLightTelinkAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (fragment instanceof BulbLightTelinkAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // Set before any command goes out, so the next MeshLightSceneInfoEvent is read as the
        // reply to the delete check rather than to an add.
        isDeleteScenesRead = true;
        showLoading();
        // Arms runnableDeleteTimeOut to run after 10000 ms unless something removes it first.
        mHandler.postDelayed(runnableDeleteTimeOut, 10000);
        PanelClient.getInstance().clearQueue();
        // Both the dynamic entry and the scene entry are deleted at the setting address, using the
        // ids held in mEditScenesInfo.
        CommonLightClient.getInstance().deleteDynamic(mSettingMeshAddress, mEditScenesInfo.getDynamicId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        CommonLightClient.getInstance().deleteScenes(mSettingMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // Default scenes report success at once without a read-back; any other scene is queried at
        // the read address, and onLightEvent confirms the delete when the reply carries id 0.
        if (isDeleteDefaultScenes(mEditScenesInfo.getSceneId())) {
            deleteSuccess();
        }else {
            CommonLightClient.getInstance().getScenesById(mReadMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }


    @Override
    protected void loadScenes() {
        // The reply to this command confirms the add in onLightEvent once its id equals
        // mEditScenesId.
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, mEditScenesId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event){
        LogUtil.e("---MeshLightSceneInfoEvent---" + event);
        SceneModelInfo sceneModelInfo = event.getSceneModelInfo();
        //---删除成功---
        if (isDeleteScenesRead){
            isDeleteScenesRead = false;
            if (sceneModelInfo != null && sceneModelInfo.getId() == 0){
                deleteSuccess();
            }
        }else {
            //---添加成功---
            if (sceneModelInfo != null && sceneModelInfo.getId() == mEditScenesId){
                addSuccess();
            }
        }
    }

}
