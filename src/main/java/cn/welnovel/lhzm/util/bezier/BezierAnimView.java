/*
 * Draws a filled wave of quadratic Bézier curves across the lower part of the view and slides it
 * sideways while an endless animator runs. The animator moves offset from 0 to 1 every 1.5 s, and
 * each update redraws the view from that offset.
 */
package cn.welnovel.lhzm.util.bezier;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A wave of quadratic Bézier curves that flows while loading runs.
 */
public class BezierAnimView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    private float offset;

    public BezierAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#519DFC"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void startAnimation() {
        // Stopping first keeps repeated starts from stacking several animators on one view.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // An infinite animator would otherwise keep invalidating a view that is no longer shown.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float wave = w / 2f, mid = h / 2f, amp = h / 4f;
        path.reset();
        // The wave starts w to the left and slides right by offset times w, one full
        // crest-and-trough period, so the end of a cycle matches its start; control points h / 4
        // above and below the midline bend it into crests and troughs.
        path.moveTo(-wave * 2 + offset * wave * 2, mid);
        for (float x = -wave * 2 + offset * wave * 2; x < w; x += wave) {
            path.rQuadTo(wave / 2, -amp, wave, 0);
            path.rQuadTo(wave / 2, amp, wave, 0);
        }
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
