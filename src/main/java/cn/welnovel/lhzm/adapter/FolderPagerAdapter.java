/*
 * Splits a list of follow lights into ViewPager2 pages of at most four items, each page a
 * FolderFragment.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.welnovel.lhzm.bean.FollowLightItemInfo;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.FolderFragment;

import java.util.ArrayList;
import java.util.List;

public class FolderPagerAdapter extends FragmentStateAdapter {
    private List<FollowLightItemInfo> dataList;

    public FolderPagerAdapter(Context context, List<FollowLightItemInfo> dataList) {
        // The context must be a FragmentActivity, or this cast throws.
        super((FragmentActivity) context);
        this.dataList = dataList;
    }

    @Override
    public Fragment createFragment(int position) {
        // 每个Fragment显示4个item
        int start = position * 4;
        // Ten items give page 2 the range 8 to min(12, 10), so two items.
        int end = Math.min(start + 4, dataList.size());
        List<FollowLightItemInfo> pageData = dataList.subList(start, end);
        // Copies the subList view so the fragment gets its own list.
        return FolderFragment.newInstance(new ArrayList<>(pageData));
    }

    @Override
    public int getItemCount() {
        // Ten items give ceil(2.5) = 3 pages; an empty list gives 0.
        return (int) Math.ceil(dataList.size() / 4.0);
    }
}
