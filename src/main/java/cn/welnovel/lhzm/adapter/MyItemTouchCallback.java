/*
 * Bridges ItemTouchHelper gestures to an ItemTouchAdapter. onMove reports source and target
 * positions and onSwiped reports the swiped position; the implementer must change its data and
 * notify the RecyclerView. Grid layouts allow drag in four directions and no swipe; other layouts
 * allow vertical drag and horizontal swipe. Long-press drag is off, so drags must be started by
 * the host. While touched, a row turns gray and fades as it is swiped. clearView then restores it
 * to opaque white and tells the optional OnDragListener that the gesture ended.
 */
package cn.welnovel.lhzm.adapter;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MyItemTouchCallback extends ItemTouchHelper.Callback {


    private ItemTouchAdapter itemTouchAdapter;

    private OnDragListener onDragListener;


    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter){
        this.itemTouchAdapter=itemTouchAdapter;
    }

    /**
     * 是否支持长按拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag disabled, a drag starts only when the host calls
        // ItemTouchHelper.startDrag.
        return false;
    }

    /**
     * 是否支持侧滑
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * 设置拖动方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids return zero swipe flags, so rows cannot be swiped there even though swiping is
        // enabled globally.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }else{
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

    }

    /**
     * 拖动
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //得到当拖拽的viewHolder的Position
        int fromPosition = source.getAdapterPosition();
        //拿到当前拖拽到的item的Position
        int toPosition = target.getAdapterPosition();
        // Returning true tells ItemTouchHelper the move happened. The adapter must reorder its
        // data and call notifyItemMoved, or views and data fall out of step.
        itemTouchAdapter.onMove(fromPosition, toPosition);
        return true;
    }

    /**
     * 滑动
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The position is read when the swipe completes. It can be RecyclerView.NO_POSITION (-1)
        // if the data changed before layout.
        int adapterPosition = viewHolder.getAdapterPosition();
        itemTouchAdapter.onSwiped(adapterPosition);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
            //滑动时改变Item的透明度
            final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * 当Item被选中的时候
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On IDLE the view holder passed in may be null, so this check also keeps the background
        // call away from null.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //当Item被选中的时候设置背景
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 当动画已经结束的时候,恢复背景色
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //滑动结束后将Item的透明度,背景等数值还原
        viewHolder.itemView.setAlpha(1.0f);
        // Always resets to white, whatever background the row had before it was touched.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        // Called after every drag or swipe ends, not only after drags.
        if(onDragListener!=null){
            onDragListener.onFinishDrag();
        }
    }

    /**
     * Returns this so the call can be chained at construction.
     */
    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener){
        this.onDragListener=onDragListener;
        return this;
    }

    public interface ItemTouchAdapter{
        void onMove(int fromPosition, int toPosition);
        void onSwiped(int adapterPosition);
    }

    public interface OnDragListener{
        void onFinishDrag();
    }

}
