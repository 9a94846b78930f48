// Replacement of BaseRecyclerViewAdapterHelper 2.x for this app: the load-more row; a subclass names its layout and the views shown while loading, after a failure and at the end.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();
}
