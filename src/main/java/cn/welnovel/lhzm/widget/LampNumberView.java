/*
 * Shows a grid of numbered color swatches in a RecyclerView; the column count, title, check marks,
 * numbers and swatch size come from XML attributes. The view owns the colorInfos list and hands
 * that same list to its adapter, so methods that edit it only need to notify the adapter
 * afterwards. A tap marks one swatch as checked when check marks are enabled, then reports the
 * item and its position to a ColorBlockListener. Long presses are consumed without action.
 * ColorInfo holds each swatch's index, color, luminance and check flag.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;

import java.util.ArrayList;
import java.util.List;

public class LampNumberView extends RelativeLayout implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    private ChooseLightColorAdapter adapter;
    /**
     * Shared by reference with the adapter: replace its contents, not the field, or the adapter
     * stops seeing changes.
     */
    private List<ColorInfo> colorInfos = new ArrayList<>();
    private Context mContext;
    /**
     * Screen width in pixels, read once in init; used to size the check marks relative to the
     * column count.
     */
    private int widthPixels;
    private static final String TAG = "LampNumberView";
    private int spanCount;
    private ColorBlockListener listener;
    private TextView tvTitle;
    private RecyclerView rcColor;
    private boolean showTitle;
    private boolean showCheck;
    private boolean showNumber;
    private String titleCount;
    private int viewSizeDp;
    public LampNumberView(Context context) {
        super(context);
        initAttrsAndDefault(context, null);
        init(context);
    }

    public LampNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public LampNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LampNumberView);
        // Indexes follow the LampNumberView styleable order. Defaults are 6 columns, title, checks
        // and numbers shown, and 35 dp swatches.
        spanCount = a.getInt(4, 6);
        showTitle = a.getBoolean(3, true);
        showCheck = a.getBoolean(1, true);
        showNumber = a.getBoolean(2, true);
        // Null when the attribute is absent; init replaces the layout's title text only when this
        // is non-empty.
        titleCount = a.getString(0);
        viewSizeDp = a.getInt(5, 35);
        a.recycle();
    }


    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_lamp_number, this, true);
        rcColor = view.findViewById(R.id.rc_colors);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (!StringUtil.isEmpty(titleCount)){
            tvTitle.setText(titleCount);
        }
        // Vertical grid, so items fill rows of spanCount and scroll downward.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcColor.setLayoutManager(gridLayoutManager);
        adapter = new ChooseLightColorAdapter(colorInfos);
        rcColor.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }

    private void setViewSize(View v, boolean isMargin) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Splits the screen width into spanCount + 3 parts: 1080 px with 6 columns gives 1080 / 9
        // = 120 px, plus 3 dp when isMargin. The height copies the width to make a square.
        layoutParams.width = widthPixels / (spanCount + 3) + (isMargin ? Dp2PxUtil.dip2px(mContext, 3) : 0);
        layoutParams.height = layoutParams.width;
        v.setLayoutParams(layoutParams);
    }

    /**
     * 设置颜色
     */
    public void setColorInfos(List<ColorInfo> colors) {
        colorInfos.clear();
        // Copies the caller's items into the owned list, so later edits to the caller's list do
        // not reach the grid; the ColorInfo objects themselves are shared.
        colorInfos.addAll(colors);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置颜色
     */
    public void updataColorInfo(ColorInfo colors) {
        // Matches on index and updates only the first match; an unmatched index changes nothing
        // and triggers no refresh. Both ColorInfo constructors leave index at 0 unless setIndex is
        // called, so such items all match the first zero-index entry.
        for (ColorInfo bean : colorInfos) {
            if (colors.getIndex() == bean.getIndex()) {
                bean.setColor(colors.getColor());
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    //item 点击
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data, which is colorInfos.
        ColorInfo ColorInfo = (ColorInfo) adapter.getItem(position);
        if (showCheck) {
            setCheckUI(ColorInfo);
        }
        // The listener is called whether or not check marks are enabled.
        if(listener != null){
            listener.checkItem(ColorInfo,position);
        }
    }

    public void setCheckUI(ColorInfo colorInfo) {
        for (ColorInfo bean : colorInfos) {
            // ColorInfo does not override equals, so this compares identity. Only the same
            // instance gets checked, and passing an object not in the list clears every check.
            if (bean.equals(colorInfo)) {
                bean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setColorBlockListener (ColorBlockListener listener) {
        this.listener = listener;
    }
    //item 长按
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // Returning true consumes the long press so it is not also handled as a click; nothing
        // else happens.
        return true;
    }

    public class ChooseLightColorAdapter extends BaseQuickAdapter<ColorInfo, BaseViewHolder> {
        public ChooseLightColorAdapter(List<ColorInfo> data) {
            super(R.layout.item_lamp_number, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ColorInfo item) {
            // The check mark shows only when both the view-level flag and the item's own flag are
            // true.
            helper.setVisible(R.id.iv_check, showCheck && item.isCheck);
            // The number is the 1-based position in the list, not ColorInfo.index.
            helper.setText(R.id.tv_number, String.valueOf(helper.getLayoutPosition() + 1));
            // mutate() gives this item its own drawable state, so setting its color does not
            // recolor other swatches that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.iv_color).getBackground().mutate();
            // OR-ing in a full alpha byte forces opacity: 0x00FF0000 becomes 0xFFFF0000.
            drawable.setColor(item.color | 0xff000000);
            helper.setVisible(R.id.tv_number, showNumber);
            setViewSize(helper.getView(R.id.iv_check), true);
            // The square size set here for iv_color is replaced just below by viewSizeDp, so the
            // swatch ends up viewSizeDp by viewSizeDp; only iv_check keeps the screen-based size.
            setViewSize(helper.getView(R.id.iv_color), false);
            // This cast holds only while iv_color sits inside a RelativeLayout in
            // item_lamp_number.
            RelativeLayout.LayoutParams  layoutParams  = (RelativeLayout.LayoutParams) helper.getView(R.id.iv_color).getLayoutParams();
            layoutParams.height = Dp2PxUtil.dip2px(LampNumberView.this.getContext(),viewSizeDp);
            layoutParams.width  = Dp2PxUtil.dip2px(LampNumberView.this.getContext(),viewSizeDp);
            helper.getView(R.id.iv_color).setLayoutParams(layoutParams);

        }
    }

    public interface ColorBlockListener {
        void checkItem(ColorInfo item,int position);
    }

    public static class ColorInfo {
        public int index;
        public int color;
        public int lum;
        public boolean isCheck;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getLum() {
            return lum;
        }

        public void setLum(int lum) {
            this.lum = lum;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * index and lum stay 0 and isCheck stays false until they are set.
         */
        public ColorInfo(int color) {
            this.color = color;
        }

        public ColorInfo(int color, boolean isCheck) {
            this.color = color;
            this.isCheck = isCheck;
        }
    }
}
