/*
 * Concrete RGB page: live color and brightness go to the mesh address parsed from the current
 * device. addScenes saves a type 3 scene and then reads it back through the host activity's read
 * address.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class TopLightTelinkAddScenesRgbFragment extends BaseTopLightTelinkAddScenesRgbFragment {
    public int mSettingMeshAddress;


    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }


    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        //1.设置RGB
        int color;
        // A new scene takes the picker's color; an edited one takes mEditScenesInfo's rgb, which
        // onColorChanged keeps current.
        if (mEditScenesInfo == null) {
            color = colorPiclerRgb.getColor();
        } else {
            color = mEditScenesInfo.getRgb();
        }
        int brightness;
        // Brightness 0 is saved as 1 and any other value as is: 0 gives 1, while 45 stays 45.
        if (seekbarBrig.getProgress() == 0) {
            brightness = 1;
        } else {
            brightness = seekbarBrig.getProgress();
        }
        packageSceneInfo.setSceneType(3);
        packageSceneInfo.setRgbBri(brightness);
        packageSceneInfo.setRgb(color);
        // Color 0xFFFF8000 is sent as red 255, green 128 and blue 0, with brightness adjusted as
        // above.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brightness, Color.red(color), Color.green(color), Color.blue(color), 0, 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //2.获取最新的灯珠认为是编辑场景（UI改变必须反回最新改变）
        int mReadMeshAddress = ((TopLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        // The cast above requires the host to be TopLightTelinkAddScenesActivity.
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isStop) {
        // isStop is ignored, so each slider change is sent.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
