/*
 * Colour-temperature control screen for a mesh light that adds a separate brightness seek bar to
 * the base CCT screen. Brightness drags clear the panel queue, switch the light to CCT mode and
 * send values through the base senBrightness. Temperature goes out through
 * CommonLightClient.sendTemperature to the parsed mesh address.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.ui.fragment.base.BaseCCTFragment;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class CommonCCTFragment extends BaseCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

	private int mSettingMeshAddress;
	@BindView(R.id.seekbarBrig)
	public LightBrightnessSeekBarView seekbarBrig;

	@Override
	protected int getLayout() {
		return R.layout.fragment_common_cct;
	}

	@Override
	public void initImpl() {
		if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
			return;
		}
		mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
	}

	@Override
	public void initListener() {
		// The base listeners are registered first, then the brightness bar reports to this
		// fragment.
		super.initListener();
		seekbarBrig.setProgressChangedListener(this);
	}

	@Override
	public void openLightCCT() {
		CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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
		CommonLightClient.getInstance().sendTemperature(mSettingMeshAddress, cctValue, mDeviceDto.isDeviceOnLine(),
				mDeviceDto.isGatewayOnLine());
	}

	@Override
	protected void setSeekbarUI(int lightBrightness) {
		if (seekbarBrig != null) {
			// External brightness updates are ignored while the user is holding the bar.
			if (!seekbarBrig.isTouch()) {
				seekbarBrig.setProgress(lightBrightness);
			}
		}
	}

	@Override
	public void onBrigStart(SeekBar s) {
		PanelClient.getInstance().clearQueue();
		openLightCCT();
		// Starting a brightness drag also clears the base fragment's delete status.
		clearDeleteStatus();
	}

	@Override
	public void onBrigChanged(SeekBar s, boolean fromUser) {
		if (fromUser) {
			// During a drag only user-made changes are sent, with both flags false; the final
			// value on release goes out with both flags true.
			senBrightness(s.getProgress(), false, false);
		}
	}

	@Override
	public void onBrigStop(SeekBar s) {
		senBrightness(s.getProgress(), true, true);
	}
}
