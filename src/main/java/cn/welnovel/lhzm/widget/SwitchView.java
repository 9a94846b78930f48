/*
 * A self-drawn toggle: a rounded track with a round thumb whose side and color follow mOn. A user
 * click flips the state, redraws and then notifies the listener, while toggleSwitch changes only
 * the display.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点一下切换并回调 toggleToOn/toggleToOff；toggleSwitch 只改显示，不回调。
 */
public class SwitchView extends View {
    private boolean mOn;
    private OnStateChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            mOn = !mOn;
            invalidate();
            if (mListener != null) {
                if (mOn)
                    mListener.toggleToOn(this);
                else
                    mListener.toggleToOff(this);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public void toggleSwitch(boolean on) {
        mOn = on;
        invalidate();
    }

    /**
     * 宽 48dp、高 28dp：画出的开关的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the default size only when the spec allows it. At density 3 this gives
        // 144 x 84 px under wrap_content, while an exact size set in the layout takes priority.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2f;
        mPaint.setColor(mOn ? 0xFF519DFC : 0xFFD4D4D4);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(0, 0, w, h, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb's center sits one radius in from the left or right end. Drawing it at 80% of
        // that radius leaves a rim of track around it.
        canvas.drawCircle(mOn ? w - r : r, r, r * 0.8f, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
