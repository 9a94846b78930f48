/*
 * Scene add and edit screen for a mesh light. It picks one of four scene editors by tab, sends
 * scene commands through CommonLightClient, and confirms results from MeshLightSceneInfoEvent
 * replies on the main thread. Writes go to the device's own mesh address, while reads go to the
 * address from MeshLightUtils.getReadMeshAddress. The isDeleteScenesRead flag tells the event
 * handler whether a reply answers a delete or an add.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene.WallpackAddScenesCctFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene.WallpackAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene.WallpackAddScenesRgbFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene.WallpackAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpackAddScenesActivity extends BaseWallpackAddScenesActivity {

    public int mSettingMeshAddress;
    public int mReadMeshAddress;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Both addresses stay 0 when there is no device or its mesh address is empty. A
        // non-numeric address makes parseInt throw NumberFormatException.
        if(mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            mReadMeshAddress = MeshLightUtils.getReadMeshAddress(mDeviceDto);
        }
    }

    @Override
    protected Fragment getTabFragment(int position) {
        switch (position){
            // default shares case 1, so any position outside 2 to 4, such as 0 or 5, yields the
            // dynamic editor.
            default:
            case 1:
                return new WallpackAddScenesDynamicFragment();
            case 2:
                return new WallpackAddScenesCctFragment();
            case 3:
                return new WallpackAddScenesRgbFragment();
            case 4:
                return new WallpackAddScenesWhiteLightFragment();
        }
    }

    @Override
    protected void addScenes(Fragment fragment) {
        // Only the fragment's type is checked. The call goes to the matching fragment field held
        // by the base class, and an unknown type does nothing.
        if(fragment instanceof WallpackAddScenesDynamicFragment){
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }else if(fragment instanceof WallpackAddScenesCctFragment){
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }else if(fragment instanceof WallpackAddScenesRgbFragment){
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }else if(fragment instanceof WallpackAddScenesWhiteLightFragment){
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // This flag is set before any command is sent, so the scene reply that follows is read as
        // a delete confirmation.
        isDeleteScenesRead = true;
        showLoading();
        // After 10 * 1000 ms, that is ten seconds, runnableDeleteTimeOut runs.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);
        PanelClient.getInstance().clearQueue();
        CommonLightClient.getInstance().deleteDynamic(mSettingMeshAddress,mEditScenesInfo.getDynamicId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        CommonLightClient.getInstance().deleteScenes(mSettingMeshAddress,mEditScenesInfo.getSceneId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        // A default scene counts as deleted without being read back. Any other scene is queried,
        // and its reply reaches onLightEvent.
        if (isDeleteDefaultScenes(mEditScenesInfo.getSceneId())) {
            deleteSuccess();
        } else {
            CommonLightClient.getInstance().getScenesById(mReadMeshAddress,mEditScenesInfo.getSceneId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void loadScenes() {
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, mEditScenesId,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event){
        LogUtil.e("---MeshLightSceneInfoEvent---"+event);
        //获取场景事件回复
        SceneModelInfo scenesInfo = event.getSceneModelInfo();
        // The flag is cleared on the first reply, so a delete is confirmed only when that reply
        // carries id 0. Otherwise a reply whose id equals mEditScenesId confirms the add, and null
        // info is ignored.
        if(isDeleteScenesRead){
            isDeleteScenesRead = false;
            if (scenesInfo != null && scenesInfo.getId() == 0) {
                deleteSuccess();
            }
        }else {
            if (scenesInfo != null && scenesInfo.getId() == mEditScenesId) {
                addSuccess();
            }
        }
    }

}
