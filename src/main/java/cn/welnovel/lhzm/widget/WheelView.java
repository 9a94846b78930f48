/*
 * A vertical wheel that shows five rows, keeping the committed index in mSelectedPosition and a
 * live drag offset in mScrollOffset. Each item is placed by its distance from the selection minus
 * the offset, so a drag changes only the offset. On release, the rounded offset is folded into a
 * new index through select. select clamps the index and notifies the listener for drags and code
 * alike, while setData resets to the first item without notifying.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直拖动，松手后停在最近的一项并回调选中项。可带每项的说明文字(第二行，小号灰字)。
 */
public class WheelView<T> extends View {
    private static final int VISIBLE_COUNT = 5;

    private final List<T> mData = new ArrayList<>();
    private final List<String> mDescs = new ArrayList<>();
    /**
     * Package-private so that PickerView can read it.
     */
    int mSelectedPosition;
    /** 拖动中相对选中项的像素偏移，向上拖为正 */
    private float mScrollOffset;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener<T> mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /**
     * 换数据后回到第一项
     */
    public void setData(List<T> data) {
        setData(data, null);
    }

    /**
     * Items are copied into the view's own lists. descs may be shorter than data or hold null
     * entries; those items draw without a second line.
     */
    public void setData(List<T> data, List<String> descs) {
        mData.clear();
        mDescs.clear();
        if (data != null)
            mData.addAll(data);
        if (descs != null)
            mDescs.addAll(descs);
        mSelectedPosition = 0;
        mScrollOffset = 0;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    /**
     * 代码里选中也回调监听(第四个参数为 false)
     */
    public void setSelectedItemPosition(int position, boolean smoothScroll) {
        if (mData.isEmpty())
            return;
        mScrollOffset = 0;
        select(position, false);
    }

    public T getSelectedItemData() {
        return mData.isEmpty() ? null : mData.get(mSelectedPosition);
    }

    private void select(int position, boolean fromUser) {
        mSelectedPosition = Math.max(0, Math.min(mData.size() - 1, position));
        invalidate();
        if (mListener != null)
            mListener.onItemSelected(this, mData.get(mSelectedPosition), mSelectedPosition, fromUser);
    }

    private float itemHeight() {
        // The row height is one fifth of the view height. Math.max(1, ...) keeps it above zero
        // before layout, so dividing by it stays finite.
        return Math.max(1, getHeight()) / (float) VISIBLE_COUNT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is five 36dp rows, for example 540 px at density 3, unless the spec
        // fixes the height.
        int rows = (int) (VISIBLE_COUNT * 36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(rows, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty() || !isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // This keeps scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += mLastY - event.getY();
                mLastY = event.getY();
                // 不越过首尾两项
                float min = -mSelectedPosition * itemHeight();
                // With 10 items, a row height of 40 and selection 2, the offset is held between
                // -80 and 280.
                float max = (mData.size() - 1 - mSelectedPosition) * itemHeight();
                mScrollOffset = Math.max(min, Math.min(max, mScrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest row: an offset of 70 with a row height of 40 gives 1.75,
                // which rounds to 2, so selection 2 becomes 4. The listener fires even when the
                // target equals the old index.
                int target = mSelectedPosition + Math.round(mScrollOffset / itemHeight());
                mScrollOffset = 0;
                select(target, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float textSize = itemHeight * 0.45f;
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + (i - mSelectedPosition) * itemHeight - mScrollOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight)
                continue;
            // The row's distance from the center as a fraction of half the height, capped at 1.
            // Alpha falls from 255 at the center to about 76 at the edges.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            boolean selected = Math.abs(y - centerY) < itemHeight / 2;
            mPaint.setColor(selected ? Color.BLACK : Color.GRAY);
            // setAlpha must come after setColor, because setColor replaces the alpha with the
            // color's own.
            mPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            boolean hasDesc = i < mDescs.size() && mDescs.get(i) != null;
            mPaint.setTextSize(textSize);
            // Without a description, the baseline drops by a third of the text size so the single
            // line sits centered on its row.
            canvas.drawText(String.valueOf(mData.get(i)), getWidth() / 2f, y + (hasDesc ? 0 : textSize / 3), mPaint);
            if (hasDesc) {
                mPaint.setTextSize(textSize * 0.6f);
                canvas.drawText(mDescs.get(i), getWidth() / 2f, y + textSize * 0.7f, mPaint);
            }
        }
    }

    public interface OnItemSelectedListener<T> {
        /**
         * @param fromUser 是手指滚动选中的
         */
        void onItemSelected(WheelView<T> wheelView, T data, int position, boolean fromUser);
    }
}
