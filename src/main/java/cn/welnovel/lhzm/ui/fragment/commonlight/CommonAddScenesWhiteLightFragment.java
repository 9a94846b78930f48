/*
 * Saves a plain white-light scene and forwards on and brightness commands to the mesh address
 * parsed in initImpl. After writing a scene it reads it back from the host activity's read
 * address.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesWhiteLightFragment;

import com.library.utils.StringUtil;

public class CommonAddScenesWhiteLightFragment extends BaseScenesWhiteLightFragment {

	private int mSettingMeshAddress;

	@Override
	public void initImpl() {
		if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
			return;
		}
		mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
	}

	@Override
	public void addScenes(int cbIndex, CommonLightScenesInfo.PackageSceneInfo mSceneInfo) {
		int sceneBri = seekbarBrig.getProgress();
		// Records scene type 4 with the slider brightness as the white-light brightness.
		mSceneInfo.setSceneType(4);
		mSceneInfo.setWhiteLightBri(sceneBri);
		// Brightness is the only value sent; all colour, CCT and type slots are 0.
		CommonLightClient.getInstance().addScenes(mSettingMeshAddress, cbIndex, sceneBri,
				0, 0, 0, 0, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
		int address = ((CommonLightAddScenesActivity) getActivity()).mReadMeshAddress;
		CommonLightClient.getInstance().getScenesById(address, cbIndex, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}


	@Override
	public void openLight() {
		CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void setBrightness(int pro, boolean fromUser) {
		//设置亮度
		CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, pro, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

}
