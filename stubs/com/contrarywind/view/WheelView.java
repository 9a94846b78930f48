// Replacement of Android-PickerView's WheelView for this app: a vertical wheel of items drawn in code; dragging or flinging it settles on an item and reports its index.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int visibleCount = 7;
    private boolean cyclic = true;
    private boolean isOptions;
    private float lineSpacingMultiplier = 1.6f;
    private int current;
    /** Pixels scrolled past the current item (positive: towards later items). */
    private float offset;
    private float lastY;
    private VelocityTracker velocity;
    private ValueAnimator settle;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(0xFF2A2A2A);
        outerPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        current = Math.max(0, Math.min(current, count() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the item at index without reporting it. */
    public void setCurrentItem(int index) {
        if (settle != null) settle.cancel();
        current = count() == 0 ? 0 : Math.max(0, Math.min(index, count() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Marks a wheel of an options picker; this wheel draws no label, so it changes nothing drawn. */
    public void setIsOptions(boolean options) {
        this.isOptions = options;
    }

    public void setItemsVisibleCount(int count) {
        this.visibleCount = Math.max(3, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        // This scales by scaledDensity, draws outer items at 0.85 of the size and accepts any
        // value, while the library's WheelView scales by density, gives both paints the same size
        // and ignores sizes that are not positive.
        float px = sp * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.85f);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // Only the lower bound of 1 is kept here, while the library's WheelView also caps the
        // multiplier at 4 and ignores 0.
        this.lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        float widest = 0;   // as wide as its widest item, unless its parent sets its width
        for (int i = 0; i < count(); i++) widest = Math.max(widest, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        int width = Math.max(getSuggestedMinimumWidth(), (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float h = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, dividerPaint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, dividerPaint);
        if (n == 0) return;
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = current + i;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = cy + i * h - offset;
            boolean center = Math.abs(y - cy) < h / 2;
            Paint paint = center ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(String.valueOf(adapter.getItem(index)), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) settle.cancel();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float fling = -velocity.getYVelocity() * 0.15f;
                velocity.recycle();
                velocity = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                settleAt(Math.round((offset + fling) / itemHeight()));
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves by dy pixels, stepping current whenever a whole item has passed. */
    private void scrollBy(float dy) {
        float h = itemHeight();
        offset += dy;
        int n = count();
        while (offset >= h / 2) {
            if (!cyclic && current >= n - 1) { offset = Math.min(offset, h / 2); break; }
            current = (current + 1) % n;
            offset -= h;
        }
        while (offset <= -h / 2) {
            if (!cyclic && current <= 0) { offset = Math.max(offset, -h / 2); break; }
            current = (current - 1 + n) % n;
            offset += h;
        }
        invalidate();
    }

    private void settleAt(int items) {
        int n = count();
        int target = cyclic ? current + items : Math.max(0, Math.min(n - 1, current + items));
        final float distance = (target - current) * itemHeight() - offset;
        settle = ValueAnimator.ofFloat(0f, distance);
        settle.setDuration(Math.min(600, 150 + (long) Math.abs(distance)));
        final float[] done = {0f};
        settle.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            scrollBy(value - done[0]);
            done[0] = value;
        });
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (cancelled) return;
                offset = 0;
                invalidate();
                // The selection is reported as soon as the settling animation ends, while the
                // library's WheelView posts this callback after a short delay.
                if (listener != null) listener.onItemSelected(current);
            }
        });
        settle.start();
    }
}
