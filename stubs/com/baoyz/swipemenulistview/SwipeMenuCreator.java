// Replacement of SwipeMenuListView for this app: fills each row's swipe menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
