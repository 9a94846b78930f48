// Replacement of FlycoTabLayout for this app: told when a tab is tapped (again) or its pager moves to a page.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);

    /** The view pager moved to this page. */
    void onPageSelect(int position);
}
