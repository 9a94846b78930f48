/*
 * Saves a dynamic, multi-colour scene for a mesh light. addScenes turns the light on and checks
 * the colour list. It then sends each colour to its slot, packs the scene info, sets the dynamic
 * mode with the colour count and speed, writes the scene and reads it back. The other overrides
 * forward live brightness, temperature, RGB and mode changes to CommonLightClient at the parsed
 * mesh address.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesDynamicFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

import java.util.List;

public class CommonAddScenesDynamicFragment extends BaseScenesDynamicFragment {
	private int mSettingMeshAddress;

	@Override
	public void initImpl() {
		// The speed switch is made visible before the address check, so it shows even when no mesh
		// address is set.
		switchSpeed.setVisibility(View.VISIBLE);
		if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
			return;
		}
		mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
	}

	@Override
	public void addScenes(int cbIndex, CommonLightScenesInfo.PackageSceneInfo mSceneInfo) {
		boolean isNew = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
		int dynamicMode = switchStyle.getSwitchStyle();

		colorBlockListView.setUnDeleteStatus();

		// The light is turned on before the colour check, so it is switched on even when the scene
		// is then rejected.
		CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
		List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
		// A scene needs at least two colours; with one colour, or none, a toast is shown and
		// nothing is written.
		if (colorInfos == null || colorInfos.size() < 2) {
			showToast(R.string.strip0022);
			return;
		}
		//设置动态颜色
		if (colorInfos != null) {
			setDynamicColors(colorInfos, cbIndex);
		}
		// Packing happens after the colours are sent and before the mode, which is given
		// colorInfos.size() as its colour count.
		packageSceneinfo(mSceneInfo, cbIndex, colorInfos);
		//动态模式
		CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, cbIndex, dynamicMode, colorInfos.size(),
				switchSpeed.getDelayTime(), isNew, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

		int sceneBri = seekbarBrig.getProgress();
		// The scene type slot is sent as the slot index itself, with the brightness taken from the
		// slider and every colour slot set to 0.
		int sceneType = cbIndex;
		CommonLightClient.getInstance().addScenes(mSettingMeshAddress, cbIndex, sceneBri,
				0, 0, 0, 0, sceneType, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
		int address = ((CommonLightAddScenesActivity) getActivity()).mReadMeshAddress;
		CommonLightClient.getInstance().getScenesById(address, cbIndex, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}


	/**
	 * Sends each colour to the device under its list position i, so slot order follows the
	 * on-screen block order.
	 */
	public void setDynamicColors(List<ColorInfo> colorInfos, int cbIndex) {

		for (int i = 0; i < colorInfos.size(); i++) {
			ColorInfo colorInfo = colorInfos.get(i);
			int bri;
			// Only in the dynamic-white style does each colour use its own stored brightness;
			// every other style uses the shared slider value.
			if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
				bri = colorInfo.brigValue;
			} else {
				bri = seekbarBrig.getProgress();
			}
			// Colour type 1 is split into channels, e.g. 0xFF8000 gives r 255, g 128, b 0. Any
			// other type is sent as a colour temperature instead.
			if (colorInfo.colorType == 1) {
				int r = Color.red(colorInfo.colorValue);
				int g = Color.green(colorInfo.colorValue);
				int b = Color.blue(colorInfo.colorValue);
				//设置动态RGB
				CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, cbIndex, i, r, g, b,
						bri, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
			} else {
				//设置动态CCT
				int temValue = colorInfo.tempValue;
				CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, cbIndex, i, temValue,
						bri, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
			}

		}
	}

	@Override
	public void openLightCCT() {
		CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void openLightRGB() {
		CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void setBrightness(int pro, boolean fromUser) {
		CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, pro, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void setTemperature(int cctValue, boolean fromUser) {
		CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, cctValue, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void setRGB(int color) {
		//设置RGB颜色
		CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}
}
