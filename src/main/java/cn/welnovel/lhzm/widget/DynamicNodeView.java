/*
 * Shows 16 lamp nodes in an 8-column grid and lets a finger paint them by pressing or sliding over
 * a cover view above the grid. Each node the finger enters is reported to the listener once, after
 * being emptied first when eraser mode is on, and lifting the finger reports onActionUp. setColor,
 * setAllColor and updateNodeColors store a clone tagged with the node's id and then rebind the
 * grid; the adapter reads mNodes directly, so any change to the list needs refresh to show.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DynamicNodeInfo;
import cn.welnovel.lhzm.bean.PickerColorInfo;
import cn.welnovel.lhzm.enums.DynamicCheckColorType;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态自定义的灯珠节点(16 个，id 1..16)。cover 盖在列表上接手指：按到/划过的节点回调 onItemClick，
 * 橡皮擦模式下顺便清空该节点；抬手回调 onActionUp。
 */
public class DynamicNodeView extends MyViewParentRelativeLayout {
    static final int NODE_COUNT = 16;
    /**
     * 16 nodes in 8 columns make two rows.
     */
    private static final int COLUMNS = 8;

    RecyclerView recyclerView;
    View cover;

    /** Filled in init(), which the parent's constructor calls before this class's field initialisers run. */
    private List<DynamicNodeInfo> mNodes;
    private boolean mClearColor;
    private ItemClickListener mListener;
    /**
     * Adapter position the finger was last over, -1 between gestures; it keeps one node from
     * firing again while the finger stays on it.
     */
    private int mLastTouched = -1;

    public DynamicNodeView(Context context) {
        super(context);
    }

    public DynamicNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_dynamic_node;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
    }

    @Override
    public void init(Context context) {
        // Every node starts empty with ids 1..16, so a node's id is its position + 1.
        mNodes = new ArrayList<>();
        for (int id = 1; id <= NODE_COUNT; id++)
            mNodes.add(new DynamicNodeInfo(id, 0, new PickerColorInfo(DynamicCheckColorType.EMPTY, 0)));
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        recyclerView.setAdapter(new NodeAdapter());
        // init dereferences recyclerView and cover, so both must be set before it runs.
        cover.setOnTouchListener((v, event) -> onCoverTouch(event));
    }

    private boolean onCoverTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // Touches between dots or outside the grid find no child and are ignored, but the
                // gesture is still consumed.
                int position = child == null ? -1 : recyclerView.getChildAdapterPosition(child);
                if (position >= 0 && position != mLastTouched) {
                    mLastTouched = position;
                    DynamicNodeInfo node = mNodes.get(position);
                    // Erasing happens before the callback, so the listener sees the node already
                    // empty.
                    if (mClearColor)
                        node.colorInfo = new PickerColorInfo(node.id, DynamicCheckColorType.EMPTY, 0);
                    if (mListener != null)
                        mListener.onItemClick(node);
                    refresh();
                }
                // Returning true for the down keeps the move events coming to the cover.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the last node lets the next press on the same node fire again.
                mLastTouched = -1;
                if (mListener != null)
                    mListener.onActionUp();
                return true;
        }
        return false;
    }

    private void refresh() {
        if (recyclerView != null && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 橡皮擦模式：点到的节点清空
     */
    public void setClearColorUI(boolean clearColor) {
        mClearColor = clearColor;
    }

    public void setColor(int id, PickerColorInfo colorInfo) {
        for (DynamicNodeInfo node : mNodes)
            if (node.id == id)
                node.colorInfo = copyFor(id, colorInfo);
        refresh();
    }

    public void setAllColor(PickerColorInfo colorInfo) {
        for (DynamicNodeInfo node : mNodes)
            node.colorInfo = copyFor(node.id, colorInfo);
        refresh();
    }

    /**
     * 按顺序给节点上色，颜色不够的节点清空
     */
    public void updateNodeColors(List<PickerColorInfo> colors) {
        for (int i = 0; i < mNodes.size(); i++) {
            DynamicNodeInfo node = mNodes.get(i);
            // Colours are applied by position; a short or null list, or a null entry, empties the
            // nodes left over: three colours paint nodes 1 to 3 and clear 4 to 16.
            node.colorInfo = colors != null && i < colors.size() && colors.get(i) != null
                    ? copyFor(node.id, colors.get(i)) : new PickerColorInfo(node.id, DynamicCheckColorType.EMPTY, 0);
        }
        refresh();
    }

    private static PickerColorInfo copyFor(int id, PickerColorInfo colorInfo) {
        // Each node holds its own clone, tagged with that node's id, rather than the caller's
        // object.
        PickerColorInfo copy = colorInfo.clone();
        copy.setId(id);
        return copy;
    }

    /**
     * 界面上的节点本身
     */
    public List<DynamicNodeInfo> getCacheNodeColors() {
        // The live list: changes made through it show after the next refresh, and later painting
        // changes what the caller holds.
        return mNodes;
    }

    /**
     * 发送用的副本，之后再涂色不影响已交出的数据
     */
    public List<DynamicNodeInfo> getSendNodeColors() {
        List<DynamicNodeInfo> copies = new ArrayList<>();
        for (DynamicNodeInfo node : mNodes)
            copies.add(new DynamicNodeInfo(node.id, node.type, copyFor(node.id, node.colorInfo)));
        return copies;
    }

    /**
     * Maps a node's colour to what its dot shows; anything missing or of another type is light
     * grey.
     */
    static int displayColor(PickerColorInfo info) {
        if (info == null || info.type == null)
            return Color.LTGRAY;
        switch (info.type) {
            case COLOR_RGB:
                // Forcing the alpha byte makes the dot opaque whatever rgb carries.
                return info.rgb | 0xFF000000;
            case COLOR_CCT:
                // 0 暖 .. 100 冷
                float f = Math.max(0, Math.min(100, info.cct)) / 100f;
                // cct 0 gives (255, 180, 107), 100 gives (255, 228, 255), and 50 gives (255, 204,
                // 181).
                return Color.rgb(255, (int) (180 + 48 * f), (int) (107 + 148 * f));
            case COLOR_LUM:
                // lum 50 gives grey level 127.
                int level = (int) (255 * Math.max(0, Math.min(100, info.lum)) / 100f);
                return Color.rgb(level, level, level);
            default:
                return Color.LTGRAY;
        }
    }

    private class NodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View dot = new NodeDot(parent.getContext());
            // Rows are as tall as one column is wide, so cells come out about square: a 400 px
            // wide grid gives 50 px rows.
            dot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / COLUMNS));
            return new RecyclerView.ViewHolder(dot) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((NodeDot) holder.itemView).info = mNodes.get(position).colorInfo;
            holder.itemView.invalidate();
        }

        @Override
        public int getItemCount() {
            return mNodes.size();
        }
    }

    private static class NodeDot extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PickerColorInfo info;

        NodeDot(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Empty nodes draw as a light-grey outline, coloured ones as a filled disc.
            boolean empty = info == null || info.type == DynamicCheckColorType.EMPTY;
            paint.setStyle(empty ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setStrokeWidth(2);
            paint.setColor(displayColor(info));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) * 0.4f, paint);
        }
    }

    public interface ItemClickListener {
        void onItemClick(DynamicNodeInfo nodeColorInfo);

        void onActionUp();
    }
}
