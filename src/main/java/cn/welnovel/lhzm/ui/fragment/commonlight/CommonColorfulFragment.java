/*
 * Tabbed colour screen that builds the dynamic, CCT, RGB and white-light pages and opens the one
 * matching the device's current state. Online-status events are passed on to each child page the
 * base class holds.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.fragment.base.BaseColorfulFragment;

import com.library.activity.BaseFragment;

public class CommonColorfulFragment extends BaseColorfulFragment {

	public CommonColorfulFragment() {
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_common_colorful;
	}

	@Override
	public void initImpl() {

	}

	@Override
	protected BaseFragment getTabFragment(int position) {
		// Positions 1 to 4 map to dynamic, CCT, RGB and white light; 0 and any other value also
		// give a dynamic page.
		BaseFragment fragment;
		switch (position) {
			case 1:
				fragment = new CommonDynamicFragment();
				break;
			case 2:
				fragment = new CommonCCTFragment();
				break;
			case 3:
				fragment = new CommonRGBFragment();
				break;
			case 4:
				fragment = new CommonWhiteLightFragment();
				break;
			case 0:
			default:
				fragment = new CommonDynamicFragment();
				break;
		}
		return fragment;
	}

	@Override
	protected void switchChoosePage() {
		// Starts at -1 so that the first fragment tested gets index 0.
		int index = -1;
		for (Fragment fragment : mFragments) {
			++index;
			boolean judge;
			// Scene mode 200 picks the dynamic page. Otherwise a brightness above 100 picks RGB
			// and any lower value picks CCT. If no page matches, the index ends on the last page,
			// and an empty list leaves it at -1.
			if (mDeviceDto.getSceneMode() == 200) {
				judge = (fragment instanceof CommonDynamicFragment);
			} else if (mDeviceDto.getLightBrightness() > 100) {
				judge = (fragment instanceof CommonRGBFragment);
			} else {
				judge = (fragment instanceof CommonCCTFragment);
			}
			if (judge) {
				break;
			}
		}
		viewPage.setCurrentItem(index);
		setBottomButtonState(index);

	}

	/**
	 * Each child page receives the event only if it is non-null.
	 */
	public void onlineStatusEvent(OnlineStatusEvent event) {
		if (dynamicFragment != null) {
			dynamicFragment.onlineStatusEvent(event);
		}
		if (rgbFragment != null) {
			rgbFragment.onlineStatusEvent(event);
		}
		if (cctFragment != null) {
			cctFragment.onlineStatusEvent(event);
		}
		if (whiteLightFragment != null) {
			whiteLightFragment.onlineStatusEvent(event);
		}
	}
}
