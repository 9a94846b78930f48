/*
 * Draws a crop frame over the view and lets the user move it by dragging inside it or resize it by
 * dragging a corner or edge handle. The frame is held in the corner fields sX, sY, eX, eY, and
 * coverWidth and coverHeight hold its size. A touch-down picks a mode through checkMode and
 * nearbyPoint. Each move event then goes to moveByTouch, moveByPoint or recoverFromIllegal and
 * asks for a redraw. onDraw puts the corners back in order, reports them to any registered
 * onLocationListener, and paints the frame and its corner brackets. The screen-scaled minimum size
 * is set in initAttrs, which only the two attribute-taking constructors run.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DeviceUtil;

import com.orhanobut.logger.Logger;

public class PhotoCropView extends View {

    private static final String TAG = "PhotoCropView";

    private Paint mPaintLine,mPaintAngle;
    /**
     * These 256 defaults stay in force for the one-argument constructor. initAttrs replaces them
     * with a screen-scaled value, and on every path the two minimums end up equal.
     */
    private float minWidth = 256.0F;
    private float minHeight = 256.0F;

    private static final int START_X = 0;
    private static final int START_Y = 0;
    /**
     * Touch tolerance in raw pixels, not converted from dp, used by nearbyPoint for both corners
     * and edges.
     */
    private static final int ACCURACY = 25;//有效点偏移
    /**
     * The mode values only need to be distinct. MODE starts at 0, which matches none of them, so a
     * move that comes before any touch-down falls to the default branch of onTouchEvent.
     */
    private static final int MODE_INSIDE = 0xbb;//触点在枠内
    private static final int MODE_OUTSIDE = 0xaa;//触点在枠外
    private static final int MODE_POINT = 0xcc;//触点在关键点上
    private static final int MODE_ILLEGAL = 0xdd;//裁切框不合法

    /**
     * Field initializers run after the View super constructor has returned, so dp2px can already
     * reach getResources here.
     */
    private float EDGE_WIDTH = dp2px(1);
    private float DOUBLE_EDGE_WIDTH = EDGE_WIDTH * 2;
    private float HALF_EDGE_WIDTH = EDGE_WIDTH / 2;
    private float QUARTER_EDGE_WIDTH = EDGE_WIDTH / 4;


    /**
     * Top-left (sX, sY) and bottom-right (eX, eY) corners in view pixels. A resize can leave them
     * reversed until onDraw swaps them back.
     */
    private float sX, sY;
    private float eX, eY;

    /**
     * Set on touch-down by checkMode, then switched by moveByPoint (to MODE_ILLEGAL) and by
     * recoverFromIllegal (back to MODE_POINT).
     */
    private int MODE;
    private float pressX, pressY;
    /**
     * These must stay equal to eX - sX and eY - sY, because moveByTouch rebuilds the right and
     * bottom edges from them. If they drift apart, the frame changes size while it is dragged.
     */
    private float coverWidth = 100;
    private float coverHeight = 100;

    /**
     * Last touch position. moveByTouch moves the frame by the change since this point and then
     * stores the new point, so each move event applies only its own step.
     */
    private float memonyX, memonyY;

    /**
     * 0-3 are the top-left, top-right, bottom-left and bottom-right corners; 4-7 are the left,
     * top, right and bottom edges; 100 means no handle. nearbyPoint writes it and moveByPoint
     * reads it.
     */
    private int pointPosition;

    private int lineWidth = dp2px(9);//直角的线长

    public PhotoCropView(Context context) {
        super(context);
        init();
    }

    public PhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public PhotoCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        init();
    }

    /**
     * These first hold the display size from init; onMeasure replaces them with the measured size.
     * They bound moveByTouch and are used to centre the default frame.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * The cast truncates, so fractional dp results round down to whole pixels.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, getResources().getDisplayMetrics());
    }

    //屏幕宽
    private int mScreenWidth;
    //屏幕高
    private int mScreenHeight;

    private void init() {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        viewWidth = wm.getDefaultDisplay().getWidth();
        viewHeight = wm.getDefaultDisplay().getHeight();

        // All four corners are still zero during construction, so the frame starts centred at
        // coverWidth x coverHeight, using the display size because onMeasure has not run yet.
        if (sX == START_X && sY == START_Y && eX == START_X && eY == START_Y) {
            sX = (viewWidth - coverWidth) / 2;
            sY = (viewHeight - coverHeight) / 2;
            eX = sX + coverWidth;
            eY = sY + coverHeight;
        }
        pressX = START_X;
        pressY = START_Y;

        mPaintLine = new Paint();
        mPaintLine.setAlpha(50);
        mPaintLine.setColor(ContextCompat.getColor(getContext(), R.color.yeloow_ffbb82));
        mPaintLine.setStrokeWidth(EDGE_WIDTH);

        mPaintAngle = new Paint();
        mPaintAngle.setColor(getContext().getResources().getColor(R.color.color_F79A4D));
        mPaintAngle.setStrokeWidth(DOUBLE_EDGE_WIDTH);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Both minimums scale the 256-pixel size from a 1920x1080 reference, and then both take
        // the larger value. Example: a 960x1080 screen gives widthRatio 2 and minWidth 128,
        // heightRatio 1 and minHeight 256, so minWidth, minHeight and the starting cover size all
        // become 256.
        mScreenWidth = DeviceUtil.getScreenWidth(context);
        mScreenHeight = DeviceUtil.getScreenHeight(context);
        initRatio();
        minHeight = 256.0F / heightRatio;
        minWidth = 256.0F / widthRatio;

        if (minHeight > minWidth) {
            coverWidth = coverHeight = minWidth = minHeight;
        } else {
            coverWidth = coverHeight = minHeight = minWidth;
        }
    }

    private float widthRatio;
    private float heightRatio;
    private void initRatio() {
        // Float division, so a screen wider than 1920 gives a ratio below 1 and a larger minimum.
        widthRatio =  1920.0F / mScreenWidth;
        heightRatio = 1080.0F / mScreenHeight;
    }

    public void setRectF(float sX, float sY, float eX, float eY) {
        this.sX = sX;
        this.sY = sY;
        this.eX = eX;
        this.eY = eY;
        // Passing all zeros means reset: the frame becomes a minimum-size rectangle centred in the
        // current viewWidth x viewHeight.
        if (sX == START_X && sY == START_Y && eX == START_X && eY == START_Y) {
            coverWidth = minWidth;
            coverHeight = minHeight;
            this.sX = (viewWidth - coverWidth) / 2;
            this.sY = (viewHeight - coverHeight) / 2;
            this.eX = this.sX + coverWidth;
            this.eY = this.sY + coverHeight;
        } else {
            // For any other input, the cover size is taken from the given corners so that
            // moveByTouch keeps it.
            coverWidth = eX - sX;
            coverHeight = eY - sY;
        }

        Logger.d("PhotoCropView-" + "setRectF--" + "coverWidth = " + coverWidth + ", coverHeight = " + coverHeight);
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the sizes of the measure specs are kept, whatever their mode, so drag clamping
        // follows the view's measured bounds.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Swapping here repairs corners that a resize dragged past each other, so the listener and
        // the drawing always see left <= right and top <= bottom.
        float tempX = sX;
        if (tempX > eX) {
            sX = eX;
            eX = tempX;
        }
        float tempY = sY;
        if (tempY > eY) {
            sY = eY;
            eY = tempY;
        }

        // The listener is called on every draw, not only when a gesture ends.
        if (locationListener != null) {
            locationListener.locationRect(sX, sY, eX, eY);
        }
        //四周边框
        RectF rect = new RectF(sX - HALF_EDGE_WIDTH, sY - HALF_EDGE_WIDTH, eX + HALF_EDGE_WIDTH, eY + HALF_EDGE_WIDTH);
        // The rectangle is widened by half an edge width on each side and drawn with mPaintLine.
        canvas.drawRect(rect, mPaintLine);

        //绘制直角
        drawRectAngle(canvas);
    }

    /**
     * 绘制直角
     */
    private void drawRectAngle(Canvas canvas) {
        // The vertical arms use a stroke two edge widths wide, centred half an edge width outside
        // the corner, so their outer side lies 1.5 edge widths out. The horizontal arms start at
        // that point so the two arms meet in a closed corner.
        canvas.drawLine(sX - EDGE_WIDTH - HALF_EDGE_WIDTH,sY - HALF_EDGE_WIDTH, sX + lineWidth ,sY - HALF_EDGE_WIDTH ,mPaintAngle);
        canvas.drawLine(sX - HALF_EDGE_WIDTH ,sY - HALF_EDGE_WIDTH, sX - HALF_EDGE_WIDTH ,sY - HALF_EDGE_WIDTH +lineWidth ,mPaintAngle);
        canvas.drawLine(sX - HALF_EDGE_WIDTH,eY - lineWidth, sX - HALF_EDGE_WIDTH,eY ,mPaintAngle);
        canvas.drawLine(sX - EDGE_WIDTH - HALF_EDGE_WIDTH,eY  + HALF_EDGE_WIDTH, sX + lineWidth ,eY  + HALF_EDGE_WIDTH ,mPaintAngle);

        canvas.drawLine(eX - lineWidth, sY - HALF_EDGE_WIDTH,eX  + EDGE_WIDTH + HALF_EDGE_WIDTH,sY - HALF_EDGE_WIDTH ,mPaintAngle);
        canvas.drawLine(eX + HALF_EDGE_WIDTH ,sY, eX + HALF_EDGE_WIDTH , sY + lineWidth,mPaintAngle);
        canvas.drawLine(eX + HALF_EDGE_WIDTH,eY - lineWidth, eX + HALF_EDGE_WIDTH,eY ,mPaintAngle);
        canvas.drawLine(eX - lineWidth, eY + HALF_EDGE_WIDTH,eX   + EDGE_WIDTH + HALF_EDGE_WIDTH,eY + HALF_EDGE_WIDTH ,mPaintAngle);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下事件
                // The coordinates are truncated to whole pixels and stored as the drag origin
                // before the mode is chosen.
                memonyX = (int) event.getX();
                memonyY = (int) event.getY();
                checkMode(memonyX, memonyY);
                break;

            case MotionEvent.ACTION_MOVE://移动
                int move_moevMode = MODE;
                switch (move_moevMode) {
                    // A gesture that starts outside the frame and away from every handle moves
                    // nothing until the next touch-down.
                    case MODE_OUTSIDE:

                        break;
                    case MODE_INSIDE:
                        pressX = (int) event.getX();
                        pressY = (int) event.getY();
                        moveByTouch(pressX, pressY);
                        postInvalidate();
                        break;
                    case MODE_POINT:
                        pressX = (int) event.getX();
                        pressY = (int) event.getY();
                        moveByPoint(pressX, pressY);
                        postInvalidate();
                        break;
                    // While illegal, a move does not resize. It only checks whether the finger has
                    // left the frame so resizing can resume.
                    case MODE_ILLEGAL:
                        pressX = (int) event.getX();
                        pressY = (int) event.getY();
                        recoverFromIllegal(pressX, pressY);
                        postInvalidate();
                        break;
                    // pointPosition is still 0 before any touch-down, so this branch drags the
                    // top-left corner.
                    default:
                        pressX = (int) event.getX();
                        pressY = (int) event.getY();
                        moveByPoint(pressX, pressY);
                        postInvalidate();
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:

                postInvalidate();
                break;
            default:
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the MOVE and UP events of
        // the gesture coming to this view.
        return true;
    }

    //从错误状态中恢复
    private void recoverFromIllegal(float pressX, float pressY) {
        // Strict bounds: a finger on the frame's border counts as outside. Once outside, the next
        // move resizes with the handle in pointPosition. The move that triggers recovery does not
        // resize.
        boolean isLegal = (pressX > sX
                && pressY > sY
                && pressX < eX
                && pressY < eY);
        if (isLegal) {
            MODE = MODE_ILLEGAL;
        } else {
            MODE = MODE_POINT;
        }
    }

    private void checkMode(float inX, float inY) {
        // Values below 8 are the corner and edge handles, so a handle near the border wins over
        // the inside test.
        if (nearbyPoint(inX, inY) < 8) {
            MODE = MODE_POINT;
        } else if (inX > sX && inX < eX
                && inY > sY && inY < eY) {
            MODE = MODE_INSIDE;
        } else {
            MODE = MODE_OUTSIDE;
        }
    }

    //具体触点类别
    private int nearbyPoint(float inX, float inY) {
        // Corners are tested first, and each needs both axes within ACCURACY. Example: for a frame
        // (100,100)-(400,400), a touch at (120,120) gives 0, while (110,250) fails every corner
        // test and becomes the left edge, 4.
        if (Math.abs(sX - inX) <= ACCURACY && Math.abs(inY - sY) <= ACCURACY) {
            pointPosition = 0;
            return 0;
        } else if (Math.abs(eX - inX) <= ACCURACY && Math.abs(inY - sY) <= ACCURACY) {
            pointPosition = 1;
            return 1;
        } else if (Math.abs(sX - inX) <= ACCURACY && Math.abs(inY - eY) <= ACCURACY) {
            pointPosition = 2;
            return 2;
        } else if (Math.abs(eX - inX) <= ACCURACY && Math.abs(inY - eY) <= ACCURACY) {
            pointPosition = 3;
            return 3;
        }

        Log.d("PhotoCropView", "--nearbyPoint--" + "inX = " + inX + ", inY = " + inY);

        // For an edge, the other coordinate must lie strictly between the corners, so a touch
        // within ACCURACY of a corner but outside the frame's span matches nothing here.
        if (Math.abs(inX - sX) <= ACCURACY && inY > sY && inY < eY) {//左边
            pointPosition = 4;
            return 4;
        } else if (Math.abs(inY - sY) <= ACCURACY && inX > sX && inX < eX) {//上边
            pointPosition = 5;
            return 5;
        } else if (Math.abs(inX - eX) <= ACCURACY && inY > sY && inY < eY) {//右边
            pointPosition = 6;
            return 6;
        } else if (Math.abs(inY - eY) <= ACCURACY && inX > sX && inX < eX) {//下边
            pointPosition = 7;
            return 7;
        }
        // 100 falls outside every case in moveByPoint, so a drag that starts on no handle does not
        // resize.
        pointPosition = 100;
        return 100;
    }

    /**
     * Only the corners change here. Callers update coverWidth and coverHeight themselves so the
     * two stay in step.
     */
    private void refreshLocation(float sX, float sY, float eX, float eY) {
        this.sX = sX;
        this.sY = sY;
        this.eX = eX;
        this.eY = eY;
    }

    /**
     * Example: with sX = 10 and a finger moved 30 pixels left, left becomes -20 and is clamped to
     * 0, and right is rebuilt as coverWidth, keeping the size. The left and top clamps run before
     * the right and bottom ones, so the right and bottom clamps decide the result if both apply.
     */
    private void moveByTouch(float P_X, float P_Y) {
        float disX = P_X - memonyX;
        float disY = P_Y - memonyY;
        float left = sX + disX;
        float top = sY + disY;
        float right = left + coverWidth;
        float bottom = top + coverHeight;
        if (left < START_X) {
            left = START_X;
            right = left + coverWidth;
        }
        if (top < START_Y) {
            top = START_Y;
            bottom = top + coverHeight;
        }
        if (right > viewWidth) {
            right = viewWidth;
            left = right - coverWidth;
        }
        if (bottom > viewHeight) {
            bottom = viewHeight;
            top = bottom - coverHeight;
        }
        sX = left;
        sY = top;
        eX = right;
        eY = bottom;
        memonyX = P_X;
        memonyY = P_Y;

        Logger.d("PhotoCropView-" + "" + "sX = " + sX + ", sY = " + sY + ", eX = " + eX);
    }

    /**
     * 输入的裁切框是否不合法（宽高都不大于最小值）
     * @param newWidth 新裁切框的宽
     * @param newHeight 新裁切框的高
     * @return 是否不合法
     */
    private boolean checkLegalRect(float newWidth, float newHeight) {
        // The minimums are compared across axes (width against minHeight), which gives the same
        // result because initAttrs and the defaults keep them equal.
        return newWidth <= minHeight && newHeight <= minWidth;
    }

    private void moveByPoint(float pressX, float pressY) {
        float rectWidth, rectHeight;
        switch (pointPosition) {
            case 0:
                // Sizes are measured from the fixed opposite corner with abs, so the finger may
                // cross past that corner. The reversed corners that result are swapped back in
                // onDraw.
                rectWidth = Math.abs(eX - pressX);
                rectHeight = Math.abs(eY-pressY);
                // The method returns before changing anything, so the frame stays put until
                // recoverFromIllegal sees the finger leave it.
                if (checkLegalRect(rectWidth, rectHeight)) {
                    MODE = MODE_ILLEGAL;
                    return;
                }
                // Example: fixed corner (400,400), minimums 256, press (100,300). Width is 300 and
                // height 100, which is not illegal. Height is raised to 256 with pressY = 144, so
                // the frame becomes (100,144)-(400,400) at 300x256.
                if (rectWidth < minWidth) {
                    rectWidth = minWidth;
                    pressX = eX - rectWidth;
                }
                if (rectHeight < minHeight) {
                    rectHeight = minHeight;
                    pressY = eY - rectHeight;
                }
                coverWidth = rectWidth;
                coverHeight = rectHeight;
                refreshLocation(pressX, pressY, eX, eY);
                break;
            case 1:
                rectWidth = Math.abs(sX - pressX);
                rectHeight = Math.abs(eY-pressY);
                if (checkLegalRect(rectWidth, rectHeight)) {
                    MODE = MODE_ILLEGAL;
                    return;
                }
                if (rectWidth < minWidth) {
                    rectWidth = minWidth;
                    pressX = sX + rectWidth;
                }
                if (rectHeight < minHeight) {
                    rectHeight = minHeight;
                    pressY = eY - rectHeight;
                }
                coverWidth = rectWidth;
                coverHeight = rectHeight;
                refreshLocation(sX, pressY, pressX, eY);
                break;
            case 2:
                rectWidth = Math.abs(eX - pressX);
                rectHeight = Math.abs(pressY - sY);
                if (checkLegalRect(rectWidth, rectHeight)) {
                    MODE = MODE_ILLEGAL;
                    return;
                }
                if (rectWidth < minWidth) {
                    rectWidth = minWidth;
                    pressX = eX - rectWidth;
                }
                if (rectHeight < minHeight) {
                    rectHeight = minHeight;
                    pressY = sY + rectHeight;
                }
                coverWidth = rectWidth;
                coverHeight = rectHeight;
                refreshLocation(pressX, sY, eX, pressY);
                break;
            case 3:
                rectWidth = Math.abs(pressX - sX);
                rectHeight = Math.abs(pressY - sY);
                if (checkLegalRect(rectWidth, rectHeight)) {
                    MODE = MODE_ILLEGAL;
                    return;
                }
                if (rectWidth < minWidth) {
                    rectWidth = minWidth;
                    pressX = sX + rectWidth;
                }
                if (rectHeight < minHeight) {
                    rectHeight = minHeight;
                    pressY = sY + rectHeight;
                }
                coverWidth = rectWidth;
                coverHeight = rectHeight;
                refreshLocation(sX, sY, pressX, pressY);
                break;
            case 4:
                rectWidth = Math.abs(pressX - eX);
                // Edge handles change one axis and check legality against the stored size of the
                // other, which stays at or above the minimum unless setRectF set it smaller.
                if (checkLegalRect(rectWidth, coverHeight)) {
                    MODE = MODE_ILLEGAL;
                    return;
                }

                if (rectWidth < minWidth) {
                    rectWidth = minWidth;
                    pressX = eX - rectWidth;
                }
                coverWidth = rectWidth;
                refreshLocation(pressX, sY, eX, eY);
                break;
            case 5:
                rectHeight = Math.abs(pressY - eY);
                if (checkLegalRect(coverWidth, rectHeight)) {
                    MODE = MODE_ILLEGAL;
                    return;
                }

                if (rectHeight < minHeight) {
                    rectHeight = minHeight;
                    pressY = eY - rectHeight;
                }
                coverHeight = rectHeight;
                refreshLocation(sX, pressY, eX, eY);
                break;
            case 6:
                rectWidth = Math.abs(pressX - sX);
                if (checkLegalRect(rectWidth, coverHeight)) {
                    MODE = MODE_ILLEGAL;
                    return;
                }

                if (rectWidth < minWidth) {
                    rectWidth = minWidth;
                    pressX = sX + rectWidth;
                }
                coverWidth = rectWidth;
                refreshLocation(sX, sY, pressX, eY);
                break;
            case 7:
                rectHeight = Math.abs(pressY - sY);
                if (checkLegalRect(coverWidth, rectHeight)) {
                    MODE = MODE_ILLEGAL;
                    return;
                }

                if (rectHeight < minHeight) {
                    rectHeight = minHeight;
                    pressY = sY + rectHeight;
                }
                coverHeight = rectHeight;
                refreshLocation(sX, sY, eX, pressY);
                break;

        }
    }

    private onLocationListener locationListener;

    /**
     * The listener is stored without a null check. Passing null stops the reports from onDraw.
     */
    public void setLocationListener(onLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public interface onLocationListener {
        void locationRect(float left, float top, float right, float bottom);
    }
}
