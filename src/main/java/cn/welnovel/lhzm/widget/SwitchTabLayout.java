/*
 * Shows a row of tab labels in a grid RecyclerView and keeps their highlight in step with a
 * ViewPager. The TabInfo list is shared by the adapter and by every method that changes selection;
 * each one rewrites the selected flags and then asks the adapter to redraw. setViewPager registers
 * this view as a page listener and rebuilds the tabs from the pager's titles, so swipes update the
 * highlight through onPageSelected. Taps are only forwarded to an outside listener, while
 * updateClickBut moves both the pager and the highlight.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchTabLayout extends MyViewParentRelativeLayout implements BaseQuickAdapter.OnItemClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.rc_tabs)
    RecyclerView rc_tabs;
    @BindView(R.id.rl_tabs)
    RelativeLayout rl_tabs;
    private TabAdapter tabAdapter;
    /**
     * Created in init and null until then, so setTabs and the selection methods need init to have
     * run first.
     */
    private List<TabInfo> tabs;
    private ViewPager mViewPager;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public SwitchTabLayout(Context context) {
        super(context);
    }

    public SwitchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
    }

    @Override
    public void init(Context context) {
        initRecyclerView();
    }

    /**
     * The adapter wraps this same list object, so later edits to tabs appear once the adapter is
     * notified; notifyDataSetChanged later replaces the two columns with one per page, putting all
     * tabs in one row.
     */
    private void initRecyclerView() {
        this.tabs = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext, 2);
        this.rc_tabs.setLayoutManager(gridLayoutManager);
        TabAdapter tabAdapter = new TabAdapter(this.tabs);
        this.tabAdapter = tabAdapter;
        this.rc_tabs.setAdapter(tabAdapter);
        this.tabAdapter.setOnItemClickListener(this);
    }

    /**
     * Returns without storing anything if the pager or its adapter is missing.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        this.mViewPager = viewPager;
        // Removing first keeps this view from being registered twice when the same pager is passed
        // again.
        viewPager.removeOnPageChangeListener(this);
        this.mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list instead of replacing it; only the first entry's flag is set, and
     * other entries keep theirs.
     */
    public void setTabs(ArrayList<String> arrayList) {
        if (ListUtil.isEmpty(arrayList)) {
            return;
        }
        for (String str : arrayList) {
            this.tabs.add(new TabInfo(str));
        }
        if (!ListUtil.isEmpty(this.tabs)) {
            this.tabs.get(0).selected = true;
        }
        TabAdapter tabAdapter = this.tabAdapter;
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs mViewPager and its adapter to be set, as setViewPager ensures. With two pages or fewer
     * each side margin is a fifth of the screen width, e.g. 216 px on a 1080 px screen; with more
     * pages it is 20 dp. The list is then rebuilt from the page titles, with only the current page
     * marked selected.
     */
    public void notifyDataSetChanged() {
        int sideMargin;
        int itemCount = this.mViewPager.getAdapter().getCount();
        DisplayMetrics displayMetrics = DeviceUtil.getDisplayMetrics(getContext());
        if (itemCount <= 2) {
            sideMargin = displayMetrics.widthPixels / 5;
        } else {
            sideMargin = Dp2PxUtil.dip2px(getContext(), 20.0f);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rl_tabs.getLayoutParams();
        layoutParams.rightMargin = sideMargin;
        layoutParams.leftMargin = sideMargin;
        this.rl_tabs.setLayoutParams(layoutParams);
        ((GridLayoutManager) this.rc_tabs.getLayoutManager()).setSpanCount(itemCount);
        this.tabs.clear();
        for (int i2 = 0; i2 < itemCount; i2++) {
            TabInfo tabInfo = new TabInfo(this.mViewPager.getAdapter().getPageTitle(i2).toString());
            tabInfo.selected = i2 == this.mViewPager.getCurrentItem();
            this.tabs.add(tabInfo);
        }
        TabAdapter tabAdapter = this.tabAdapter;
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The background goes on rl_tabs instead of this layout, so it is inset by the side margins
     * set in notifyDataSetChanged.
     */
    @Override
    public void setBackground(Drawable drawable) {
        this.rl_tabs.setBackground(drawable);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OnItemClickListener onItemClickListener = this.onItemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    /**
     * setCurrentItem can also trigger onPageSelected, which sets the same flags; this loop still
     * updates them when no pager is set. For index 1 with three tabs the flags become false, true,
     * false; an index outside the list leaves none selected.
     */
    public void updateClickBut(int index) {
        ViewPager viewPager = this.mViewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        for (int i = 0; i < this.tabs.size(); i++) {
            this.tabs.get(i).selected = i == index;
        }
        TabAdapter tabAdapter = this.tabAdapter;
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int i) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < this.tabs.size(); i++) {
            this.tabs.get(i).selected = i == position;
        }
        TabAdapter tabAdapter = this.tabAdapter;
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_switch_tab_layout;
    }

    public class TabAdapter extends BaseQuickAdapter<TabInfo, BaseViewHolder> {
        public TabAdapter(List<TabInfo> datas) {
            super(R.layout.item_switch_tab_name, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabInfo item) {
            helper.setText(R.id.tab_name, item.tabName);
            int colorRes;
            helper.setBackgroundRes(R.id.tab_name, item.selected ? R.drawable.shape_theme_r20 : 0);
            int tabNameId = R.id.tab_name;
            Resources resources = SwitchTabLayout.this.getResources();
            if (item.selected) {
                colorRes = R.color.white;
            } else {
                colorRes = R.color.color_838CA0;
            }
            helper.setTextColor(tabNameId, resources.getColor(colorRes));
        }
    }

    private class TabInfo {
        /**
         * Set only by setTabs, notifyDataSetChanged, updateClickBut and onPageSelected.
         */
        private boolean selected;
        private String tabName;

        public TabInfo(String tabName) {
            this.tabName = tabName;
        }
    }
}
