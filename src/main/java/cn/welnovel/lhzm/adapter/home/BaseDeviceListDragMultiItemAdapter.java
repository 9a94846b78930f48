package cn.welnovel.lhzm.adapter.home;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Draggable adapter whose rows pick a layout by item type, registered through addItemType.
 */
public class BaseDeviceListDragMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseItemDraggableAdapter<T, K> {

    /** Use Default layout id */
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    /**
     * layouts indexed with type
     */
    private SparseIntArray layouts;

    public BaseDeviceListDragMultiItemAdapter(List<T> data) {
        super(data);
    }

    public BaseDeviceListDragMultiItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * return the item type
     *
     * @param position position
     * @return item type
     */
    @Override
    protected int getDefItemViewType(int position) {
        // A null entry gets DEFAULT_VIEW_TYPE, whose layout comes from setDefaultViewTypeLayout.
        MultiItemEntity multiItemEntity = (MultiItemEntity) mData.get(position);
        if (multiItemEntity != null) {
            return multiItemEntity.getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }


    /**
     * @param layoutResId The layoutResId for items with DEFAULT_VIEW_TYPE.
     */
    protected void setDefaultViewTypeLayout(int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }


    /**
     * Similar to {@link #getDefItemViewType(int)} and {@link #addItemType(int, int)}
     *
     * Return the layout resource of item which viewType is DEFAULT_VIEW_TYPE
     *
     * @param parent   ViewGroup
     * @param viewType int, the type of each item
     * @return K, type of ViewHolder
     */
    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        // An unregistered type yields TYPE_NOT_FOUND as the layout id. addItemType must run before
        // any holder is created, since layouts is created there.
        return layouts.get(viewType, TYPE_NOT_FOUND);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected void convert(K helper, T item) {
        //no op
    }

    /**
     * remove item at position of data.
     *
     * @param position position of item in data
     */
    @Override
    public void remove(int position) {
        // A null list or an out-of-range position is ignored.
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }
        MultiItemEntity item = (MultiItemEntity) mData.get(position);
        // Each expanded child sits just after its parent, so removing position + 1 once per child
        // clears them all. Each removal recurses into that child's own children.
        if (item instanceof IExpandable) {
            removeAllChild((IExpandable) item, position);
        }
        // The item leaves its parent's sub-list before it leaves the flat data.
        removeDataFromParent((T)item);
        super.remove(position);
    }

    protected void removeAllChild(IExpandable item, int position) {
        if (item.isExpanded()) {
            List<MultiItemEntity> subItems = item.getSubItems();
            if (subItems == null || subItems.size() == 0) {
                return;
            }
            int subItemSize = subItems.size();
            for (int i = 0; i < subItemSize; i++) {
                // remove sub items
                remove(position + 1);
            }
        }
    }

    protected void removeDataFromParent(T item) {
        int parentPos = getParentPosition(item);
        if (parentPos >= 0) {
            IExpandable expandable = (IExpandable) mData.get(parentPos);
            expandable.getSubItems().remove(item);
        }
    }

    /**
     * OnItemDragListener implementation
     */
    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);

        // A position of -1 means a holder without an adapter position, so the move is skipped.
        if( from != -1 && to != -1){
            super.onItemDragMoving(source, target);
        }
    }
}
