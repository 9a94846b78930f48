/*
 * Measures a ListView at the full height of all its rows, so it shows every row and does not
 * scroll itself.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在列表项里的 ListView：按全部内容的高度测量，不自己滚动
 */
public class FullyDisplayedListView extends ListView {

    public FullyDisplayedListView(Context context) {
        super(context);
    }

    public FullyDisplayedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits, and AT_MOST with it lets
        // ListView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
