/*
 * Decides, when a dragged FollowLightListInfo entry is released, whether it should be merged into
 * another entry or the list was reordered. It reports either outcome to
 * DownLightSigMeshFollowLightActivity, which must be the context passed in. On every drag step
 * ItemTouchHelper calls chooseDropTarget, which returns a swap target. As a side effect it
 * collects suitors whose edges line up with the dragged item within 30% of its size on each axis.
 * findMergeTarget then stashes a dragged/target pair when one suitor lines up on both axes. On
 * release, onSelectedChanged reports a stashed pair through itemMoved. Otherwise, if onMove fired
 * at least once, it reports a reorder through setHasMove and getHandleNewList.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import cn.welnovel.lhzm.bean.FollowLightListInfo;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.library.utils.LogUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ItemMoveCallback extends ItemDragAndSwipeCallback {
    private String TAG = "ItemMoveCallback";
    /**
     * The list the adapter shows. It is read by adapter position to check the dragged entry's item
     * count and is handed to the activity after a reorder.
     */
    private List<FollowLightListInfo> infos;
    /**
     * Cast to DownLightSigMeshFollowLightActivity on release; any other context causes a
     * ClassCastException there.
     */
    private Context mContext;

    public ItemMoveCallback(BaseItemDraggableAdapter adapter, Context context, List<FollowLightListInfo> lightListInfos) {
        super(adapter);
        this.mContext = context;
        this.infos = lightListInfos;

    }

    // 拖动状态改变时回调，松手时处理合并或排序
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // A dragged entry that already holds two or more follow items is not reported as a
            // merge.
            if (mergeSelected != null && mergeTarget != null && infos.get(mergeSelected.getAdapterPosition()).getFollowLightItemInfos().size() >= 2) {
                return;
            }
            // A stashed merge pair takes priority over a plain reorder, even if swaps also
            // happened during the same drag.
            if (mergeSelected != null && mergeTarget != null) {
                ((DownLightSigMeshFollowLightActivity) mContext).itemMoved(mergeSelected.getAdapterPosition(), mergeTarget.getAdapterPosition());
            } else if (hasMoved) {
                ((DownLightSigMeshFollowLightActivity) mContext).setHasMove(true);


                // The activity is still marked as moved before this check, but an empty list is
                // never passed on.
                if (ListUtil.isEmpty(infos)) {
                    return;
                }
                ((DownLightSigMeshFollowLightActivity) mContext).getHandleNewList(infos);
            }
            hasMoved = false;

        }
        // Clears the pair on every state change, including the start of a drag, so a new drag
        // never inherits a pair from an earlier one.
        onClearMergeHolder();

        super.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {


    }


    /**
     * Drag in all four directions, with no swipe.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        return makeMovementFlags(dragFlag, 0);
    }


    @Override // 长按拖拽item 移动的时候执行的操作
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true lets ItemTouchHelper go on to onMoved, which is left to the base class.
        // The flag records that at least one swap happened during this drag.
        hasMoved = true;

        return true;

    }

    /**
     * 该方法保存需要进行合并的两个 item
     */
    @Override
    public ViewHolder chooseDropTarget(ViewHolder source, List<ViewHolder> suitors, int curX, int curY) {
        // The swap target returned to ItemTouchHelper; null means no swap on this step.
        RecyclerView.ViewHolder winners = null;

        // Right and bottom edges of the dragged item at its current position, used for the
        // downward and rightward checks.
        int right = curX + source.itemView.getWidth();
        int bottom = curY + source.itemView.getHeight();
        // The tolerance is 30% of the item size; a 200 px tall item gives 60 px. Once a winner is
        // picked, the offset grows to that winner's distance, so any later winner must lie farther
        // away. The alignment window stays at the fixed tolerance.
        int winnerTopOffset = (int) (source.itemView.getHeight() * 0.3);
        int winnerLeftOffset = (int) (source.itemView.getWidth() * 0.3);
        final int alignTopOffset = winnerTopOffset;
        final int alignLeftOffset = winnerLeftOffset;

        // Displacement from the item's laid-out position; the sign chooses which edge checks run,
        // and a zero component skips that axis.
        int dx = curX - source.itemView.getLeft();
        int dy = curY - source.itemView.getTop();


        int i, size = suitors.size();
        for (i = 0; i < size; i++) {
            RecyclerView.ViewHolder suitor = suitors.get(i);

            //向上移动
            if (dy < 0) {
                // Example: with a tolerance of 60, a suitor top at 500 and curY at 540 give -40,
                // which counts as aligned.
                int itemTop = suitor.itemView.getTop() - curY;

                // A suitor whose top lies within ±tolerance of the dragged top is vertically aligned
                // and becomes a merge candidate.
                if (itemTop >= -alignTopOffset && itemTop <= alignTopOffset) {
                    Log.d(TAG, "chooseDropTarget: y 满足条件，" +
                            "" + " target = " + suitor.getAdapterPosition());

                    winnerSetY.add(suitor);
                } else {
                    winnerSetY.remove(suitor);
                    // Swap rule for an upward move: the suitor lies above the item's original
                    // slot, but its top is now more than the current offset below the dragged top.
                    // Example: with a tolerance of 60, curY 300 and a suitor top of 400 give 100,
                    // so the suitor wins and the offset becomes 100.
                    if (itemTop > 0 && suitor.itemView.getTop() < source.itemView.getTop() && Math.abs(itemTop) > winnerTopOffset) {
                        winners = suitor;
                        winnerTopOffset = Math.abs(itemTop);
                    }
                }
            }

            //向下移动
            if (dy > 0) {
                // Compares bottom edges, because the item is moving down.
                int itemBottom = suitor.itemView.getBottom() - bottom;


                if (itemBottom >= -alignTopOffset && itemBottom <= alignTopOffset) {
                    Log.d(TAG, "chooseDropTarget: y 满足条件，" +
                            "" + " target = " + suitor.getAdapterPosition());

                    winnerSetY.add(suitor);
                } else {
                    winnerSetY.remove(suitor);
                    // Mirror of the upward rule: the suitor lies below the original slot, and its
                    // bottom is more than the current offset above the dragged bottom.
                    if (itemBottom < 0 && suitor.itemView.getBottom() > source.itemView.getBottom() && Math.abs(itemBottom) > winnerTopOffset) {
                        winners = suitor;
                        winnerTopOffset = Math.abs(itemBottom);
                    }
                }

            }

            //向右移动
            if (dx > 0) {
                // Compares right edges, because the item is moving right; winners share the
                // horizontal offset.
                int itemRight = suitor.itemView.getRight() - right;

                if (itemRight >= -alignLeftOffset && itemRight <= alignLeftOffset) {
                    Log.d(TAG, "chooseDropTarget: x 满足条件，" +
                            "" + " target = " + suitor.getAdapterPosition());

                    winnerSetX.add(suitor);
                } else {
                    winnerSetX.remove(suitor);

                    if (itemRight < 0 && suitor.itemView.getRight() > source.itemView.getRight() && Math.abs(itemRight) > winnerLeftOffset) {
                        winners = suitor;
                        winnerLeftOffset = Math.abs(itemRight);
                    }
                }
            }

            //向左移动
            if (dx < 0) {
                // Compares left edges, because the item is moving left.
                int itemLeft = suitor.itemView.getLeft() - curX;
                if (itemLeft >= -alignLeftOffset && itemLeft <= alignLeftOffset) {
                    Log.d(TAG, "chooseDropTarget: x 满足条件，" +
                            "" + " target = " + suitor.getAdapterPosition());

                    winnerSetX.add(suitor);
                } else {
                    winnerSetX.remove(suitor);
                    if (itemLeft > 0 && suitor.itemView.getLeft() < source.itemView.getLeft() && Math.abs(itemLeft) > winnerLeftOffset) {
                        winners = suitor;
                        winnerLeftOffset = Math.abs(itemLeft);
                    }
                }
            }
        }

        // Merge detection runs after every scan and is independent of the swap winner returned.
        findMergeTarget(source);
        return winners;
    }

    /**
     * Working sets for a single chooseDropTarget call; findMergeTarget empties them at its end.
     */
    private Set<RecyclerView.ViewHolder> winnerSetX = new HashSet<>();
    private Set<RecyclerView.ViewHolder> winnerSetY = new HashSet<>();

    /**
     * The X set is filled only when dx is non-zero and the Y set only when dy is non-zero, so a
     * purely vertical or horizontal drag never yields a merge. If several suitors qualify, HashSet
     * iteration order decides which one is taken.
     */
    private void findMergeTarget(RecyclerView.ViewHolder source) {
        RecyclerView.ViewHolder target = null;
        Iterator<RecyclerView.ViewHolder> iterator = winnerSetX.iterator();

        while (iterator.hasNext()) {
            RecyclerView.ViewHolder next = iterator.next();
            if (winnerSetY.contains(next)) {
                target = next;
                break;
            }
        }
        Log.d(TAG, "findMergeTarget: position = " + (target != null ? target.getAdapterPosition() : "null"));


        // With no doubly aligned suitor, any earlier pair is dropped, so only the alignment at the
        // final step before release counts.
        if (target != null) {
            onStashMergeHolder(source, target);
        } else {
            onClearMergeHolder();
        }

        winnerSetX.clear();
        winnerSetY.clear();

    }

    /**
     * Stores the pair; the identity checks only limit logging to changes.
     */
    private void onStashMergeHolder(RecyclerView.ViewHolder margeSelected, RecyclerView.ViewHolder margeTarget) {
        if (margeSelected != null && margeTarget != null) {
            if (this.mergeTarget != margeTarget) {
                mergeTarget = margeTarget;
                Log.d(TAG, "onStashMergeHolder: margeTarget = " + margeTarget.getAdapterPosition());
            }

            if (this.mergeSelected != margeSelected) {
                mergeSelected = margeSelected;
                Log.d(TAG, "onStashMergeHolder: margeSelected = " + margeSelected.getAdapterPosition());
            }


        }
    }

    private void onClearMergeHolder() {
        if (mergeTarget != null) {
            mergeTarget = null;
        }

        if (mergeSelected != null) {
            mergeSelected = null;
        }

    }


    /**
     * Pair read on release by onSelectedChanged, and cleared there and whenever no doubly aligned
     * suitor is found.
     */
    private RecyclerView.ViewHolder mergeSelected;
    private RecyclerView.ViewHolder mergeTarget;
    private boolean hasMoved = false;


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Moves and dims the item only while the finger is down; the base drawing still runs
        // afterwards for every state.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
            viewHolder.itemView.setAlpha(0.8f);
        }
        LogUtil.e("onChildDraw" + isCurrentlyActive);
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Restores the full opacity that the drag lowered to 0.8.
        viewHolder.itemView.setAlpha(1.0f);
        super.clearView(recyclerView, viewHolder);
    }
}
