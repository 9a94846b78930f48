/*
 * An image view that clips its content to a rectangle with rounded corners of anglePx pixels
 * before the image is drawn. onLayout records the size. onDraw builds a closed path of straight
 * edges joined by a quadratic curve at each corner and clips the canvas to it before the
 * superclass draws. Below API 18 the view uses a software layer so the path clip takes effect.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundAngleImageView extends AppCompatImageView {
    float width, height;
    /**
     * The corner size is in raw pixels, not dp, so corners look smaller on denser screens.
     */
    private int anglePx = 8;


    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context) {
        this(context, null);
        // The chained constructor already calls init, so init runs twice here; it only sets the
        // layer type.
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //4.3以下设置clipPath()\clipRect() , 并且得手动关闭硬件加速
            setLayerType(LAYER_TYPE_SOFTWARE,null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // A view no bigger than the corner size is drawn unclipped with square corners.
        if (width >= anglePx && height > anglePx) {
            Path path = new Path();
            path.moveTo(anglePx, 0);
            path.lineTo(width - anglePx, 0);

            // The control point sits on the corner itself, so the curve bends from (width - 8, 0)
            // to (width, 8) with the default anglePx.
            path.quadTo(width, 0, width, anglePx);
            path.lineTo(width, height - anglePx);

            path.quadTo(width, height, width - anglePx, height);
            path.lineTo(anglePx, height);

            path.quadTo(0, height, 0, height - anglePx);
            path.lineTo(0, anglePx);

            path.quadTo(0, 0, anglePx, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
