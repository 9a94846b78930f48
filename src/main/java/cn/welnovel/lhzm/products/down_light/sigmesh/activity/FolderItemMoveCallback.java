/*
 * Lets a long-pressed item in FolderFragment's list be dragged freely in any direction without
 * reordering anything, and tells the fragment when the item is let go wholly outside the
 * fragment's view. On each drag frame, onChildDraw moves and fades the item, remembers its holder
 * and recomputes the out-of-bounds flag from screen coordinates. When the selection returns to
 * idle, onSelectedChanged reads that flag and passes the remembered holder's adapter position to
 * the fragment. clearView then restores the item's opacity.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import cn.welnovel.lhzm.products.down_light.sigmesh.fragment.FolderFragment;

public class FolderItemMoveCallback extends ItemTouchHelper.Callback {

    private String TAG = "FolderItemMoveCallback";
    /**
     * Serves both as the bounds source, through its root view, and as the receiver of the
     * out-of-bounds callback.
     */
    private FolderFragment folderFragment;
    /**
     * Remembered during drawing because the holder passed to onSelectedChanged may be null when
     * the state returns to idle.
     */
    private ViewHolder currentViewHolder;
    /**
     * Recomputed on every drag frame, so only its value at the last drawn frame before release
     * counts.
     */
    private boolean isItemOutOfBounds = false; // 标志是否拖出父视图范围


    public FolderItemMoveCallback(FolderFragment adapter) {
        this.folderFragment = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        // Drag is allowed in all four directions; swipe flags are 0, so onSwiped never fires.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder viewHolder2) {
        // Returning false means ItemTouchHelper never swaps items, so the drag only moves the item
        // on screen.
        return false;
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int i) {
        // 不支持滑动删除
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


        // Applies the finger offset directly and dims the item to 0.8 alpha; other action states
        // fall back to the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
            viewHolder.itemView.setAlpha(0.8f);

            currentViewHolder = viewHolder;
            checkItemOutOfBounds(viewHolder);

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {

        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (isItemOutOfBounds && folderFragment != null) {
                // 拖出父视图范围时执行回调函数
                folderFragment.onItemOutOfBounds(currentViewHolder.getAdapterPosition());
            }

        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        viewHolder.itemView.setAlpha(1.0f);
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * Compares screen rectangles, so the item and the fragment root need not share a parent.
     * Example: root left 0 and width 1080 gives right 1080; a child whose left edge is at 1100 has
     * childLeft > right and is out. Any overlap, even along an edge, counts as inside.
     */
    private void checkItemOutOfBounds(ViewHolder viewHolder) {
        int[] screenLocation = new int[2];
        View parentView = folderFragment.getView();

        // Before the fragment has a view, or after it is gone, the flag keeps its previous value.
        if (parentView == null) {
            return;
        }

        parentView.getLocationOnScreen(screenLocation);


        // 获取父视图的位置信息
        int left = screenLocation[0];
        int top = screenLocation[1];
        int right = left + parentView.getWidth();
        int bottom = top + parentView.getHeight();


        // 获取目标视图的位置信息
        int[] childLocation = new int[2];
        viewHolder.itemView.getLocationOnScreen(childLocation);

        int childLeft = childLocation[0];
        int childTop = childLocation[1];
        int childRight = childLeft + viewHolder.itemView.getWidth();
        int childBottom = childTop + viewHolder.itemView.getHeight();

        isItemOutOfBounds = childRight < left || childLeft > right ||
                childBottom < top || childTop > bottom;

    }


}
