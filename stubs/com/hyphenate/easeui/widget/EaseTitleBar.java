// Replacement of the EaseUI module for this app: a title bar with a left (back) area and a centred title, built in code.
package com.hyphenate.easeui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EaseTitleBar extends FrameLayout {
    private final TextView left;
    private final TextView title;

    /**
     * The bar is built in code with only a back mark and a title, while the EaseUI title bar
     * inflates a layout that also has a right-hand area.
     */
    public EaseTitleBar(Context context) {
        super(context);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        left = new TextView(context);
        left.setText("‹");
        left.setTextSize(24);
        left.setGravity(Gravity.CENTER);
        left.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
        addView(left, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        title = new TextView(context);
        title.setTextSize(18);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(height);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftLayoutVisibility(int visibility) {
        left.setVisibility(visibility);
    }
}
