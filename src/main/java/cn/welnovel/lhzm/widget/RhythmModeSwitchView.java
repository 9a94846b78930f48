/*
 * Builds a ViewPager with one or two pages of selectable effect modes: a coloured page always, and
 * a white page when requested. setPageData inflates the pages, labels them from the supplied name
 * lists and wires each tile's click to clickSelectedMode. A single selectedView is shared across
 * both pages, so only one tile in either page is highlighted at a time. Each click maps the tile's
 * view id to an entry of mirageIds or whiteIds, stores it in modeId and passes it to
 * OnModeSwitchListener. The two indicator lines track whether page 0 or page 1 is showing.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.library.utils.LogUtil;

import java.util.ArrayList;

public class RhythmModeSwitchView extends MyViewParentRelativeLayout implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.view_page)
    ViewPager viewPager;

    /**
     * Pages in display order: index 0 is the coloured page, and index 1 is the white page when it
     * is shown.
     */
    private ArrayList<View> layoutPages;

    private CustomPagerAdapter pagerAdapter;

    private boolean isShowWhitePage;

    private boolean isMoreRhythmMode;

    private ArrayList<String> mirageNames;
    private ArrayList<String> whiteNames;
    private ArrayList<Integer> mirageIds;
    private ArrayList<Integer> whiteIds;

    @BindView(R.id.indicator_line1)
    View indicatorLine1;
    @BindView(R.id.indicator_line2)
    View indicatorLine2;
    @BindView(R.id.ll_indicator)
    View llIndicator;

    /**
     * The one highlighted tile across both pages; clicking another tile clears this one first.
     */
    private View selectedView;
    private OnModeSwitchListener onModeSwitchListener;
    /**
     * The last chosen mode id returned by getEffectMode. It is 0 until setPageData finds a
     * non-empty mirageIds list.
     */
    private int modeId;

    public RhythmModeSwitchView(Context context) {
        super(context);
        mContext = context;
    }

    public RhythmModeSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public RhythmModeSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        // Obtains and immediately recycles the typed array; no attribute value is read.
        context.obtainStyledAttributes(attrs,
                R.styleable.RhythmModeSwitchView).recycle();
    }

    @Override
    public void init(Context context) {
        layoutPages = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rhythm_mode_switch;
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indicatorLine1.setSelected(position == 0);
        indicatorLine2.setSelected(position == 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelect(int pos) {

    }

    public int getEffectMode() {
        return modeId;
    }

    /**
     * Call this after the ViewPager and indicator views are bound. Each call appends to the list
     * created in init() rather than replacing it.
     */
    public void setPageData(boolean isShowWhitePage, boolean isMoreRhythmMode, ArrayList<String> mirageNames, ArrayList<String> whiteNames, ArrayList<Integer> mirageIds, ArrayList<Integer> whiteIds) {

        this.mirageNames = mirageNames;
        this.whiteNames = whiteNames;
        this.mirageIds = mirageIds;
        this.whiteIds = whiteIds;

        // The two flags are stored before setMirageView runs, because it reads them to decide
        // whether the title and the more-modes row are visible.
        this.isShowWhitePage = isShowWhitePage;
        this.isMoreRhythmMode = isMoreRhythmMode;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (isShowWhitePage) {
            //add pages
            View coloredLayout = layoutInflater.inflate(R.layout.view_rhythm_mode_list_colored, null);
            View whiteLayout = layoutInflater.inflate(R.layout.view_rhythm_mode_list_white, null);

            layoutPages.add(coloredLayout);
            layoutPages.add(whiteLayout);

            setMirageView(coloredLayout);
            setWhiteView(whiteLayout);

        } else {
            View coloredLayout = layoutInflater.inflate(R.layout.view_rhythm_mode_list_colored, null);

            layoutPages.add(coloredLayout);

            setMirageView(coloredLayout);

        }

        pagerAdapter = new CustomPagerAdapter(mContext, layoutPages);

        // With at most two pages, a limit of 3 keeps every page attached, so tile selection state
        // is never lost to page recycling.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Page 0 is shown first, so its indicator starts selected before any page-change callback
        // arrives.
        indicatorLine1.setSelected(true);
        llIndicator.setVisibility(isShowWhitePage ? VISIBLE : GONE);
    }

    public void setMirageView(View coloredLayout) {
        View coloredTitle = coloredLayout.findViewById(R.id.title_colored);
        View moreModesView = coloredLayout.findViewById(R.id.ll_more_modes);
        coloredTitle.setVisibility(isShowWhitePage ? VISIBLE : GONE);
        moreModesView.setVisibility(isMoreRhythmMode ? VISIBLE : GONE);

        View coloredMode1 = coloredLayout.findViewById(R.id.colored_mode_1);
        View coloredMode2 = coloredLayout.findViewById(R.id.colored_mode_2);
        View coloredMode3 = coloredLayout.findViewById(R.id.colored_mode_3);
        View coloredMode4 = coloredLayout.findViewById(R.id.colored_mode_4);
        View coloredMode5 = coloredLayout.findViewById(R.id.colored_mode_5);
        View coloredMode6 = coloredLayout.findViewById(R.id.colored_mode_6);
        View coloredMode7 = coloredLayout.findViewById(R.id.colored_mode_7);
        View coloredMode8 = coloredLayout.findViewById(R.id.colored_mode_8);

        // Coloured mode 1 is preselected on every build. Its id becomes modeId only if mirageIds
        // has entries; otherwise modeId keeps its earlier value.
        coloredMode1.setSelected(true);
        selectedView = coloredMode1;

        if (!ListUtil.isEmpty(mirageIds)) {
            modeId = mirageIds.get(0);
        }

        // The click target is the enclosing ll_ container, but the inner colored_mode_N view is
        // what gets highlighted and what getModeId maps by id.
        coloredLayout.findViewById(R.id.ll_colored_mode_1).setOnClickListener(v -> clickSelectedMode(coloredMode1, true));

        coloredLayout.findViewById(R.id.ll_colored_mode_2).setOnClickListener(v -> clickSelectedMode(coloredMode2, true));

        coloredLayout.findViewById(R.id.ll_colored_mode_3).setOnClickListener(v -> clickSelectedMode(coloredMode3, true));

        coloredLayout.findViewById(R.id.ll_colored_mode_4).setOnClickListener(v -> clickSelectedMode(coloredMode4, true));

        coloredLayout.findViewById(R.id.ll_colored_mode_5).setOnClickListener(v -> clickSelectedMode(coloredMode5, true));

        coloredLayout.findViewById(R.id.ll_colored_mode_6).setOnClickListener(v -> clickSelectedMode(coloredMode6, true));

        coloredLayout.findViewById(R.id.ll_colored_mode_7).setOnClickListener(v -> clickSelectedMode(coloredMode7, true));

        coloredLayout.findViewById(R.id.ll_colored_mode_8).setOnClickListener(v -> clickSelectedMode(coloredMode8, true));

        TextView coloredModeName1 = coloredLayout.findViewById(R.id.colored_mode_name_1);
        TextView coloredModeName2 = coloredLayout.findViewById(R.id.colored_mode_name_2);
        TextView coloredModeName3 = coloredLayout.findViewById(R.id.colored_mode_name_3);
        TextView coloredModeName4 = coloredLayout.findViewById(R.id.colored_mode_name_4);

        // Only four name views exist on the coloured page, so tiles 5 to 8 keep the text from the
        // layout.
        setModeName(coloredModeName1, coloredModeName2, coloredModeName3, coloredModeName4, true);
    }

    public void setWhiteView(View lightLayout) {
        View whiteMode1 = lightLayout.findViewById(R.id.white_mode_1);
        View whiteMode2 = lightLayout.findViewById(R.id.white_mode_2);
        View whiteMode3 = lightLayout.findViewById(R.id.white_mode_3);
        View whiteMode4 = lightLayout.findViewById(R.id.white_mode_4);

        lightLayout.findViewById(R.id.ll_white_mode_1).setOnClickListener(v -> clickSelectedMode(whiteMode1, false));

        lightLayout.findViewById(R.id.ll_white_mode_2).setOnClickListener(v -> clickSelectedMode(whiteMode2, false));

        lightLayout.findViewById(R.id.ll_white_mode_3).setOnClickListener(v -> clickSelectedMode(whiteMode3, false));

        lightLayout.findViewById(R.id.ll_white_mode_4).setOnClickListener(v -> clickSelectedMode(whiteMode4, false));

        TextView whiteModeName1 = lightLayout.findViewById(R.id.white_mode_name_1);
        TextView whiteModeName2 = lightLayout.findViewById(R.id.white_mode_name_2);
        TextView whiteModeName3 = lightLayout.findViewById(R.id.white_mode_name_3);
        TextView whiteModeName4 = lightLayout.findViewById(R.id.white_mode_name_4);

        setModeName(whiteModeName1, whiteModeName2, whiteModeName3, whiteModeName4, false);
    }

    public void clickSelectedMode(View newSelectedView, boolean isMirage) {
        // If the list for the tapped page is empty, the tap is ignored and the previous highlight
        // stays as it was.
        if (isMirage && ListUtil.isEmpty(mirageIds)) {
            return;
        }

        if (!isMirage && ListUtil.isEmpty(whiteIds)) {
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = newSelectedView;
        selectedView.setSelected(true);

        // modeId is refreshed only when a listener is registered; with no listener, the highlight
        // moves but getEffectMode keeps the old value.
        if (onModeSwitchListener != null) {
            modeId = getModeId(selectedView);
            LogUtil.e("clickSelectedMode:" + modeId);
            onModeSwitchListener.onModeSwitch(isMirage, modeId);
        }
    }

    /**
     * Maps a tile's view id to its position in the matching id list. For example, colored_mode_3
     * returns mirageIds.get(2), and white_mode_4 returns whiteIds.get(3). Any other id returns 0.
     */
    public int getModeId(View newSelectedView) {
        switch (newSelectedView.getId()) {
            case R.id.colored_mode_1:
                return mirageIds.get(0);
            case R.id.colored_mode_2:
                return mirageIds.get(1);
            case R.id.colored_mode_3:
                return mirageIds.get(2);
            case R.id.colored_mode_4:
                return mirageIds.get(3);
            case R.id.colored_mode_5:
                return mirageIds.get(4);
            case R.id.colored_mode_6:
                return mirageIds.get(5);
            case R.id.colored_mode_7:
                return mirageIds.get(6);
            case R.id.colored_mode_8:
                return mirageIds.get(7);

            case R.id.white_mode_1:
                return whiteIds.get(0);
            case R.id.white_mode_2:
                return whiteIds.get(1);
            case R.id.white_mode_3:
                return whiteIds.get(2);
            case R.id.white_mode_4:
                return whiteIds.get(3);
            default:
                return 0x00;
        }
    }

    /**
     * A non-empty list must hold at least four names, because indices 0 to 3 are read
     * unconditionally. An empty list leaves all four labels unchanged.
     */
    public void setModeName(TextView modeName1, TextView modeName2, TextView modeName3, TextView modeName4, boolean isMirage) {
        if (isMirage) {
            if (ListUtil.isEmpty(mirageNames)) {
                return;
            }
            modeName1.setText(mirageNames.get(0));
            modeName2.setText(mirageNames.get(1));
            modeName3.setText(mirageNames.get(2));
            modeName4.setText(mirageNames.get(3));
        } else {
            if (ListUtil.isEmpty(whiteNames)) {
                return;
            }
            modeName1.setText(whiteNames.get(0));
            modeName2.setText(whiteNames.get(1));
            modeName3.setText(whiteNames.get(2));
            modeName4.setText(whiteNames.get(3));
        }
    }

    /**
     * Serves prebuilt page views instead of creating them, so the same View objects persist across
     * instantiate and destroy cycles.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<View> layoutPages;

        public CustomPagerAdapter(Context context, ArrayList<View> layoutPages) {
            this.context = context;
            this.layoutPages = layoutPages;
        }

        @Override
        public int getCount() {
            return layoutPages != null ? layoutPages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = layoutPages.get(position);
            // A view can have only one parent, so a page still attached to an earlier container is
            // detached before it is added again.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public void setOnModeSwitchListener(OnModeSwitchListener onModeSwitchListener) {
        this.onModeSwitchListener = onModeSwitchListener;
    }

    public interface OnModeSwitchListener {
        void onModeSwitch(boolean isMirage, int modeId);
    }

}
