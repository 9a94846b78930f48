// Replacement of BaseRecyclerViewAdapterHelper 2.x for this app: an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
