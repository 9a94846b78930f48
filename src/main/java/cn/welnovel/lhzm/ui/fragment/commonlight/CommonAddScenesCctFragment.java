/*
 * Saves a colour-temperature scene for a mesh light and sends live brightness, temperature and
 * CCT-mode commands through CommonLightClient. Each command goes to the address parsed in
 * initImpl. After a scene is written, it is read back from the host activity's read address.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesCctFragment;

import com.library.utils.StringUtil;

public class CommonAddScenesCctFragment extends BaseScenesCctFragment {

	private int mSettingMeshAddress;

	@Override
	public void initImpl() {
		// An empty mesh address leaves mSettingMeshAddress at 0, and every later command is then
		// sent to address 0.
		if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
			return;
		}
		mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
	}

	@Override
	public void addScenes(int cbIndex, CommonLightScenesInfo.PackageSceneInfo mSceneInfo) {
		int sceneBri = seekbarBrig.getProgress();
		int sceneCct = seekbarTemp.getProgress();
		// Records scene type 2 with the brightness and CCT values taken from the two seek bars
		// before sending them.
		mSceneInfo.setSceneType(2);
		mSceneInfo.setCctBri(sceneBri);
		mSceneInfo.setCct(sceneCct);
		// Only brightness and the CCT slot carry values here; the three RGB slots and the final
		// type slot are sent as 0.
		CommonLightClient.getInstance().addScenes(mSettingMeshAddress, cbIndex, sceneBri,
				0, 0, 0, sceneCct, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
		// The read-back uses the activity's mReadMeshAddress, which can differ from the setting
		// address; the cast fails if another activity hosts this fragment.
		int address = ((CommonLightAddScenesActivity) getActivity()).mReadMeshAddress;
		CommonLightClient.getInstance().getScenesById(address, cbIndex, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}


	@Override
	public void setBrightness(int pro, boolean fromUser) {
		//设置亮度
		CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, pro,
				mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void setTemperature(int cctValue, boolean fromUser) {
		//设置温度
		CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, cctValue, mDeviceDto.isDeviceOnLine(),
				mDeviceDto.isGatewayOnLine());
	}

	@Override
	public void openLightCCT() {
		CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
	}
}
