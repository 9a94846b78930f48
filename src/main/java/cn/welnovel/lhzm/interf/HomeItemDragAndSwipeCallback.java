/*
 * Passes the draggable adapter straight to the library's ItemDragAndSwipeCallback and adds
 * nothing, so dragging behaves exactly as that base class defines.
 */
package cn.welnovel.lhzm.interf;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

/** Drag-to-sort of the home device list. */
public class HomeItemDragAndSwipeCallback extends ItemDragAndSwipeCallback {
    public HomeItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
    }
}
