// Replacement of BaseRecyclerViewAdapterHelper 2.x for this app: a RecyclerView adapter over a data list, with one header row, one footer row, an empty view, a load-more row, click listeners and expandable items.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int SCALEIN = 2;

    static final int HEADER_VIEW = 0x10000111;
    static final int LOADING_VIEW = 0x10000222;
    static final int FOOTER_VIEW = 0x10000333;
    static final int EMPTY_VIEW = 0x10000555;

    private static final int LOAD_DEFAULT = 1, LOAD_LOADING = 2, LOAD_FAIL = 3, LOAD_END = 4;

    protected Context mContext;
    protected List<T> mData;
    private int mLayoutResId;

    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    OnItemChildClickListener onItemChildClickListener;
    OnItemChildLongClickListener onItemChildLongClickListener;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private boolean footerViewAsFlow;
    private ViewGroup emptyLayout;
    private boolean useEmpty = true;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LOAD_DEFAULT;
    private LoadMoreView loadMoreView;

    private int animationType;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // With a load-more listener set, the library's setNewData also switches load-more back on.
        // This stub leaves loadMoreEnable as it was, so a list turned off by
        // setEnableLoadMore(false) gets no load-more row after new data.
        loadMoreStatus = LOAD_DEFAULT;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Removes the data item at position (a data position). */
    public void remove(int position) {
        // An out-of-range position returns quietly in this stub, whereas
        // BaseRecyclerViewAdapterHelper hands it straight to List.remove, which throws
        // IndexOutOfBoundsException.
        if (position < 0 || position >= mData.size()) return;
        mData.remove(position);
        int internal = position + getHeaderLayoutCount();
        notifyItemRemoved(internal);
        notifyItemRangeChanged(internal, mData.size() - position);
    }

    // ---- header, footer, empty ----

    int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showsEmpty() {
        return useEmpty && emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        return loadMoreEnable && loadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(header);
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return headerLayout.getChildCount() - 1;
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(footer);
        footerLayout.addView(footer);
        if (footerLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return footerLayout.getChildCount() - 1;
    }

    /** The footer row holds this view alone. */
    public int setFooterView(View footer) {
        if (footerLayout != null) footerLayout.removeAllViews();
        return addFooterView(footer);
    }

    /** With true, the footer takes one cell of a grid instead of a whole row. */
    public void setFooterViewAsFlow(boolean asFlow) {
        this.footerViewAsFlow = asFlow;
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new android.widget.FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        // This stub leaves useEmpty as it was, so after isUseEmpty(false) the new empty view stays
        // hidden, while the library's setEmptyView sets it back to true.
        notifyDataSetChanged();
    }

    /** Whether the empty view shows while the list is empty. */
    public void isUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
    }

    /**
     * Before adding a view to the header, footer or empty row, this stub takes it out of any
     * parent it has. The library's addHeaderView and addFooterView add it as is, and Android
     * throws for a child that already has a parent.
     */
    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // ---- load more ----

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreRecyclerView = recyclerView;
        this.loadMoreEnable = true;
        this.loadMoreStatus = LOAD_DEFAULT;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        loadMoreEnable = enable;
        int after = getLoadMoreViewCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(getItemCount());
        } else if (before == 0 && after == 1) {
            loadMoreStatus = LOAD_DEFAULT;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** The page asked for has arrived: the row is ready to ask for the next one. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_DEFAULT);
    }

    /** No more pages: the row shows its end view and asks for nothing. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LOAD_END);
    }

    /** The page failed: the row shows its fail view; a tap on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private void bindLoadMore(K holder) {
        if (loadMoreStatus == LOAD_DEFAULT && loadMoreListener != null) {
            loadMoreStatus = LOAD_LOADING;
            final RequestLoadMoreListener listener = loadMoreListener;
            View host = loadMoreRecyclerView != null ? loadMoreRecyclerView : holder.itemView;
            host.post(listener::onLoadMoreRequested);
        }
        if (loadMoreView != null) {
            showOnly(holder, loadMoreView.getLoadingViewId(), loadMoreStatus == LOAD_LOADING);
            showOnly(holder, loadMoreView.getLoadFailViewId(), loadMoreStatus == LOAD_FAIL);
            showOnly(holder, loadMoreView.getLoadEndViewId(), loadMoreStatus == LOAD_END);
        } else if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(loadMoreStatus == LOAD_LOADING ? "…" : loadMoreStatus == LOAD_FAIL ? "↻" : "");
        }
    }

    private static void showOnly(BaseViewHolder holder, int viewId, boolean show) {
        View view = holder.itemView.findViewById(viewId);
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ---- animation ----

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    // ---- listeners ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    // ---- expandable items (positions are adapter positions) ----

    /** Shows the sub-items of the expandable item at position; returns how many were added. */
    public int expand(int position) {
        int dataPos = position - getHeaderLayoutCount();
        T item = getItem(dataPos);
        if (!(item instanceof IExpandable)) return 0;
        IExpandable expandable = (IExpandable) item;
        if (expandable.isExpanded()) return 0;
        List subItems = expandable.getSubItems();
        expandable.setExpanded(true);
        if (subItems == null || subItems.isEmpty()) {
            notifyItemChanged(position);
            return 0;
        }
        @SuppressWarnings("unchecked") List<T> children = (List<T>) subItems;
        // Only the direct sub-items are inserted here. The library's expand also inserts the
        // sub-items of any of them that are already marked expanded.
        mData.addAll(dataPos + 1, children);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, children.size());
        return children.size();
    }

    /** Hides the sub-items (and theirs) of the expanded item at position; returns how many were removed. */
    public int collapse(int position) {
        int dataPos = position - getHeaderLayoutCount();
        T item = getItem(dataPos);
        if (!(item instanceof IExpandable)) return 0;
        IExpandable expandable = (IExpandable) item;
        if (!expandable.isExpanded()) return 0;
        int removed = removeShownChildren(dataPos);
        expandable.setExpanded(false);
        notifyItemChanged(position);
        if (removed > 0) notifyItemRangeRemoved(position + 1, removed);
        return removed;
    }

    private int removeShownChildren(int dataPos) {
        IExpandable expandable = (IExpandable) mData.get(dataPos);
        List subItems = expandable.getSubItems();
        if (subItems == null) return 0;
        int removed = 0;
        for (int i = 0; i < subItems.size(); i++) {
            Object child = subItems.get(i);
            int childPos = dataPos + 1;
            if (childPos >= mData.size() || mData.get(childPos) != child) break;
            if (child instanceof IExpandable && ((IExpandable) child).isExpanded()) {
                removed += removeShownChildren(childPos);
                ((IExpandable) child).setExpanded(false);
            }
            mData.remove(childPos);
            removed++;
        }
        return removed;
    }

    /** Data position of the expandable item whose sub-items hold item, or -1. */
    public int getParentPosition(T item) {
        int pos = mData.indexOf(item);
        for (int i = pos - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof IExpandable) {
                List subItems = ((IExpandable) candidate).getSubItems();
                if (subItems != null && subItems.contains(item)) return i;
            }
        }
        return -1;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount() + getFooterLayoutCount();
        // While the empty view shows, this stub keeps the header and footer rows next to it. The
        // library shows the empty view alone unless setHeaderAndEmpty or setHeaderFooterEmpty
        // turns them on, and this stub has neither setter.
        if (showsEmpty()) return count + 1;
        return count + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int pos = position - headers;
        if (showsEmpty()) return pos == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        if (pos < mData.size()) return getDefItemViewType(pos);
        pos -= mData.size();
        return pos < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = wrap(headerLayout);
                break;
            case FOOTER_VIEW:
                holder = wrap(footerLayout);
                break;
            case EMPTY_VIEW:
                holder = wrap(emptyLayout);
                break;
            case LOADING_VIEW:
                holder = createLoadMoreHolder(parent);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K wrap(View view) {
        detach(view);
        return (K) new BaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    private K createLoadMoreHolder(ViewGroup parent) {
        View view;
        // With no LoadMoreView set, this stub builds a plain centered TextView row and writes a
        // symbol into it, where the library falls back to its own SimpleLoadMoreView layout.
        if (loadMoreView != null) {
            view = LayoutInflater.from(parent.getContext()).inflate(loadMoreView.getLayoutId(), parent, false);
        } else {
            TextView text = new TextView(parent.getContext());
            text.setGravity(android.view.Gravity.CENTER);
            text.setMinHeight((int) (40 * parent.getResources().getDisplayMetrics().density));
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = text;
        }
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            if (loadMoreStatus == LOAD_FAIL) {
                loadMoreStatus = LOAD_DEFAULT;
                notifyItemChanged(getItemCount() - 1);
            }
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.adapter = this;
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            bindLoadMore(holder);
            return;
        }
        if (isFixedViewType(type)) return;
        final int dataPos = position - getHeaderLayoutCount();
        bindClicks(holder);
        convert(holder, getItem(dataPos));
        if (animationType == SCALEIN && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            holder.itemView.setScaleX(0.5f);
            holder.itemView.setScaleY(0.5f);
            holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    private void bindClicks(final K holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.dataPosition();
                if (onItemClickListener != null && pos >= 0) onItemClickListener.onItemClick(this, v, pos);
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.dataPosition();
                return onItemLongClickListener != null && pos >= 0 && onItemLongClickListener.onItemLongClick(this, v, pos);
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == FOOTER_VIEW && footerViewAsFlow) return 1;
                    if (isFixedViewType(type)) return grid.getSpanCount();
                    return previous != null ? previous.getSpanSize(position) : 1;
                }
            });
        }
    }
}
