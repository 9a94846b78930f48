/*
 * Lays out child views left to right and wraps to a new row when the next child won't fit the
 * content width, with set gaps between columns and between rows. onMeasure measures every child
 * first, then works out any non-exact width and height from those measured sizes through the two
 * getAutoLinefeed helpers. onLayout repeats the same wrap rule, so the rows placed on screen match
 * the height that was measured. The height of the last computed wrap is kept in mTotalHeight for
 * callers.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.welnovel.lhzm.R;

/**
 * 自动换行布局
 */
public class AutoLinefeedLayout extends ViewGroup {

    /* 水平间距 */
    private int mHorizontalSpacing;
    /* 垂直间距 */
    private int mVerticalSpacing;

    /**
     * Set only by getAutoLinefeedHeight, so it stays 0 or keeps an old value when the height spec
     * is EXACTLY and that helper is skipped.
     */
    public int mTotalHeight;

    public AutoLinefeedLayout(Context context) {
        super(context);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the two spacing attributes by index (0 horizontal, 1 vertical), defaulting to 0, and
     * clamps negatives to 0; the one-argument constructor leaves both gaps at 0.
     */
    public AutoLinefeedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoLinefeedLayout);
            mHorizontalSpacing = ta.getDimensionPixelOffset(0, 0);
            mVerticalSpacing = ta.getDimensionPixelOffset(1, 0);
            ta.recycle();

            if (mHorizontalSpacing < 0) {
                mHorizontalSpacing = 0;
            }
            if (mVerticalSpacing < 0) {
                mVerticalSpacing = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is the available width, and both helpers use it as the wrap limit whatever
        // the mode is.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        // Children must be measured before either helper runs, because both read getMeasuredWidth
        // and getMeasuredHeight.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 处理孩子的测量
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        int widthSize;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY passes the parent's spec through unchanged; otherwise the width shrinks to the
        // one-row content width, capped at the available size, and keeps the parent's mode.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            // width已经确定的情况
            widthSize = widthMeasureSpec;
        } else {
            // width未确定的情况
            widthSize = MeasureSpec.makeMeasureSpec(getAutoLinefeedWidth(measuredWidth),
                                                    widthSpecMode);
        }

        int heightSize;
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // A non-exact height becomes an EXACTLY spec of the wrapped total, so the view is exactly
        // as tall as its rows plus padding.
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            heightSize = heightMeasureSpec;
        } else {
            heightSize = MeasureSpec.makeMeasureSpec(getAutoLinefeedHeight(measuredWidth),
                                                     MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthSize, heightSize);
    }

    /**
     * 根据可测量的宽度，计算出自动换行后实际所占用的宽度
     */
    private int getAutoLinefeedWidth(int measuredWidth) {
        // Sums padding, child widths and gaps as if all children sat in one row, and returns the
        // full available width as soon as the sum reaches it. Example: padding 20, children 50 and
        // 60, gap 8, limit 200 gives 20+50+8+60 = 138; a third child of 70 would reach 216 and
        // return 200.
        int width = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0) {
                width += mHorizontalSpacing;
            }
            width += child.getMeasuredWidth();
            if (width >= measuredWidth) {
                return measuredWidth;
            }
        }
        return width;
    }

    /**
     * 根据可测量的宽度，计算出自动换行后实际所占用的高度
     */
    private int getAutoLinefeedHeight(int measuredWidth) {
        // Works on the content width inside the horizontal padding. Example: content width 180,
        // gaps 8 across and 6 down, children 50x30, 60x40, 70x20. The first leaves 130, the second
        // needs 68 and leaves 62, and the third needs 78, so the row closes at 40+6. The new row
        // ends at 20, giving 66 plus vertical padding.
        measuredWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        int maxRowHeight = 0; // 每一行的最大行高
        int childCountInRow = 0; // 每行孩子数量
        int totalRowWidth = measuredWidth; // 每一行的总剩余宽度
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 计算剩余宽度是否小于要加上的孩子的宽度
            if (totalRowWidth < (0 == i ? width : width + mHorizontalSpacing)) {
                height += maxRowHeight;
                // For the first child only an empty row is closed, so no vertical gap is added
                // above it.
                if (i > 0) {
                    height += mVerticalSpacing;
                }
                totalRowWidth = measuredWidth;
                maxRowHeight = 0;
                childCountInRow = 0;
            }
            // The gap is counted only between children in the same row, never at the start of a
            // row.
            if (childCountInRow != 0) {
                width += mHorizontalSpacing;
            }
            maxRowHeight = Math.max(childHeight, maxRowHeight);

            totalRowWidth = totalRowWidth - width;
            ++childCountInRow;
        }
        height = height + maxRowHeight;
        mTotalHeight = height;
        return height;
    }

    public int getTotalHeight() {
        return mTotalHeight;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layout();
    }

    /**
     * 布局
     */
    private void layout() {
        // Repeats getAutoLinefeedHeight's wrap test with the same widths and gaps, so children
        // land on the rows that were measured; the l, t, r, b bounds are not used, only the
        // measured width.
        int childCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int maxRowHeight = 0;
        int childCountInRow = 0;
        int measuredWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        int totalRowWidth = measuredWidth;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (totalRowWidth < (0 == i ? childWidth : childWidth + mHorizontalSpacing)) {
                top += maxRowHeight;
                if (i > 0) {
                    top += mVerticalSpacing;
                }
                left = getPaddingLeft();
                totalRowWidth = measuredWidth;
                maxRowHeight = 0;
                childCountInRow = 0;
            }
            int spacing = 0 == childCountInRow ? 0 : mHorizontalSpacing;

            maxRowHeight = Math.max(maxRowHeight, childHeight);
            // left moves to the child's right edge, so the child spans from left - childWidth to
            // left.
            left = left + spacing + childWidth;
            // left 为孩子右侧的位置
            child.layout(left - childWidth, top, left, top + childHeight);
            totalRowWidth = totalRowWidth - childWidth - spacing;
            ++childCountInRow;
        }
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    /**
     * Read on the next measure and layout pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.mHorizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.mVerticalSpacing = verticalSpacing;
    }
}
