/*
 * Gives a ViewPager one DeviceListFragment page per family room, each titled with the room's name.
 * The constructor builds all fragments up front and keeps them in mFragmentList, at the same index
 * as their room in mRoomInfoList. The first room's fragment gets true as its second argument;
 * every other fragment gets false. notifyData re-binds the pages after the shared room list
 * changes. The notifyDeviceList and updateList methods send one device change to every page.
 */
package cn.welnovel.lhzm.adapter.home;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.fragment.DeviceListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends FragmentPagerAdapter {
    /**
     * The list is held by reference, not copied. getCount and getPageTitle see the caller's
     * changes at once, even before notifyData runs.
     */
    private List<FamilyRoomInfo> mRoomInfoList;

    /**
     * Indexed in parallel with mRoomInfoList. Entries are only ever added, never removed. If rooms
     * shrink, trailing fragments stay here but getCount hides them.
     */
    private List<DeviceListFragment> mFragmentList = new ArrayList<>();

    public HomeAdapter(FragmentManager fm, List<FamilyRoomInfo> roomInfoList) {
        super(fm);
        mRoomInfoList = roomInfoList;
        initFragments();
    }

    private void initFragments() {
        for (int i = 0; i < mRoomInfoList.size(); i++) {
            DeviceListFragment deviceListFragment = new DeviceListFragment();
            // Only the page at index 0 receives true.
            if (i == 0) {
                deviceListFragment.setArguments(mRoomInfoList.get(i), true);
            } else {
                deviceListFragment.setArguments(mRoomInfoList.get(i), false);
            }
            mFragmentList.add(deviceListFragment);
        }
    }

    /**
     * 数据更新
     */
    public void notifyData() {
        // Existing fragments are re-bound in place, and positions past the end get new fragments.
        // Example: with 3 fragments and 5 rooms, indices 0–2 are re-bound and fragments for 3 and
        // 4 are created.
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
        notifyDataSetChanged();
    }


    /**
     * 更新设备列表
     */
    public void notifyDeviceList(DevicelistInfo.DeviceInfo deviceInfo, OnlineStatusEvent event) {
        // The same device and event go to every room page, not just the page that lists the
        // device.
        for (DeviceListFragment deviceListFragment : mFragmentList) {
            deviceListFragment.delayNotifyItemChanged(deviceInfo, event);
        }

    }

    /**
     * 重新准备各页面的设备列表
     */
    public void notifyDeviceList() {
        for (DeviceListFragment deviceListFragment : mFragmentList) {
            // Pages whose deviceListAdapter is still null are skipped, so prepareDeviceList only
            // runs on pages that already have an adapter.
            if (deviceListFragment.deviceListAdapter != null) {
                deviceListFragment.prepareDeviceList();
            }
        }

    }

    @Override
    public int getCount() {
        return mRoomInfoList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < mRoomInfoList.size()) {
            return mRoomInfoList.get(position).getName();
        } else {
            return "";
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as changed on
        // notifyDataSetChanged, instead of keeping existing pages at their positions.
        return POSITION_NONE;
    }

    @Override
    public DeviceListFragment getItem(int position) {
        // Returns the pre-built fragment. This needs an mFragmentList entry for every position
        // below getCount. If a room is added without calling notifyData, this line throws
        // IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    /**
     * 更新设备列表状态
     *
     * @param deviceId
     */
    public void updateList(String deviceId) {
        // Every page gets the same device id to remove.
        for (DeviceListFragment deviceListFragment : mFragmentList) {
            deviceListFragment.removeDeviceUI(deviceId);
        }

    }
}
