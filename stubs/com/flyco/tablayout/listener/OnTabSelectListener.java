// Replacement of FlycoTabLayout for this app: told when a tab is tapped (again).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
