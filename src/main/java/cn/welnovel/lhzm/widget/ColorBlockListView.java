/*
 * Keeps an editable grid of color blocks. colorInfos holds the real colors followed by an add
 * block and, for icon type 4, a delete block, and ChooseLightColorAdapter draws that list in a
 * vertical GridLayoutManager. Most edits follow the same order: remove the add and delete blocks,
 * change the real colors, append the blocks again so they stay at the end, then redraw with
 * notifyDataSetChanged. Taps and long presses come back through the adapter's listeners and go on
 * to a ColorBlockListener, which is asked to supply a color and receives the real colors after
 * each add or delete.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.ChooseLightColorAdapter;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用色块编辑
 */
public class ColorBlockListView extends RelativeLayout implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Of these icon types, only ADD_COLOR_ICON_TYPE4 changes behavior in this class: it adds a
     * delete block, ignores long presses and keeps the selection in setUnselectedStatus.
     */
    public static final int ADD_COLOR_ICON_TYPE1 = 1;
    public static final int ADD_COLOR_ICON_TYPE2 = 2;
    public static final int ADD_COLOR_ICON_TYPE3 = 3;
    public static final int ADD_COLOR_ICON_TYPE4 = 4;
    public static final String TAG = "ColorBlockListView";

    private Context mContext;
    private RecyclerView rcColor;
    private ChooseLightColorAdapter adapter;
    /**
     * This is the list given to the adapter, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<ColorInfo> colorInfos = new ArrayList<>();
    /**
     * True while long-press delete mode is on; setUnDeleteStatus does nothing unless it is set.
     */
    public boolean isEditDelete;
    /**
     * Set by any item tap and cleared by setUnselectedStatus, which does nothing unless it is set.
     */
    public boolean isEditChoose;
    private ColorBlockListener listener;
    private int deleteSize;
    private int blockSize;
    private int spanCount;
    private int colorStyle;
    private int colorShape;
    /**
     * Only used for icon type 4: the delete block is appended while there are more than minSize
     * real colors.
     */
    public int minSize;
    private int maxNum;
    private boolean isNeedAddBtn;
    private boolean isNeedAddDelete;
    private boolean isNeedSelected;
    private boolean isNeedPrompt;
    private int addColorIconType;

    public ColorBlockListView(Context context) {
        super(context);
        initAttrsAndDefault(context, null);
        init(context);
    }

    /**
     * Every constructor reads the attributes; without XML attributes the defaults apply.
     */
    public ColorBlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public ColorBlockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorBlockListView);
        spanCount = ta.getInt(R.styleable.ColorBlockListView_block_span, 7);
        blockSize = ta.getInt(R.styleable.ColorBlockListView_block_size, 20);
        deleteSize = ta.getInt(R.styleable.ColorBlockListView_delete_size, 13);
        maxNum = ta.getInt(R.styleable.ColorBlockListView_block_max_num, 6);
        colorStyle = ta.getInt(R.styleable.ColorBlockListView_block_style, 1);
        colorShape = ta.getInt(R.styleable.ColorBlockListView_block_shape, 1);
        isNeedAddDelete = ta.getBoolean(R.styleable.ColorBlockListView_delete, true);
        isNeedAddBtn = ta.getBoolean(R.styleable.ColorBlockListView_add, false);
        isNeedSelected = ta.getBoolean(R.styleable.ColorBlockListView_need_selectd, true);
        isNeedPrompt = ta.getBoolean(R.styleable.ColorBlockListView_is_need_prompt, true);
        addColorIconType = ta.getInt(R.styleable.ColorBlockListView_block_add_color_type, ADD_COLOR_ICON_TYPE1);
        minSize = ta.getInt(R.styleable.ColorBlockListView_block_min_size, 2);
        ta.recycle();
    }

    private void init(Context context) {
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_color_block, this, true);
        rcColor = (RecyclerView) v.findViewById(R.id.rc_colors);
        // The list is seeded before the adapter is built, so the first draw already shows the
        // blocks; with the default attributes (delete on, type 1) it starts as a single add block.
        addDefaultBlockColor();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcColor.setLayoutManager(gridLayoutManager);
        adapter = new ChooseLightColorAdapter(colorInfos, colorStyle, colorShape, blockSize, deleteSize, addColorIconType);
        rcColor.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ColorInfo colorInfo = (ColorInfo) adapter.getItem(position);
        if (colorInfo == null) return;
        isEditChoose = true;

        // onItemLongClick sets isDelete on every entry, including the add block, so in delete mode
        // a tap either removes that color or, on the add block, leaves delete mode and asks for a
        // new color.
        if (colorInfo.isDelete) {
            if (colorInfo.colorValue != 10000) {
                colorInfos.remove(colorInfo);
                if (listener != null) {
                    listener.deleteColorComplete(getColorInfos());
                }
            } else {
                setUnDeleteStatus();
                listener.addColor();
            }
            // Once a single entry is left, for instance only the add block, delete mode ends.
            if (colorInfos.size() == 1) {
                setUnDeleteStatus();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        if (listener != null) {
            // 10000 = add block, 10001 = delete block
            if (colorInfo.colorValue == 10000) {
                // The add and delete blocks are left out of the count. When isNeedPrompt is
                // set, the request is forwarded even at the limit.
                if(colorInfos.size() - getDefaultBlockColorSize() < maxNum || isNeedPrompt){
                    listener.addColor();
                }
            } else if(colorInfo.colorValue == 10001){
                ColorInfo removeColorInfo = null;
                // The add and delete blocks are removed first so that the search and the last-item
                // pick only see real colors; if several entries are checked, the last one found is
                // removed.
                removeDefaultBlockColor();
                for(ColorInfo info : colorInfos){
                    if(info.isChecked){
                        removeColorInfo = info;
                    }
                }
                if(removeColorInfo != null){
                    colorInfos.remove(removeColorInfo);
                }
                if(!ListUtil.isEmpty(colorInfos)){
                    // The last remaining color becomes the selection: with C checked in [A, B, C],
                    // C is removed and B becomes checked.
                    colorInfos.get(colorInfos.size() - 1).setChecked(true);
                }
                addDefaultBlockColor();
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                listener.deleteColorComplete(getColorInfos());
            }else {
                // A real color is marked selected (when selection is enabled) and then reported
                // together with this view.
                setSelectColor(colorInfo);
                listener.colorClick(colorInfo, this);
            }

        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 4 and views without delete never enter delete mode, and returning true still
        // consumes the long press.
        if(addColorIconType == ADD_COLOR_ICON_TYPE4){
            return true;
        }
        if (!isNeedAddDelete) return true;
        isEditDelete = true;
        for (ColorInfo colorInfo : colorInfos) {
            colorInfo.isDelete = true;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    // 添加色块
    public void addColor(ColorInfo colorInfo) {
        if(colorInfo == null)   return;
        // A block whose colorValue and tempValue are both zero is ignored, and the listener is not
        // called.
        if (colorInfo.colorValue == 0 && colorInfo.tempValue == 0) return;
        // The add and delete blocks are subtracted so that only real colors count: with maxNum 6,
        // five colors plus the add block give 6 - 1 = 5, so one more fits. addColorComplete is
        // still called when the limit stops the add.
        if (colorInfos.size() - getDefaultBlockColorSize() < maxNum) {
            removeDefaultBlockColor();
            colorInfos.add(colorInfo);
            if(isNeedSelected){
                for(ColorInfo info : colorInfos){
                    info.setChecked(false);
                }
                colorInfo.setChecked(true);
            }
            addDefaultBlockColor();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
        if(listener != null){
            listener.addColorComplete(getColorInfos());
        }
    }

    // 添加色块信息
    public void addColorInfos(List<ColorInfo> infos) {
        if (infos == null || infos.isEmpty())  return;
        List<ColorInfo> colorInfos1;
        // Only the first maxNum entries are used, e.g. 8 given with maxNum 6 keeps the first 6;
        // the old list and its blocks are replaced, null entries are skipped and each kept entry
        // leaves delete mode.
        if(infos.size() > maxNum){
            colorInfos1 = infos.subList(0, maxNum);
        }else {
            colorInfos1 = infos;
        }
        colorInfos.clear();
        for (ColorInfo colorInfo : colorInfos1) {
            if(colorInfo != null){
                colorInfo.setDelete(false);
                colorInfos.add(colorInfo);
            }
        }
        addDefaultBlockColor();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void updateColorsState(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }


    // 获取全部色块
    public List<ColorInfo> getColorInfos() {
        // Builds a new list with only the real colors, leaving out the add and delete blocks; the
        // ColorInfo objects are the same ones held in colorInfos.
        List<ColorInfo> selectedItemList = new ArrayList<>();
        if (colorInfos.isEmpty()) return selectedItemList;
        for (ColorInfo i : colorInfos) {
            if (i.colorValue != 10000 && i.colorValue != 10001) {
                selectedItemList.add(i);
            }
        }
        return selectedItemList;
    }

    public int getMaxNum() {
        return maxNum;
    }

    // 添加默认色块
    private void addDefaultBlockColor() {
        // Nothing is appended when both delete and add are off. For type 4 the number of real
        // colors decides: with maxNum 6 and minSize 2, three colors get both blocks, six get only
        // the delete block and two get only the add block.
        if (isNeedAddDelete || isNeedAddBtn) {
            if(addColorIconType == ADD_COLOR_ICON_TYPE4){
                int addSize = colorInfos.size();
                if(addSize < maxNum){
                    colorInfos.add(new ColorInfo(10000));
                }
                if(addSize > minSize){
                    colorInfos.add(new ColorInfo(10001));
                }
            }else {
                colorInfos.add(new ColorInfo(10000));
            }
        }
    }

    // 移除默认色块
    private void removeDefaultBlockColor() {
        // Only the last add block and the last delete block found are removed, at most one of
        // each.
        ColorInfo colorInfo1 = null;
        ColorInfo colorInfo2 = null;
        for (ColorInfo i : colorInfos) {
            if (i.colorValue == 10000) {
                colorInfo1 = i;
            }
            if (i.colorValue == 10001) {
                colorInfo2 = i;
            }
        }
        if (colorInfo1 != null) {
            colorInfos.remove(colorInfo1);
        }
        if (colorInfo2 != null) {
            colorInfos.remove(colorInfo2);
        }
    }

    /**
     * Callers subtract this count from the list size to get the number of real colors.
     */
    public int getDefaultBlockColorSize(){
        int size = 0;
        for (ColorInfo i : colorInfos) {
            if (i.colorValue == 10000) {
                size++;
            }
            if (i.colorValue == 10001) {
                size++;
            }
        }
        return size;
    }

    public void setUnDeleteStatus() {
        if (!isEditDelete) {
            return;
        }
        isEditDelete = false;
        for (ColorInfo colorInfo : colorInfos) {
            colorInfo.setDelete(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setUnselectedStatus(){
        if (!isEditChoose) return;
        // Type 4 keeps its selection.
        if(addColorIconType == ADD_COLOR_ICON_TYPE4) return;
        isEditChoose = false;
        for(ColorInfo info : colorInfos){
            info.isChecked = false;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectColor(ColorInfo selectColor){
        if(!isNeedSelected) return;
        for(ColorInfo info : colorInfos){
            info.isChecked = false;
        }
        if(selectColor != null){
            selectColor.isChecked = true;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first checked entry is recolored; if none is checked the list stays the same,
     * though the adapter still redraws.
     */
    public void updateSelectColor(int color){
        for(ColorInfo info : colorInfos){
            if(info.isChecked){
                info.colorValue = color;
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Add, delete and prompt are turned off before loading, so addColorInfos appends no add or
     * delete block; blockShape is set on the adapter directly.
     */
    public void setDefineColorStyle(List<ColorInfo> infos){
        if(adapter != null){
            adapter.blockShape = 2;
        }
        isNeedAddDelete = false;
        isNeedAddBtn = false;
        isNeedSelected = true;
        isNeedPrompt = false;
        addColorInfos(infos);
    }

    public void setMinColors(int size){
        this.minSize = size;
    }

    /**
     * addColor asks the host to supply a new color, the two Complete callbacks receive the real
     * colors after a change, and colorClick receives the tapped color together with this view.
     */
    public interface ColorBlockListener {
        void addColor();
        void addColorComplete(List<ColorInfo> colorInfos);
        void colorClick(ColorInfo colorInfo, View view);
        void deleteColorComplete(List<ColorInfo> colorInfos);
    }

    public void setColorBlockListener(ColorBlockListener listener) {
        this.listener = listener;
    }


}
