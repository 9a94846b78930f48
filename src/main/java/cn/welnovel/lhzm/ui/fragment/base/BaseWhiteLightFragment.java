/*
 * Drives a brightness slider screen for the device held by the application object. On init it
 * loads that device, lets the subclass set itself up, registers itself as the slider listener and
 * shows the stored brightness as a percentage. Slider callbacks clear the panel client's queue and
 * pass values to the subclass hooks setBrightness and openLightCCT. Status and response events
 * refresh the slider and label only while the user is not touching the slider.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ScrollLightView;

import com.library.activity.BaseFragment;

public abstract class BaseWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {

	@BindView(R.id.scrollLightView)
	public ScrollLightView scrollLightView;
	@BindView(R.id.tv_progress)
	public TextView tvProgress;
	public boolean isVisibleToUser;
	/**
	 * Device being controlled; it stays null when the application has no current device, and every
	 * later method reads it without a null check.
	 */
	public DevicelistInfo.DeviceInfo mDeviceDto;

	@Override
	protected int getViewId() {

		return getLayout();
	}

	protected abstract int getLayout();

	@Override
	protected void init(Bundle savedInstanceState) {

		// With no device, init returns before initImpl and listener registration, so the slider
		// never calls back into this fragment.
		mDeviceDto = MyApplication.getApp().getDeviceInfo();
		if (null == mDeviceDto) {
			return;
		}
		initImpl();
		initListener();
		initDeviceInfo();
	}

	private void initListener() {
		scrollLightView.setOnProcgressListener(this);
	}

	public abstract void initImpl();

	private void initDeviceInfo() {
		// The raw device brightness is converted by MeshLightUtils into the percentage that the
		// slider and the label both show.
		int progress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());

		tvProgress.setText(progress + "%");
		scrollLightView.setBrogress(progress);

	}

	@Override
	public void onProgress(int pro, boolean fromUser) {
		// Changes are dropped while HomeUtil reports the device as not controllable, and the label
		// is left unchanged in that case.
		if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
			return;
		}
		// For user drags, pending panel commands are cleared before the new value goes out;
		// programmatic updates leave the queue alone.
		if (fromUser) {
			PanelClient.getInstance().clearQueue();
		}
		tvProgress.setText(pro + "%");
		setBrightness(pro, fromUser);
	}

	@Override
	public void onStartScroll() {
		// At the start of a drag the queue is cleared and the subclass is then asked to switch the
		// light into CCT mode.
		PanelClient.getInstance().clearQueue();
		openLightCCT();
	}

	public abstract void openLightCCT();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
	}

	public void setLightState(boolean open) {
	}

	public void onlineStatusEvent(OnlineStatusEvent event) {
		// Stops once the fragment is marked destroyed, so views are not touched after teardown.
		if (mDestroy) {
			return;
		}
		int brrogress = MeshLightUtils.getBrightness(event.getBrightness());
		if (scrollLightView != null) {
			// Skipped while the finger is on the slider, so an incoming status does not move the
			// thumb out from under the user.
			if (!scrollLightView.isTouch()) {
				scrollLightView.setBrogress(brrogress);
				tvProgress.setText(brrogress + "%");
			}
		}
	}

	public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
		if (mDestroy) {
			return;
		}
		if (scrollLightView != null) {
			if (!scrollLightView.isTouch()) {
				// Reloads the brightness from the cached device record and converts it the same
				// way as at init.
				int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
				scrollLightView.setBrogress(brightness);
				tvProgress.setText(brightness + "%");
			}
		}
	}

	public abstract void setBrightness(int pro, boolean fromUser);

}
