/*
 * Saves an RGB scene for a mesh light and forwards live brightness, RGB-mode and colour commands
 * through CommonLightClient at the mesh address parsed in initImpl. After writing a scene it reads
 * the scene back from the host activity's read address.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesRgbFragment;

import com.library.utils.StringUtil;

public class CommonAddScenesRgbFragment extends BaseScenesRgbFragment {

	/**
	 * Holds 0 until initImpl parses a non-empty mesh address.
	 */
	public int mSettingMeshAddress;

	@Override
	public void initImpl() {
		if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
			return;
		}
		mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
	}

	@Override
	public void addScenes(int cbIndex, CommonLightScenesInfo.PackageSceneInfo mSceneInfo) {
		int lastRGB;
		// When an existing scene is being edited, its stored colour is saved rather than the
		// colour picker's current value.
		if (mEditScenesInfo == null) {
			lastRGB = colorPiclerRgb.getColor();
		} else {
			lastRGB = mEditScenesInfo.getRgb();
		}
		int sceneBri;
		// A slider value of 0 is raised to 1, so a slider at 0 saves brightness 1 while 40 saves
		// 40.
		if (seekbarBrig.getProgress() == 0) {
			sceneBri = 1;
		} else {
			sceneBri = seekbarBrig.getProgress();
		}

		mSceneInfo.setSceneType(3);
		mSceneInfo.setRgbBri(sceneBri);
		mSceneInfo.setRgb(lastRGB);
		// The packed colour is split into red, green and blue; the CCT and type slots are sent as
		// 0.
		CommonLightClient.getInstance().addScenes(mSettingMeshAddress, cbIndex, sceneBri,
				Color.red(lastRGB),
				Color.green(lastRGB),
				Color.blue(lastRGB), 0, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
		int address = ((CommonLightAddScenesActivity) getActivity()).mReadMeshAddress;
		CommonLightClient.getInstance().getScenesById(address, cbIndex, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void setBrightness(int pro, boolean fromUser) {
		//设置亮度
		CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, pro, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void openLightRGB() {
		//打开灯光RGB模式
		CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void setRGB(int color) {
		//设置RGB颜色
		CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

}
