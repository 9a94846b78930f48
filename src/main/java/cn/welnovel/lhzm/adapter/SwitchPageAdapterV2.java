/*
 * Serves down-light sig-mesh control pages to a ViewPager. Each page is named by a numeric page
 * code, and its fragment is created on first request and cached by code. getItem maps a position
 * to a code through pageCodeList, and getFragments turns the code into a fragment. Page count and
 * titles come from tabNames, so the two lists must line up by position. As in the other fragment
 * adapters here, destroyItem is left empty so created pages are kept.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigMeshCctFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigMeshDynamicFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigMeshRgbFragment;
import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.DownLightSigMeshWhiteFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment tab适配器
 */
public class SwitchPageAdapterV2 extends FragmentPagerAdapter {


    List<String> pageCodeList;
    List<Integer> tabNames;
    Context context;
    /**
     * Cache from page code to fragment, filled lazily by getFragments so each code gets one
     * fragment instance per adapter.
     */
    Map<String, Fragment> fragments;

    public SwitchPageAdapterV2(Context context, FragmentManager fm, int behavior, List<Integer> tabNames, List<String> pageCodeList) {
        super(fm, behavior);
        this.context = context;
        this.tabNames = tabNames;
        this.pageCodeList = pageCodeList;
        fragments = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // pageCodeList must hold at least as many codes as tabNames has entries, because getCount
        // is taken from tabNames.
        return getFragments(pageCodeList.get(position));
    }

    @Override
    public int getCount() {
        return tabNames.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(tabNames.get(position));
    }

    /**
     * A cached fragment is returned directly. Otherwise the code picks the fragment class, and the
     * new instance is cached under the same code string. For example, "3" creates a
     * DownLightSigMeshRgbFragment on the first call and returns that same object on later calls.
     */
    public Fragment getFragments(String pageCode) {
        Fragment fragment = fragments.get(pageCode);
        if (null != fragment) {
            return fragment;
        } else {
            // The code string must parse as an int, or Integer.parseInt throws
            // NumberFormatException. Codes 1 to 4 map to the dynamic, CCT, RGB and white
            // fragments.
            switch (Integer.parseInt(pageCode)) {
                case 1:
                    fragment = new DownLightSigMeshDynamicFragment();
                    break;
                case 2:
                    fragment = new DownLightSigMeshCctFragment();
                    break;
                case 3:
                    fragment = new DownLightSigMeshRgbFragment();
                    break;
                case 4:
                    fragment = new DownLightSigMeshWhiteFragment();
                    break;
            }
            fragments.put(pageCode, fragment);
        }
        return fragment;
    }
}
