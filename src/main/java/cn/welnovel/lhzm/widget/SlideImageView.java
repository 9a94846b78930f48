/*
 * Image view the user can drag with a finger inside a fixed 300dp square of its parent. It moves
 * itself with layout() on each move event and reports its centre through an optional
 * OnSlidePositionCallback.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;

public class SlideImageView extends AppCompatImageView {
    /**
     * The touch point inside the view at ACTION_DOWN, in view-local pixels.
     */
    private int lastX;
    private int lastY;

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // getX and getY are relative to the view, which shifts by the offset each time.
                // The finger therefore stays at the same local point after each relayout, so lastX
                // and lastY need no update on move.
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                int left = getLeft() + offsetX;
                int top = getTop() + offsetY;
                int right = getRight() + offsetX;
                int bottom = getBottom() + offsetY;

                // padding is used as the view's side length when clamping: a pinned edge has its
                // opposite edge rebuilt 40dp away.
                int padding = Dp2PxUtil.dip2px(getContext(), 40);

                int maxWindow = Dp2PxUtil.dip2px(getContext(), 300);
                // Example at density 2: padding is 80 px and maxWindow is 600 px. A drag to left
                // -15 gives left 0 and right 80, and a drag to right 620 gives left 520 and right
                // 600.
                if (left < 0) {
                    left = 0;
                    right = padding;
                }
                if (top < 0) {
                    top = 0;
                    bottom = padding;
                }
                if (right > maxWindow) {
                    left = maxWindow - padding;
                    right = maxWindow;
                }
                if (bottom > maxWindow) {
                    top = maxWindow - padding;
                    bottom = maxWindow;

                }
                this.layout(left, top, right, bottom);
                if (callback != null) {
                    // Reports the centre of a 40dp view: the left and top edges plus 20dp each.
                    callback.slide(left + (padding / 2), top + (padding / 2));
                }
                LogUtil.e("==onTouchEvent==" + "left:" + left + "===top:" + top + "===right:" + right + "===bottom" + bottom + "==offsetX:" + offsetX + "==offsetY:" + offsetY);
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the move events coming to this view.
        return true;
    }

    private OnSlidePositionCallback callback;

    public void setOnSlidePositionCallback(OnSlidePositionCallback callback) {
        this.callback = callback;
    }

    /**
     * x and y are the centre in the parent's pixel coordinates.
     */
    public interface OnSlidePositionCallback {
        void slide(int x, int y);
    }
}
