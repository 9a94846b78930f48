// Replacement of SwipeMenuListView for this app: a ListView whose rows slide left on a horizontal swipe to show menu buttons made by a SwipeMenuCreator.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Only a left swipe opens a menu here; the library's setSwipeDirection, open and close
 * interpolators and smoothOpenMenu/smoothCloseMenu are absent.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private final int touchSlop;
    private float downX, downY;
    private int touchPosition = -1;
    private SwipeMenuLayout touchRow;
    private boolean swiping;
    private float startTranslation;

    public interface OnMenuItemClickListener {
        /** position is the row's index in the wrapped adapter; return false to close the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        /** position is the row's list position, headers counted. */
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * Only the constructor used for XML inflation exists here; the library also has (Context) and
     * (Context, AttributeSet, int) constructors.
     */
    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchPosition = pointToPosition((int) downX, (int) downY);
            View row = touchPosition == INVALID_POSITION ? null : getChildAt(touchPosition - getFirstVisiblePosition());
            SwipeMenuLayout next = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
            if (touchRow != null && touchRow != next && touchRow.isOpen()) {
                touchRow.close();
            }
            touchRow = next;
        }
        return super.onInterceptTouchEvent(ev) || startsSwipe(ev);
    }

    private boolean startsSwipe(MotionEvent ev) {
        if (!swiping && touchRow != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX, dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                swiping = true;
                startTranslation = touchRow.content.getTranslationX();
                downX = ev.getX();
                if (swipeListener != null) swipeListener.onSwipeStart(touchPosition);
            }
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && !startsSwipe(ev)) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchRow.slide(startTranslation + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = -touchRow.content.getTranslationX() > touchRow.menuWidth() / 2f;
                // The row jumps straight to open or closed with no animation, and only the
                // half-width rule decides; the library scrolls the menu smoothly and also opens it
                // on a fast fling.
                touchRow.slide(open ? -touchRow.menuWidth() : 0);
                swiping = false;
                if (swipeListener != null) swipeListener.onSwipeEnd(touchPosition);
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
        }
        return true;
    }

    /** Wraps each row of the app's adapter in a SwipeMenuLayout with its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            View content;
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                row.close();
                content = inner.getView(position, row.content, parent);
            } else {
                content = inner.getView(position, null, parent);
                row = new SwipeMenuLayout(parent.getContext(), new LinearLayout(parent.getContext()));
            }
            row.setContent(content);
            row.position = position;
            buildMenu(row);
            return row;
        }

        private void buildMenu(final SwipeMenuLayout row) {
            LinearLayout menuView = row.getMenuView();
            menuView.removeAllViews();
            row.menu = new SwipeMenu();
            if (menuCreator != null) menuCreator.create(row.menu);
            for (int i = 0; i < row.menu.items.size(); i++) {
                SwipeMenuItem item = row.menu.items.get(i);
                LinearLayout button = new LinearLayout(row.getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                TextView title = new TextView(row.getContext());
                title.setText(item.title);
                title.setTextColor(item.titleColor);
                title.setTextSize(item.titleSize);
                button.addView(title);
                final int index = i;
                button.setOnClickListener(v -> {
                    boolean keepOpen = menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
                    if (!keepOpen) row.close();
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        /**
         * Every row reports view type 0 whatever the wrapped adapter returns; the library passes
         * the wrapped adapter's view types through, so its creator can build a different menu per
         * type.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
