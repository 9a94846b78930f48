// Replacement of SmartRefreshLayout 1.x header for this app: a drop that grows with the pull and a spinning arc while refreshing, drawn in code.
package com.scwang.smartrefresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class WaterDropHeader extends InternalAbstract {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private ValueAnimator spinner;
    private float angle;

    /**
     * This header has only a Context constructor, so unlike the library's header it cannot be
     * inflated from XML.
     */
    public WaterDropHeader(Context context) {
        super(context, null, 0);
        setWillNotDraw(false);
        paint.setColor(0xFFBBBBBB);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        if (spinner != null) return;
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        spinner.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        invalidate();
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getHeight(), getWidth()) / 4f;
        if (spinner != null) {
            paint.setStyle(Paint.Style.STROKE);
            arc.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(arc, angle, 270f, false, paint);
        } else {
            // the pull shows as a drop whose size follows how far the header has come into view
            float shown = Math.max(0f, Math.min(1f, getTranslationY() / Math.max(1, getHeight())));
            paint.setStyle(Paint.Style.FILL);
            // A round dot scaled by the pull, whereas the library's header stretches the drop
            // downward into a tail as the pull grows.
            canvas.drawCircle(cx, cy, r * shown, paint);
        }
    }
}
