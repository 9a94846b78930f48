/*
 * Keeps a LinearLayout filled with one inflated dot view per page and marks one of them as
 * selected. The constructor builds the dots at once, updateIndicatorCount rebuilds them, and
 * setActiveIndicator only swaps backgrounds.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welnovel.lhzm.R;

public class CustomIndicatorView {
    private Context context;
    private LinearLayout indicatorLayout;
    private int count;

    public CustomIndicatorView(Context context, LinearLayout indicatorLayout, int count) {
        this.context = context;
        this.indicatorLayout = indicatorLayout;
        this.count = count;

        initIndicators();
    }

    private void initIndicators() {
        indicatorLayout.removeAllViews(); // 清空之前的指示器
        for (int i = 0; i < count; i++) {
            // Inflated with attachToRoot false so the layout's parameters apply, then added
            // explicitly.
            View indicatorView = LayoutInflater.from(context).inflate(R.layout.custom_indicator, indicatorLayout, false);
            indicatorLayout.addView(indicatorView);
        }
    }

    public void updateIndicatorCount(int count) {
        this.count = count;
        initIndicators(); // 更新指示器数量并重新初始化
    }

    /**
     * Expects the layout to still hold count children, each containing indicator_dot; a position
     * outside 0 to count minus 1 leaves every dot unselected.
     */
    public void setActiveIndicator(int position) {
        for (int i = 0; i < count; i++) {
            ImageView indicatorDot = indicatorLayout.getChildAt(i).findViewById(R.id.indicator_dot);
            if (i == position) {
                indicatorDot.setBackgroundResource(R.drawable.selected_dot);
            } else {
                indicatorDot.setBackgroundResource(R.drawable.unselected_dot);
            }
        }
    }
}
