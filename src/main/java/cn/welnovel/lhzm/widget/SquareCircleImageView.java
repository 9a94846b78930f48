/*
 * Image view built on the library CircleImageView that forces itself to be square, taking both
 * sides from the height measure spec.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.library.widget.CircleImageView;

/**
 * 正方形的可圆角imageView
 */
public class SquareCircleImageView extends CircleImageView {

    public SquareCircleImageView(Context context) {
        super(context);
    }

    public SquareCircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, then the result is replaced. The width spec is ignored: a
        // height spec size of 200 px gives 200x200 even when the width spec allows more.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is left entirely to the superclass.
        super.onDraw(canvas);
    }
}
