/*
 * Feeds a ViewPager with fragments and tab titles passed in by the caller. The page count comes
 * from the title list, while each page comes from the fragment list at the same index, so the
 * fragment list must be at least as long as the title list.
 */
package cn.welnovel.lhzm.adapter.socket;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.library.activity.BaseFragment;

import java.util.List;

public class SocketCountdownAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;
    private List<String> mTabTitle;

    public SocketCountdownAdapter(@NonNull FragmentManager fm,List<String> mTabTitle, List<BaseFragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.mTabTitle = mTabTitle;
    }

    @Override
    public int getCount() {
        return mTabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTabTitle.size() ? mTabTitle.get(position) : "";
    }

    @NonNull
    @Override
    public BaseFragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as changed on
        // notifyDataSetChanged, so it rebuilds them.
        return PagerAdapter.POSITION_NONE;
    }
}
