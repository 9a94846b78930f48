/*
 * Supplies a ViewPager with a fixed, caller-owned list of fragments, one page per entry. Page
 * titles come from string resource ids in a parallel list when the second constructor is used.
 * Page destruction is overridden with an empty body, so the pager keeps every created page.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.welnovel.lhzm.util.ListUtil;

import java.util.List;

/**
 * Fragment tab适配器
 */
public class SwitchPageAdapter extends FragmentPagerAdapter {


    List<Fragment> fragments;
    List<Integer> tabNames;
    Context context;

    /**
     * With this constructor tabNames and context stay null, so getPageTitle relies on
     * ListUtil.isEmpty accepting null and then returns an empty title.
     */
    public SwitchPageAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    public SwitchPageAdapter(Context context, FragmentManager fm, int behavior, List<Integer> tabNames, List<Fragment> fragments) {
        super(fm, behavior);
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

    /**
     * Super is not called here, so pages that leave the offscreen range are not removed from the
     * FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabNames must have an entry for each fragment position, because its ids are resolved
        // against context's resources.
        return ListUtil.isEmpty(tabNames) ? "" : context.getResources().getString(tabNames.get(position));
    }
}
