/*
 * Draws a byte waveform on a black background in one of three styles. updateVisualizer stores the
 * latest buffer and invalidates the view. onDraw then renders the buffer as thin bars, wider bars
 * every 18 samples, or a connected line, chosen by type, which each touch-down advances.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class VisualizerView extends View {

    /**
     * 要画得线
     */
    private Paint paint = new Paint();

    /**
     * View的矩形区域
     */
    private Rect rect = new Rect();

    /**
     * Reused between frames for drawLines and grown only when a longer buffer arrives; four floats
     * describe each segment.
     */
    private float[] points;

    /**
     * 频谱样式，点击切换，默认为0
     */
    private byte type = 0;

    /**
     * 要绘制的音频数据
     */
    private byte[] bytes = null;

    public VisualizerView(Context context) {
        super(context);
        //设置paint宽度
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);          //设置paint颜色
        paint.setStyle(Paint.Style.STROKE);     //设置为描边模式
    }

    public void updateVisualizer(byte[] bytes) {
        // The array is kept by reference, not copied.
        this.bytes = bytes;
        invalidate();   //更新view
    }


    /**
     * 用于切换效果，默认为0
     *
     * @param event 触摸事件
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Cycles 0, 1, 2, 0; nothing is redrawn here, so the new style appears on the next
        // updateVisualizer.
        type++;
        if (type >= 3)
            type = 0;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the first buffer arrives.
        if (bytes == null) {
            return;
        }
        canvas.drawColor(Color.BLACK);
        rect.set(0, 0, getWidth(), getHeight());
        switch (type) {
            case 0:
                for (int i = 0; i < bytes.length - 1; i++) {
                    // Integer division spreads the bar positions over the width; with width 100
                    // and 201 samples, index 3 lands at 1.
                    float left = getWidth() * i / (bytes.length - 1);
                    // The cast flips the sample's sign bit and the scale uses integer arithmetic:
                    // with height 256, sample -1 becomes 127 and the bar top lands at 2, while
                    // sample -64 becomes 64 and the top is 128.
                    float top = rect.height() - (byte) (bytes[i + 1] + 128) * rect.height() / 128;
                    float right = left + 1;
                    float bottom = rect.height();
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                break;
            case 1:
                // Every 18th sample is drawn as a 6-pixel bar, so 1024 samples give 57 bars.
                for (int i = 0; i < bytes.length - 1; i += 18) {
                    float left = rect.width() * i / (bytes.length - 1);
                    float top = rect.height() - (byte) (bytes[i + 1] + 128) * rect.height() / 128;
                    float right = left + 6;
                    float bottom = rect.height();
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                break;
            case 2:
                if (points == null || points.length < bytes.length * 4) {
                    points = new float[bytes.length * 4];
                }
                for (int i = 0; i < bytes.length - 1; i++) {
                    points[i * 4] = rect.width() * i / (bytes.length - 1);
                    // The offset from the vertical center is the sign-flipped sample times half
                    // the height, divided by 128, in integer arithmetic.
                    points[i * 4 + 1] = rect.height() / 2 + ((byte) (bytes[i] + 128)) * (rect.height() / 2) / 128;
                    points[i * 4 + 2] = rect.width() * (i + 1) / (bytes.length - 1);
                    points[i * 4 + 3] = rect.height() / 2 + ((byte) (bytes[i + 1] + 128)) * (rect.height() / 2) / 128;
                }
                canvas.drawLines(points, paint);
                break;
            default:
                break;
        }

    }
}
