/*
 * Adds, edits and deletes a flood light's scenes over the mesh. It picks a fragment per tab, hands
 * add requests to the matching fragment, and sends delete and load commands through
 * CommonLightClient. Write commands go to mSettingMeshAddress and read commands to
 * mReadMeshAddress, both set in init from the device record. Replies arrive as
 * MeshLightSceneInfoEvent on the main thread, and isDeleteScenesRead decides whether a reply is
 * checked as a delete or an add confirmation.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene.FloodLightAddScenesCctFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene.FloodLightAddScenesDynamicFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene.FloodLightAddScenesRgbFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene.FloodLightAddScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloodLightAddScenesActivity extends BaseFloodLightAddScenesActivity {

    public int mSettingMeshAddress;//设置命令时的mesh地址
    public int mReadMeshAddress;//读取命令时的mesh地址

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // If the device record or its mesh address is missing, both addresses stay 0. parseInt
        // throws if the address is not a decimal integer.
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            // The read address is taken from MeshLightUtils rather than copied from the setting
            // address.
            mReadMeshAddress = MeshLightUtils.getReadMeshAddress(mDeviceDto);
        }
    }

    /**
     * Positions 1 to 4 map to dynamic, CCT, RGB and white-light fragments. Position 0 and any
     * other value also give the dynamic fragment, so the result is never null.
     */
    @Override
    protected Fragment getTabFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 1:
                fragment = new FloodLightAddScenesDynamicFragment();
                break;
            case 2:
                fragment = new FloodLightAddScenesCctFragment();
                break;
            case 3:
                fragment = new FloodLightAddScenesRgbFragment();
                break;
            case 4:
                fragment = new FloodLightAddScenesWhiteLightFragment();
                break;
            case 0:
            default:
                fragment = new FloodLightAddScenesDynamicFragment();
                break;
        }
        return fragment;
    }

    /**
     * Chooses by the runtime type of f but calls the base class's matching fragment field, passing
     * the edited scene id and info. A fragment of any other type makes no call.
     */
    @Override
    protected void addScenes(Fragment f) {
        if (f instanceof FloodLightAddScenesDynamicFragment) {
            dynamicFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (f instanceof FloodLightAddScenesCctFragment) {
            cctFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (f instanceof FloodLightAddScenesRgbFragment) {
            rgbFragment.addScenes(mEditScenesId, mAddScenesInfo);
        } else if (f instanceof FloodLightAddScenesWhiteLightFragment) {
            whiteLightFragment.addScenes(mEditScenesId, mAddScenesInfo);
        }
    }

    @Override
    protected void deleteScenens() {
        // Set before any command is sent, so the next scene-info event is checked as a delete
        // confirmation.
        isDeleteScenesRead = true;
        showLoading();
        // Schedules runnableDeleteTimeOut after 10 * 1000 ms, which is 10 seconds.
        mHandler.postDelayed(runnableDeleteTimeOut, 10 * 1000);

        //删除前清空队列
        PanelClient.getInstance().clearQueue();
        //删除灯具动态
        CommonLightClient.getInstance().deleteDynamic(mSettingMeshAddress, mEditScenesInfo.getDynamicId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //删除灯具场景
        CommonLightClient.getInstance().deleteScenes(mSettingMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // A default scene is reported deleted immediately without a read-back. Otherwise the scene
        // id is read from mReadMeshAddress, and onLightEvent decides from the reply.
        if (isDeleteDefaultScenes(mEditScenesInfo.getSceneId())) {
            deleteSuccess();
        } else {
            //在读取回来的数据中取读取此场景id是否存在
            CommonLightClient.getInstance().getScenesById(mReadMeshAddress, mEditScenesInfo.getSceneId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * Sends the load to the setting address with mEditScenesId; the matching reply is what
     * onLightEvent treats as an add confirmation.
     */
    @Override
    protected void loadScenes() {
        //读取灯具场景
        CommonLightClient.getInstance().loadScenes(mSettingMeshAddress, mEditScenesId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * In delete mode, the first event always clears the flag, and only a returned id of 0 calls
     * deleteSuccess; any other id or null info ends delete mode without success. Otherwise an
     * event whose id equals mEditScenesId calls addSuccess. For example, with mEditScenesId 5, a
     * reply with id 5 confirms the add and id 3 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        LogUtil.e("---MeshLightSceneInfoEvent---" + event);
        SceneModelInfo sceneModelInfo = event.getSceneModelInfo();
        if (isDeleteScenesRead) {
            isDeleteScenesRead = false;
            if (sceneModelInfo != null) {
                //如果读取回来sceneModelInfo.getId() == 0，则表示删除成功
                if (sceneModelInfo.getId() == 0) {
                    deleteSuccess();
                }
            }
        } else {
            if (sceneModelInfo != null) {
                if (sceneModelInfo.getId() == mEditScenesId) {
                    //说明添加成功
                    addSuccess();
                }
            }
        }
    }
}
