/*
 * Supplies a ViewPager with a caller-owned fragment list through a state-saving pager adapter.
 * Fragments off screen are destroyed and their state is saved. getItemPosition always reports
 * POSITION_NONE, so notifyDataSetChanged rebuilds every page from the current list. Titles are
 * resolved from string resource ids in tabNames.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment tab适配器
 */
public class SwitchPageStateAdapter extends FragmentStatePagerAdapter {

    private FragmentTransaction fragmentTransaction;
    List<Fragment> fragments;
    List<Integer> tabNames;
    Context context;
    FragmentManager fm;

    public SwitchPageStateAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fm = fm;
        this.fragments = fragments;
    }

    public SwitchPageStateAdapter(Context context, FragmentManager fm, int behavior, List<Integer> tabNames, List<Fragment> fragments) {
        super(fm, behavior);
        this.fm = fm;
        this.context = context;
        this.tabNames = tabNames;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Returning POSITION_NONE marks every current page as gone, so after the fragments list
     * changes the pager recreates pages from getItem instead of reusing stale ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Needs the constructor that sets context and tabNames, with one title id per fragment.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(tabNames.get(position));
    }
}
