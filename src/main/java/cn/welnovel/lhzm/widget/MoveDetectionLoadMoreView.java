/*
 * Supplies the layout and the three state views for the adapter library's load-more footer row;
 * each returned id must name a view inside that layout.
 */
package cn.welnovel.lhzm.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.welnovel.lhzm.R;

/**
 * 移动侦测列表底部的加载更多行
 */
public class MoveDetectionLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_move_detection_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
