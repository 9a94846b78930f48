/*
 * Shows a swipeable onboarding pager. setGuide turns each drawable id into a full-size ImageView
 * page, attaches the pages through the inner adapter and builds one indicator dot per page. Page
 * changes reach onPageSelected, which recolours the dots, swaps the dot row for the start button
 * on the last page and refreshes the two caption TextViews through setDesc. The start button
 * reports to the OnClickStartListener passed to setGuide. setGuide must run before any page
 * change, because imageIdArray and ivPointArray are only filled there.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePageView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public Context context;
    private ViewPager vp;
    private ImageView iv_point;
    private ViewGroup vg;
    /**
     * Start button, shown only on the last page; its clicks go to onClick.
     */
    private TextView ib_start;
    /**
     * 存放引导页面的数组图片
     */
    private int[] imageIdArray;
    /**
     * 引导页面的view集合
     */
    private List<View> viewList;
    /**
     * 引导页面中的圆点
     */
    private ImageView[] ivPointArray;
    /**
     * 分别为选中和默认状态的圆点图标
     */
    private int checkViewId, normalViewId;
    /**
     * Callback for the start button; it may be null, in which case clicks do nothing.
     */
    private OnClickStartListener listener;

    public GuidePageView(Context context) {
        super(context);
        init(context, null);
    }

    public GuidePageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GuidePageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        checkViewId = R.drawable.shape_guide_oval_check;
        normalViewId = R.drawable.shape_guide_oval_normal;
        context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBarView).recycle();
        // attachToRoot is true, so the layout's children become children of this RelativeLayout,
        // which is why the lookups below can call findViewById on this view directly.
        View inflate = LayoutInflater.from(context).inflate(R.layout.widget_guide_view, this, true);
        vp = inflate.findViewById(R.id.vp_guide);
        vg = findViewById(R.id.guide_ll_point);
        ib_start = findViewById(R.id.guide_ib_start);
        descOne =findViewById(R.id.desc_one);
        descTwo =findViewById(R.id.desc_two);
        ib_start.setOnClickListener(this);
    }

    /**
     * Entry point: stores the listener, then builds the pages and dots; a second call appends
     * another set of dots to the dot row, since initPoint never clears vg.
     */
    public void setGuide(int[] resId,OnClickStartListener listener) {
        this.listener = listener;
        initViewPager(resId);

    }

    /**
     * 初始化滑动页面
     */
    private void initViewPager(final int[] resId) {
        imageIdArray = resId;
        //实例化页面数组
        viewList = new ArrayList<>();
        //循环新建图片并且放到引导页面数组中
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Each page is a plain ImageView with the drawable as its background, one per id in array
        // order; an empty array yields zero pages and no dots.
        for (int id : resId) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(id);
            viewList.add(imageView);
        }
        GuidePageAdapter guidePageAdapter = new GuidePageAdapter(viewList);
        vp.setAdapter(guidePageAdapter);
        vp.addOnPageChangeListener(this);
        // No page-change event has happened yet, so the first page's captions are set here by
        // hand.
        setDesc(0);
        //初始化点
        initPoint();

    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks the selected dot with checkViewId and every other dot with normalViewId; position
        // indexes ivPointArray, which holds one entry per page.
        int size = imageIdArray.length;
        for (int i = 0; i < size; i++) {
            ivPointArray[position]
                    .setBackgroundResource(checkViewId);
            // 背景不为选中的点都设置为默认从Drawable中获取
            if (position != i) {
                ivPointArray[i]
                        .setBackgroundResource(normalViewId);
            }
        }
        // Example with three pages: position 2 equals length - 1, so the start button shows and
        // the dot row is taken out of layout with GONE; positions 0 and 1 do the reverse.
        if (position == imageIdArray.length - 1) {
            ib_start.setVisibility(VISIBLE);
            vg.setVisibility(GONE);
        } else {
            ib_start.setVisibility(GONE);
            vg.setVisibility(VISIBLE);
        }
        setDesc(position);
    }
    private TextView descOne,descTwo;
    /**
     * Picks a caption pair by position: first page, last page or any middle page. The first-page
     * test runs first, so a single-page guide shows the first-page captions, and a two-page guide
     * never shows the middle pair.
     */
    public void setDesc(int position){
        String desc1="";
        String desc2="";
        if (position==0){
            desc1=context.getResources().getString(R.string.common_frame_225);
            desc2=context.getResources().getString(R.string.common_frame_226);
        }else if (position==imageIdArray.length-1){
            desc1=context.getResources().getString(R.string.common_frame_229);
            desc2=context.getResources().getString(R.string.common_frame_230);
        }else{
            desc1=context.getResources().getString(R.string.common_frame_227);
            desc2=context.getResources().getString(R.string.common_frame_228);
        }
        descOne.setText(desc1);
        descTwo.setText(desc2);
    }

    /**
     * 初始化圆点
     */
    private void initPoint() {
        // One dot per page, 9dp square with 7dp left and right margins, converted to pixels for
        // the device density; only the first dot starts checked, to match the initial page.
        ivPointArray = new ImageView[viewList.size()];
        // 循环取得小点图片
        for (int i = 0; i < viewList.size(); i++) {
            // 新建一个圆点
            iv_point = new ImageView(context);
            iv_point.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int w = Dp2PxUtil.dip2px(context, 9);
            int m=Dp2PxUtil.dip2px(context, 7);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
            params.setMargins(m, 0, m, 0);
            iv_point.setLayoutParams(params);
            ivPointArray[i] = iv_point;
            // 第一个点为选中状态，其余为默认状态
            if (i == 0) {
                ivPointArray[i].setBackgroundResource(checkViewId);
            } else {
                ivPointArray[i].setBackgroundResource(
                        normalViewId);
            }

            // 给linearLayout添加子元素
            vg.addView(ivPointArray[i]);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the start button gets this listener in init, so the single case covers every click.
        switch (v.getId()) {
            case R.id.guide_ib_start:
                if (listener != null) {
                    listener.call();
                }
                break;
        }
    }

    /**
     * Adapter over the prebuilt page list. instantiateItem adds the stored View itself to the
     * container and returns it as the page key, destroyItem removes that same view, and
     * isViewFromObject compares by identity, so each page View is reused and not recreated.
     */
    public class GuidePageAdapter extends PagerAdapter {
        private List<View> viewList;

        public GuidePageAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return viewList != null ? viewList.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Implemented by the host to react when the user taps the start button on the last page.
     */
    public interface OnClickStartListener {
        void call();
    }
}
