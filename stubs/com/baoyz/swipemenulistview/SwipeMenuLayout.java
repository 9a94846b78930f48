// Replacement of SwipeMenuListView for this app: a row whose content slides left to show its menu buttons behind it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends FrameLayout {
    private final LinearLayout menuView;
    View content;
    SwipeMenu menu;
    int position;

    SwipeMenuLayout(Context context, LinearLayout menuView) {
        super(context);
        this.menuView = menuView;
        menuView.setVisibility(INVISIBLE);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /** The menu: one LinearLayout per button, holding the button's title TextView. */
    public LinearLayout getMenuView() {
        return menuView;
    }

    void setContent(View newContent) {
        if (content == newContent) return;
        if (content != null) removeView(content);
        content = newContent;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    int menuWidth() {
        return menuView.getWidth();
    }

    /** Slides the content by dx (0 closed, -menuWidth open). */
    void slide(float dx) {
        float x = Math.max(-menuWidth(), Math.min(0f, dx));
        content.setTranslationX(x);
        menuView.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
    }

    boolean isOpen() {
        return content != null && content.getTranslationX() < 0;
    }

    void close() {
        if (content != null) slide(0);
    }
}
