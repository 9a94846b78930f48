/*
 * Shows a grid of colour swatches followed by add and delete buttons, tracks which swatch is
 * checked, and reports add, delete and edit events to an OnAddColorListener. A single list,
 * colorInfos, holds the real colours first and then pseudo entries flagged isAdd or isDelete. The
 * inner ColorAdapter is built on that list, and every mutating method ends with
 * notifyDataSetChanged. Methods that append a colour keep a fixed order: strip the pseudo entries
 * with clearAddBtn and clearDeleteBtn, change the colours, then call addBtn so the buttons return
 * at the end, chosen by the new colour count. getColorInfos gives callers the colours without the
 * pseudo entries.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CheckColorInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ColorCheckListView extends RelativeLayout implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = ColorCheckListView.class.getSimpleName();
    private Context mContext;
    private RecyclerView rcColor;
    private ColorAdapter colorAdapter;
    /**
     * Backing list of the adapter: real colours first, then the add and delete pseudo entries
     * appended by addBtn.
     */
    private List<CheckColorInfo> colorInfos = new ArrayList<>();
    public OnAddColorListener listener;
    /**
     * Colour-count bounds read by addBtn to pick which buttons appear; a change takes effect on
     * the next addBtn call.
     */
    public int minSize = 2;

    public int maxSize = 7;

    public ColorCheckListView(Context context) {
        super(context);
        init(context);
    }

    public ColorCheckListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public ColorCheckListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorBlockListView);
        typedArray.recycle();
    }

    private void init(Context context) {
        this.mContext = context;
        View myView = LayoutInflater.from(context).inflate(R.layout.view_color_block, this, true);
        rcColor = myView.findViewById(R.id.rc_colors);
        // Seeds the empty list with an add entry, so a fresh view shows only the add button.
        addAddBtn();
        // Nine swatches per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 9);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcColor.setLayoutManager(gridLayoutManager);
        colorAdapter = new ColorAdapter(colorInfos);
        rcColor.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(this);
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CheckColorInfo info = ((CheckColorInfo) adapter.getItem(position));
        if (info.isAdd) {
            if (listener != null) listener.addColor();
        } else {
            if (info.isDelete) {
                CheckColorInfo curCh = null;
                for (CheckColorInfo c : colorInfos) {
                    if (c.isCheck) {
                        curCh = c;
                        break;
                    }
                }
                // If no colour is checked, curCh stays null, delColor returns at once, and the
                // listener still receives deleteColor(null).
                delColor(curCh);
                if (listener != null) listener.deleteColor(curCh);
            } else {
                // Only the first checked entry is cleared, so the selection stays single as long
                // as no more than one was checked before.
                for (CheckColorInfo c : colorInfos) {
                    if (c.isCheck) {
                        c.isCheck = false;
                        break;
                    }
                }
                info.isCheck = true;
                colorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes a colour, then strips the pseudo entries so the last element is a real colour that
     * can be checked, then rebuilds the buttons. Example with minSize 2 and maxSize 7: colours A,
     * B, C with C checked, plus add and delete; deleting C leaves A and B with B checked and only
     * the add button, since 2 <= minSize.
     */
    public void delColor(CheckColorInfo info) {
        if (info == null) return;
        colorInfos.remove(info);
        clearAddBtn();
        clearDeleteBtn();
        if (!colorInfos.isEmpty()) {
            colorInfos.get(colorInfos.size() - 1).isCheck = true;
        }
        addBtn();
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces all colours, checks the last one given and appends the buttons; check flags already
     * set on the incoming items are left as they are. A null or empty list yields just the add
     * button while minSize is not negative.
     */
    public void addColors(List<CheckColorInfo> colorInfos) {
        this.colorInfos.clear();
        if (colorInfos != null)
            this.colorInfos.addAll(colorInfos);

        if (!this.colorInfos.isEmpty()) {
            this.colorInfos.get(this.colorInfos.size() - 1).isCheck = true;
        }
        addBtn();
        if (colorAdapter != null)
            colorAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the list to one checked colour, or to no colour when given null, then appends the
     * buttons.
     */
    public void addBgColor(CheckColorInfo checkColorInfo) {
        colorInfos.clear();
        if (checkColorInfo != null) {
            checkColorInfo.isCheck = true;
            this.colorInfos.add(checkColorInfo);
        }
        addBtn();
        if (colorAdapter != null)
            colorAdapter.notifyDataSetChanged();
    }

    /**
     * Appends an RGB colour as the new selection. The buttons are stripped first so the colour
     * lands before them, and every other colour is unchecked.
     */
    public void addRgbColor(int rgb) {
        clearAddBtn();
        clearDeleteBtn();
        setUnSelect();
        this.colorInfos.add(new CheckColorInfo(rgb, true));
        addBtn();
        if (colorAdapter != null)
            colorAdapter.notifyDataSetChanged();
    }

    public void addCctColor(int cct, int bright) {
        clearAddBtn();
        clearDeleteBtn();
        setUnSelect();
        this.colorInfos.add(new CheckColorInfo(cct, bright, true, true));
        addBtn();
        if (colorAdapter != null)
            colorAdapter.notifyDataSetChanged();
    }

    public void addLumColor(int lum, int bright) {
        clearAddBtn();
        clearDeleteBtn();
        setUnSelect();
        // A brightness of 0 is stored as 1, the same floor ColorPickerMergeView applies to its lum
        // slider.
        if (bright == 0) bright = 1;
        this.colorInfos.add(new CheckColorInfo(lum, bright, false, true));
        addBtn();
        if (colorAdapter != null)
            colorAdapter.notifyDataSetChanged();
    }

    public void setUnSelect() {
        for (CheckColorInfo info : colorInfos) {
            info.isCheck = false;
        }
    }

    /**
     * Replaces all colours without touching any check flags; unlike addColors, passing null throws
     * NullPointerException from addAll.
     */
    public void addColorInfos(List<CheckColorInfo> colorInfos) {
        this.colorInfos.clear();
        this.colorInfos.addAll(colorInfos);
        addBtn();
        if (colorAdapter != null)
            colorAdapter.notifyDataSetChanged();
    }

    /**
     * Appends button entries based on the current size, so callers must have removed any earlier
     * pseudo entries first. With maxSize 1, the single slot shows add when empty and delete when
     * filled. Otherwise, with minSize 2 and maxSize 7: 0 to 2 colours give add only, 3 to 6 give
     * add then delete, and 7 gives delete only; a count above maxSize also gets both.
     */
    public void addBtn() {
        if (maxSize == 1) {
            if (colorInfos.size() < maxSize) {
                addAddBtn();
            } else {
                addDeleteBtn();
            }
        } else {
            if (colorInfos.size() <= minSize) {
                addAddBtn();
            } else if (colorInfos.size() == maxSize) {
                addDeleteBtn();
            } else {
                addAddBtn();
                addDeleteBtn();
            }
        }
    }


    public void addAddBtn() {
        CheckColorInfo checkColorInfo = new CheckColorInfo(true, false);
        colorInfos.add(checkColorInfo);
    }

    public void addDeleteBtn() {
        CheckColorInfo checkColorInfo = new CheckColorInfo(false, true);
        colorInfos.add(checkColorInfo);
    }

    /**
     * Copies nColorInfo into the first checked colour via coverInfo. The listener is told only
     * when isRealUpdate is set, while the grid redraws in every case, so calls with false still
     * refresh the swatch without notifying.
     */
    public void updateSelectColor(CheckColorInfo nColorInfo, boolean isRealUpdate) {
        for (CheckColorInfo c : colorInfos) {
            if (c.isCheck) {
                c.coverInfo(nColorInfo);
                if (isRealUpdate && listener != null)
                    listener.upUpdateColor();
                break;
            }
        }
        if (colorAdapter != null)
            colorAdapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first add entry found; the removal happens after the loop so the list is
     * not modified while it is being iterated.
     */
    public void clearAddBtn() {
        CheckColorInfo info = null;
        for (CheckColorInfo checkColorInfo : colorInfos) {
            if (checkColorInfo.isAdd) {
                info = checkColorInfo;
                break;
            }
        }
        if (info != null)
            colorInfos.remove(info);
    }

    public void clearDeleteBtn() {
        CheckColorInfo info = null;
        for (CheckColorInfo checkColorInfo : colorInfos) {
            if (checkColorInfo.isDelete) {
                info = checkColorInfo;
                break;
            }
        }
        if (info != null)
            colorInfos.remove(info);
    }

    /**
     * Returns a new list of the real colours, skipping pseudo entries; the CheckColorInfo objects
     * are the same ones the grid shows.
     */
    public List<CheckColorInfo> getColorInfos() {
        List<CheckColorInfo> checkColorInfos = new ArrayList<>();
        for (CheckColorInfo info : colorInfos) {
            if (!info.isAdd && !info.isDelete) {
                checkColorInfos.add(info);
            }
        }
        return checkColorInfos;
    }

    public class ColorAdapter extends BaseQuickAdapter<CheckColorInfo, BaseViewHolder> {
        public ColorAdapter(List<CheckColorInfo> data) {
            super(R.layout.item_color_block, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckColorInfo item) {
            // The check mark follows isCheck for every entry kind, buttons included.
            helper.setVisible(R.id.color_check, item.isCheck);

            if (item.isAdd) {
                helper.setBackgroundRes(R.id.color_value, R.mipmap.icon_add_color_round);
            } else if (item.isDelete) {
                helper.setBackgroundRes(R.id.color_value, R.mipmap.icon_delete_color_round);
            } else {
                helper.setBackgroundRes(R.id.color_value, R.drawable.shape_check_color_oval);
                // mutate gives this view its own drawable state, so setting one swatch's colour
                // does not recolour others that use the same resource.
                GradientDrawable drawable = ((GradientDrawable) helper.getView(R.id.color_value).getBackground().mutate());
                // Forces full opacity: an item.colorValue of 0x00FF8800 is drawn as 0xFFFF8800.
                drawable.setColor(item.colorValue | 0xff000000);
            }
        }
    }

    public void setOnAddColorListener(OnAddColorListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps on the add entry, for deletion of a colour (possibly null, see
     * onItemClick), and for updateSelectColor calls with isRealUpdate set.
     */
    public interface OnAddColorListener {
        void addColor();

        void deleteColor(CheckColorInfo info);

        void upUpdateColor();
    }
}
