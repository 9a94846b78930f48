/*
 * An ImageView whose onDraw clips to a rounded rectangle. If a border width has been set, it then
 * strokes the same path over the image in black.
 */
package com.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners: a quarter of its shorter side, with an optional border.
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderWidthDP(float width) {
        float px = width * getResources().getDisplayMetrics().density;
        // An unchanged width returns early and skips the redraw; style and colour are set only
        // here, together with the width.
        if (px == mBorderPaint.getStrokeWidth()) return;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(px);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a quarter of the shorter side, so a 160×100 view gets 25 px corners.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        // The clip is removed before the border is drawn, so the rounded path does not cut off the
        // stroke's outer half.
        canvas.restore();
        // Paint stroke width starts at 0, so no border is drawn until setBorderWidthDP sets one.
        if (mBorderPaint.getStrokeWidth() > 0) {
            canvas.drawPath(mPath, mBorderPaint);
        }
    }
}
