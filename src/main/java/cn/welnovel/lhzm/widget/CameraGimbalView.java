/*
 * Shows a four-way gimbal control. Four touch zones over a gimbal image report a direction while
 * held and STOP when released, and show a pressed image for the held zone. init connects the zones
 * to this view's onTouch and schedules a one-time resize that makes each zone a square one third
 * of the image's width. The resize runs from a global layout listener once the image has a
 * non-zero width. Callers receive the direction codes through OnMoveListener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.cameraplayview.MyViewParentFrameLayout;

import com.library.utils.LogUtil;

public class CameraGimbalView extends MyViewParentFrameLayout implements View.OnTouchListener {

    /**
     * Direction codes passed to OnMoveListener: onDown gets TOP to RIGHT, and onUp always gets
     * STOP.
     */
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int STOP = 4;

    @BindView(R.id.normal_camera_gimbal)
    ImageView normalCameraGimbal;
    @BindView(R.id.press_camera_gimbal)
    ImageView pressCameraGimbal;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.left_view)
    View leftView;
    @BindView(R.id.right_view)
    View rightView;

    /**
     * Anything queued on this handler is dropped when a press ends.
     */
    public Handler handler = new Handler();

    public CameraGimbalView(Context context) {
        super(context);
    }

    public CameraGimbalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraGimbalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_gimbal;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public void init(Context context) {
        // Posted through the image view, so the listener is registered only after that view is
        // attached.
        normalCameraGimbal.post(() -> setUpdateSize());

        topView.setOnTouchListener(this);
        bottomView.setOnTouchListener(this);
        leftView.setOnTouchListener(this);
        rightView.setOnTouchListener(this);
    }

    /**
     * Set once the zones are resized; it guards the layout listener so later layout passes leave
     * the zones alone.
     */
    public boolean isUpdateSize;

    public void setUpdateSize() {
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    // 按钮区域尺寸设为云台图宽度的三分之一
    public ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isUpdateSize) {
                return;
            }
            // A zero width means the image hasn't been laid out yet; returning without setting the
            // flag retries on the next layout pass. For example, a 300-pixel image gives 100-pixel
            // zones.
            int size = normalCameraGimbal.getWidth() / 3;
            if (size <= 0) {
                return;
            }
            isUpdateSize = true;
            LogUtil.e("normalCameraGimbal size:" + size);
            // These casts require the zones to sit in a RelativeLayout in view_camera_gimbal.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            topView.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            bottomView.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            leftView.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            rightView.setLayoutParams(layoutParams);
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops ancestors from intercepting, so a scrolling parent cannot take over the press and
        // the zone still gets UP or CANCEL.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touched zone's id picks both the pressed image and the direction code.
                switch (v.getId()) {
                    case R.id.top_view:
                        pressCameraGimbal.setImageResource(R.mipmap.icon_camera_gimbal_top);
                        if (null != onMoveListener) {
                            onMoveListener.onDown(TOP);
                        }
                        break;
                    case R.id.bottom_view:
                        pressCameraGimbal.setImageResource(R.mipmap.icon_camera_gimbal_bottom);
                        if (null != onMoveListener) {
                            onMoveListener.onDown(BOTTOM);
                        }
                        break;
                    case R.id.left_view:
                        pressCameraGimbal.setImageResource(R.mipmap.icon_camera_gimbal_left);
                        if (null != onMoveListener) {
                            onMoveListener.onDown(LEFT);
                        }
                        break;
                    case R.id.right_view:
                        pressCameraGimbal.setImageResource(R.mipmap.icon_camera_gimbal_right);
                        if (null != onMoveListener) {
                            onMoveListener.onDown(RIGHT);
                        }
                        break;
                    default:
                        break;
                }
                pressCameraGimbal.setVisibility(VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops anything queued on handler before reporting STOP.
                handler.removeCallbacksAndMessages(null);
                pressCameraGimbal.setVisibility(GONE);
                if (null != onMoveListener) {
                    onMoveListener.onUp(STOP);
                }
                break;
            default:
                break;
        }
        // Consuming the event makes this zone receive the rest of the gesture.
        return true;
    }

    public OnMoveListener onMoveListener;

    public interface OnMoveListener {
        void onDown(int dir);

        void onUp(int dir);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

}
