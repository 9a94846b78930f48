/*
 * Shows a colour-temperature page for the current device, built on a ButterKnife-bound arc seek
 * bar, a fixed list of default colour blocks and a user-editable list of blocks. On setup it reads
 * the device's Kelvin range and builds the default blocks. From then on, arc progress is a 0–100
 * percentage of that range. Slider drags and block taps turn into calls to the abstract
 * setTemperature, setBrightness and openLightCCT, which subclasses use to reach the lamp. The
 * Kelvin label is kept in step along the way. The host activity must be a BaseCommonLightActivity,
 * since it is cast to that type to read and store the cached custom colours.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

import com.library.activity.BaseFragment;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * cct色温控制
 */
public abstract class BaseCCTFragment extends BaseFragment implements
		ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {
	public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
	public DevicelistInfo.DeviceInfo mDeviceDto;
	@BindView(R.id.arc_seek_bar)
	public ArcSeekBar arcSeekBar;
	@BindView(R.id.colorBlockListViewFix)
	public ColorBlockListView colorBlockListViewFix;
	@BindView(R.id.colorBlockListViewVary)
	public ColorBlockListView colorBlockListViewVary;
	@BindView(R.id.bottom_module)
	public LinearLayout bottomModule;
	@BindView(R.id.ll_content)
	public LinearLayout llContent;
	@BindView(R.id.iv_light_bulb)
	public ImageView ivLightBulb;
	@BindView(R.id.tv_cct_tips)
	public TextView tvCctTips;

	public boolean isWarmBlueLamp = false;

	// 色温最大值
	private int mCctValueMax;
	// 色温最小值
	private int mCctValueMin;
	// 默认固定色温值
	private Map<Integer, Integer> mDefaultTempValues;

	@Override
	protected int getViewId() {
		return getLayout();
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// With no current device, nothing below runs, so no listeners are attached and the range
		// stays at zero.
		mDeviceDto = MyApplication.getApp().getDeviceInfo();
		if (mDeviceDto == null) {
			return;
		}
		// The subclass hook runs first, then listeners are attached, then values are loaded;
		// initData calls setSeekbarUI and setProgress, so the views must be ready by then.
		initImpl();
		initListener();
		initData();
	}

	private void initData() {
		final List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
		// The range is used only when exactly two entries come back, read as min then max;
		// otherwise min and max stay 0 and no default blocks are built.
		if (temperatureRange != null && temperatureRange.size() == 2) {
			setTemperatureRange(temperatureRange.get(0), temperatureRange.get(1));
		}
		List<ColorInfo> colorsList = ((BaseCommonLightActivity) getActivity()).getCacheCctColorsList();
		if (colorBlockListViewVary != null && colorsList != null) {
			colorBlockListViewVary.addColorInfos(colorsList);
		}
		setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
		// The device temperature is passed as a percentage both to the arc and to the label, which
		// looks it up or converts it to Kelvin.
		arcSeekBar.setProgress(mDeviceDto.getTemperature());
		setTemperatureValue(mDeviceDto.getTemperature(), true);
	}

	/**
	 * 设置色温范围
	 *
	 * @param min
	 * @param max
	 */
	private void setTemperatureRange(int min, int max) {
		LogUtil.e("-setTemperatureRange---min:"+min+",max:"+max);
		mCctValueMin = min;
		mCctValueMax = max;
		setDefaultColors();
	}

	/**
	 * 默认固定色温
	 */
	public void setDefaultColors() {
		mDefaultTempValues = new HashMap<>();
		List<Integer> defaultColors = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
		// Kelvin per 1% of progress as a float. Example: range 2700–6500 gives 38.
		float tempRange = (mCctValueMax - mCctValueMin) / 100f;
		List<ColorInfo> colors = new ArrayList<>();
		for (Integer value : defaultColors) {
			float tempProgress;
			if (value == mCctValueMin) {
				tempProgress = 0f;
			}else if(value == mCctValueMax){
				tempProgress = 1f;
			} else {
				// Turns a Kelvin value into a 0–1 fraction for the arc's colour lookup. Example:
				// 4600 in 2700–6500 gives (1900 / 38) / 100 = 0.5.
				tempProgress = ((value - mCctValueMin) / tempRange) / 100f;
			}
			colors.add(new ColorInfo(arcSeekBar.getColor(tempProgress), value, 100, isWarmBlueLamp));
			// Keys the map by whole percent (0.5 becomes 50), so setTemperatureValue can show the
			// exact default Kelvin for that progress instead of a rounded linear value.
			mDefaultTempValues.put((int)(tempProgress*100), value);
		}
		if (colorBlockListViewFix != null) {
			colorBlockListViewFix.addColorInfos(colors);
		}
	}

	public void initListener() {
		arcSeekBar.setOnProgressChangeListener(this);
		colorBlockListViewFix.setColorBlockListener(this);
		colorBlockListViewVary.setColorBlockListener(this);
		llContent.setOnTouchListener(this);
	}

	@Override
	public void onProgressChanged(ArcSeekBar seekBar, int tempValue, int totalValue, boolean fromUser) {
		// Changes made by code, such as setProgress, are ignored, so only drags send commands.
		if (!fromUser) {
			return;
		}
		if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
			return;
		}
		setTemperatureValue(tempValue, true);
		// Sends while dragging without clearing the queue or committing; onStopTrackingTouch sends
		// the final value with both.
		sendTemperature(tempValue, false, false, false);
	}

	@Override
	public void onStartTrackingTouch(ArcSeekBar seekBar) {
		clearSeletedStatus();
		clearDeleteStatus();
	}

	@Override
	public void onStopTrackingTouch(ArcSeekBar seekBar) {
		if (!HomeUtil.isControllable(mDeviceDto, mContext,false)) {
			return;
		}
		PanelClient.getInstance().clearQueue();
		setTemperatureValue(seekBar.getProgress(), true);
		sendTemperature(seekBar.getProgress(), false, true, true);
	}

	@Override
	public void addColor() {
		if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
			return;
		}
		// Adding stops at the list's own limit and shows a toast instead.
		if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
			showToast(R.string.downlight008);
			return;
		}
		clearDeleteStatus();
		int color = arcSeekBar.getColor();
		// Integer Kelvin per percent. Example: 2700–6500 gives 38, so progress 50 stores 50 * 38 +
		// 2700 = 4600 K.
		int tempValuePer = (mCctValueMax - mCctValueMin) / 100;
		int tempValue = arcSeekBar.getProgress() * tempValuePer + mCctValueMin;
		colorBlockListViewVary.addColor(new ColorInfo(color, tempValue, 100, isWarmBlueLamp));
	}

	@Override
	public void addColorComplete(List<ColorInfo> colorInfos) {
		((BaseCommonLightActivity) getActivity()).updateCacheColors(colorInfos, 2);
	}

	@Override
	public void deleteColorComplete(List<ColorInfo> colorInfos) {
		((BaseCommonLightActivity) getActivity()).updateCacheColors(colorInfos, 2);
	}

	@Override
	public void colorClick(ColorInfo colorInfo, View view) {
		if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
			return;
		}
		switch (view.getId()) {
			case R.id.colorBlockListViewFix:
				// Picking a block in one list clears the selection in the other, so only one block
				// looks selected.
				colorBlockListViewVary.setSelectColor(null);
				break;
			case R.id.colorBlockListViewVary:
				colorBlockListViewFix.setSelectColor(null);
				break;
		}
		if (colorInfo != null) {
			// Block values are Kelvin, so fromValue is true to turn them into a percentage first;
			// the label then shows the raw Kelvin value.
			sendTemperature(colorInfo.tempValue, true, true, true);
			setTemperatureValue(colorInfo.tempValue, false);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		clearDeleteStatus();
		// Returning false leaves the touch unconsumed, so child views still get it after delete
		// mode is cleared.
		return false;
	}

	public void clearSeletedStatus() {
		colorBlockListViewFix.setUnselectedStatus();
		colorBlockListViewVary.setUnselectedStatus();
	}

	public void clearDeleteStatus() {
		colorBlockListViewFix.setUnDeleteStatus();
		colorBlockListViewVary.setUnDeleteStatus();
	}

	/**
	 * 亮度
	 */
	public void senBrightness(int brightness, boolean isOpenCCT, boolean isCommit) {
		if (isOpenCCT) {
			// The pending command queue is cleared before switching the lamp into CCT mode, so
			// earlier queued commands don't follow the mode change.
			PanelClient.getInstance().clearQueue();
			openLightCCT();
		}
		setBrightness(brightness, isCommit);
	}

	/**
	 * 灯色调节
	 * <p>
	 * temperature 0~100 百分比
	 * fromValue  是否是色温值
	 */
	private void sendTemperature(int temperature, boolean fromValue, boolean isClearQueue, boolean isCommit) {
		if (isClearQueue) {
			PanelClient.getInstance().clearQueue();
		}
		int temperatureValue = temperature;
		if (fromValue) {
			int tempValue = temperatureValue - mCctValueMin;
			// Kelvin to percent with integer steps. Example: 4600 in 2700–6500 gives 1900 / 38 =
			// 50. A range under 100 K makes the step 0, and the result is then forced to 0 rather
			// than divided.
			int tempPer = (mCctValueMax - mCctValueMin) / 100;
			if(tempValue == 0 || tempPer == 0){
				temperature = 0;
			}else{
				temperature = tempValue/tempPer;
			}
		}
		// A lamp in RGB mode or at zero brightness is first switched into CCT mode, so the
		// temperature takes effect.
		if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
			openLightCCT();
		}
		arcSeekBar.setProgress(temperature);
		setTemperature(temperature, isCommit);
	}

	/**
	 * 设置亮度
	 *
	 * @param brightness
	 * @param isCommit
	 */
	public abstract void setBrightness(int brightness, boolean isCommit);

	/**
	 * 设置灯色温
	 *
	 * @param temperature
	 * @param isCommit
	 */
	public abstract void setTemperature(int temperature, boolean isCommit);

	/**
	 * 打开cct
	 */
	public abstract void openLightCCT();

	public abstract void initImpl();

	protected abstract int getLayout();

	protected abstract void setSeekbarUI(int brightness);

	private void setTemperatureValue(int tempValue, boolean fromTempPer) {
		int result = tempValue;
		if (fromTempPer) {
			// Defaults are matched on the exact whole-percent key; any other percentage is
			// converted linearly, e.g. 25 in 2700–6500 shows 2700 + 25 * 38 = 3650K.
			if (mDefaultTempValues != null && mDefaultTempValues.containsKey(tempValue)) {
				result = mDefaultTempValues.get(tempValue);
			} else {
				int tempValuePer = (mCctValueMax - mCctValueMin) / 100;
				result = mCctValueMin + tempValue * tempValuePer;
			}
		}
		tvCctTips.setText(result+"K");
	}

	public void onlineStatusEvent(OnlineStatusEvent event) {
		// Events that arrive after the fragment is destroyed are dropped, so destroyed views are
		// not touched.
		if (mDestroy) return;
		setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
	}

	public void iotLightStateResponse(WiFiLightDeviceInfo responseDto) {
		if (mDestroy) return;
		// The brightness shown is reread from the shared device object, not taken from the
		// response.
		setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
	}

}
