/*
 * Serves ViewPager2 with one DeviceListFragment per family room, using a FragmentStateAdapter. All
 * fragments are built in the constructor and stored in mFragmentList at their room's index. Only
 * the first room's fragment gets true as its second argument. notifyData re-binds the pages after
 * the shared room list changes. The device-update methods send each change to every page.
 */
package cn.welnovel.lhzm.adapter.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.fragment.DeviceListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter2 extends FragmentStateAdapter {
    /**
     * Held by reference, so getItemCount follows the caller's list directly.
     */
    private List<FamilyRoomInfo> mRoomInfoList;

    /**
     * Indexed in parallel with mRoomInfoList and only ever grows. After rooms are removed, extra
     * fragments remain here beyond getItemCount.
     */
    private List<DeviceListFragment> mFragmentList = new ArrayList<>();

    public HomeAdapter2(FragmentActivity fragmentActivity, List<FamilyRoomInfo> roomInfoList) {
        super(fragmentActivity);
        mRoomInfoList = roomInfoList;
        initFragments();
    }

    private void initFragments() {
        for (int i = 0; i < mRoomInfoList.size(); i++) {
            DeviceListFragment deviceListFragment = new DeviceListFragment();
            if (i == 0) {
                deviceListFragment.setArguments(mRoomInfoList.get(i), true);
            } else {
                deviceListFragment.setArguments(mRoomInfoList.get(i), false);
            }
            mFragmentList.add(deviceListFragment);
        }
    }

    public void notifyData() {
        // Re-binds existing fragments and creates new ones for added positions. Example: 2
        // fragments and 4 rooms re-binds indices 0–1 and adds fragments for 2 and 3.
        for (int i = 0; i < mRoomInfoList.size(); i++) {
            if (i < mFragmentList.size()) {
                DeviceListFragment deviceListFragment = mFragmentList.get(i);
                if (i == 0) {
                    deviceListFragment.setArguments(mRoomInfoList.get(i), true);
                } else {
                    deviceListFragment.setArguments(mRoomInfoList.get(i), false);
                }
            } else {
                DeviceListFragment deviceListFragment = new DeviceListFragment();
                if (i == 0) {
                    deviceListFragment.setArguments(mRoomInfoList.get(i), true);
                } else {
                    deviceListFragment.setArguments(mRoomInfoList.get(i), false);
                }
                mFragmentList.add(deviceListFragment);
            }
        }
        // getItemId is not overridden, so item ids equal positions. ViewPager2 then keeps pages
        // already shown at unchanged positions, and the re-binding above updates them in place.
        notifyDataSetChanged();
    }


    public void notifyDeviceList(DevicelistInfo.DeviceInfo deviceInfo, OnlineStatusEvent event) {
        // The same device and event go to every page, whichever room holds the device.
        for (DeviceListFragment deviceListFragment : mFragmentList) {
            deviceListFragment.delayNotifyItemChanged(deviceInfo, event);
        }
    }

    public void notifyDeviceList() {
        for (DeviceListFragment deviceListFragment : mFragmentList) {
            if (deviceListFragment.deviceListAdapter != null) {
                // Unlike HomeAdapter, this only redraws the existing rows of each list; it does
                // not rebuild them through prepareDeviceList.
                deviceListFragment.deviceListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public Fragment createFragment(int position) {
        // Hands back the pre-built instance for the position, so mFragmentList must cover every
        // position below getItemCount.
        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return mRoomInfoList.size();
    }

    public void updateList(String deviceId) {
        // Every page gets the same device id to remove.
        for (DeviceListFragment deviceListFragment : mFragmentList) {
            deviceListFragment.removeDeviceUI(deviceId);
        }
    }
}
