/*
 * Pages a ViewPager through a fixed list of ready-made views, with each view serving as its own
 * page key.
 */
package cn.welnovel.lhzm.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CustomViewPageAdapter extends PagerAdapter{
    private List<View> list;

    public CustomViewPageAdapter(List<View> list){
        super();
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added as it is, so it must not already have a parent; Android throws
        // IllegalStateException in that case.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity matching works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
