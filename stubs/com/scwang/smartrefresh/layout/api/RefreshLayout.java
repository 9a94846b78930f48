// Replacement of SmartRefreshLayout 1.x for this app: the refresh layout as its listeners and header see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
