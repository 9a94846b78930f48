// Replacement of BaseRecyclerViewAdapterHelper 2.x for this app: an item whose sub-items are shown under it while expanded.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
