/*
 * A text field that draws a gray cross at its right edge while it is focused and holds text, and
 * empties the text when a touch is released over that area. Both the hit test and the drawing take
 * their size from clearSize, so the hit area and the cross move together.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧画一个 ×，点它清空内容。
 */
public class LoginAutoCompleteEdit extends AppCompatAutoCompleteTextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoginAutoCompleteEdit(Context context) {
        this(context, null);
    }

    public LoginAutoCompleteEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(3);
    }

    /**
     * The cross's side length is one third of the view height; for example, a height of 90 px
     * gives 30 px.
     */
    private float clearSize() {
        return getHeight() / 3f;
    }

    private boolean showClear() {
        return isFocused() && getText() != null && getText().length() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is taken. With width 600, right padding 20 and size 30, the hit zone is
        // x > 520, which is twice as wide as the cross.
        if (showClear() && event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clearSize() * 2) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showClear())
            return;
        float size = clearSize();
        // getScrollX is added because the canvas is shifted by the text's horizontal scroll;
        // without it the cross would slide along with long text.
        float right = getScrollX() + getWidth() - getPaddingRight() - size / 2, cy = getHeight() / 2f;
        canvas.drawLine(right - size, cy - size / 2, right, cy + size / 2, mPaint);
        canvas.drawLine(right - size, cy + size / 2, right, cy - size / 2, mPaint);
    }
}
