/*
 * A round remote-control pad, drawn and hit-tested in code. An outer ring is split into equal
 * sectors, one per RoundMenu in the order added, around a core disc split into upper and lower
 * halves. regionAt maps a point to a sector index or to -1, -2 or -3, and onDraw lays out the same
 * sectors, so the angle math in both must change together. mPressed holds the region touched down
 * and selects the pressed fill color.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 遥控器圆盘：外圈按添加顺序平分成扇形菜单(第一个在正上方，顺时针)，按下时填选中色，抬起时
 * 回调该菜单的 onClickListener；中心圆上半是开关，下半是调色。
 */
public class RemoteControlCircleView extends View {
    private final List<RoundMenu> mMenus = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCoreSolidColor, mCoreSelectSolidColor, mCoreStrokeColor, mCoreStrokeSize;
    /**
     * The core disc's radius as a fraction of the outer radius; it is also the inner edge of the
     * sectors for hit testing.
     */
    private double mCoreRadiusRatio = 0.43;
    private Bitmap mCoreIcon;
    private OnCircleClickListener mCoreListener;
    /** 按下的区域：菜单下标，-1 中心上半，-2 中心下半，-3 无 */
    private int mPressed = -3;

    public RemoteControlCircleView(Context context) {
        this(context, null);
    }

    public RemoteControlCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRoundMenu(RoundMenu menu) {
        mMenus.add(menu);
        invalidate();
    }

    public void setCoreMenu(int solidColor, int selectSolidColor, int strokeColor, int strokeSize, double radiusRatio,
                            Bitmap icon, OnCircleClickListener listener) {
        mCoreSolidColor = solidColor;
        mCoreSelectSolidColor = selectSolidColor;
        mCoreStrokeColor = strokeColor;
        mCoreStrokeSize = strokeSize;
        mCoreRadiusRatio = radiusRatio;
        mCoreIcon = icon;
        mCoreListener = listener;
        invalidate();
    }

    /**
     * The outer radius fits the shorter side, so in a non-square view the pad is centered and
     * corner touches fall outside it.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /**
     * 触点所在区域，规则同 mPressed
     */
    int regionAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius())
            return -3;
        // The core is tested before the sectors. A point exactly on the horizontal diameter has dy
        // equal to 0 and so counts as the lower half.
        if (distance <= radius() * mCoreRadiusRatio)
            return dy < 0 ? -1 : -2;
        if (mMenus.isEmpty())
            return -3;
        float sweep = 360f / mMenus.size();
        // atan2 gives 0 degrees at 3 o'clock, growing clockwise on screen. Adding 90 moves 0 to 12
        // o'clock, and adding half a sweep centers sector 0 there. With 4 menus, straight up gives
        // 45 (index 0), right gives 135 (index 1), down gives index 2 and left gives index 3.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90 + sweep / 2;
        // Folds negative angles into 0..360; for example, -5 becomes 355, which is index 3 of 4.
        angle = (angle % 360 + 360) % 360;
        // The final modulo keeps the index below the menu count if rounding lets the quotient
        // reach it.
        return (int) (angle / sweep) % mMenus.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = regionAt(event.getX(), event.getY());
                invalidate();
                // Returning false outside the pad means no further events of that gesture reach
                // this view.
                return mPressed != -3;
            case MotionEvent.ACTION_UP:
                int region = regionAt(event.getX(), event.getY());
                // A click fires only when the finger lifts in the region where it went down;
                // sliding into another region first drops the click.
                if (region == mPressed) {
                    if (region >= 0 && mMenus.get(region).onClickListener != null)
                        mMenus.get(region).onClickListener.onClick(this);
                    else if (region < 0 && region > -3 && mCoreListener != null)
                        mCoreListener.onClick(region == -1);
                }
                mPressed = -3;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPressed = -3;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (!mMenus.isEmpty()) {
            float sweep = 360f / mMenus.size();
            for (int i = 0; i < mMenus.size(); i++) {
                RoundMenu menu = mMenus.get(i);
                float inset = menu.strokeSize / 2f;
                // Insetting by half the stroke width keeps each outline inside the view bounds.
                mRect.set(cx - r + inset, cy - r + inset, cx + r - inset, cy + r - inset);
                // Canvas arc angles also start at 3 o'clock and run clockwise, so starting at -90
                // minus half a sweep matches the sector layout in regionAt.
                float start = -90 - sweep / 2 + i * sweep;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mPressed == i ? menu.selectSolidColor : menu.solidColor);
                canvas.drawArc(mRect, start, sweep, true, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(menu.strokeSize);
                mPaint.setColor(menu.strokeColor);
                canvas.drawArc(mRect, start, sweep, true, mPaint);
            }
        }
        // The core is painted after the sectors and covers their inner part.
        float core = (float) (r * mCoreRadiusRatio);
        mRect.set(cx - core, cy - core, cx + core, cy + core);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mPressed == -1 ? mCoreSelectSolidColor : mCoreSolidColor);
        // The arc from 180 to 360 degrees is the upper half (the -1 region); the arc from 0 to 180
        // is the lower half.
        canvas.drawArc(mRect, 180, 180, true, mPaint);
        mPaint.setColor(mPressed == -2 ? mCoreSelectSolidColor : mCoreSolidColor);
        canvas.drawArc(mRect, 0, 180, true, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCoreStrokeSize);
        mPaint.setColor(mCoreStrokeColor);
        canvas.drawCircle(cx, cy, core, mPaint);
        canvas.drawLine(cx - core, cy, cx + core, cy, mPaint);
        if (mCoreIcon != null)
            canvas.drawBitmap(mCoreIcon, cx - mCoreIcon.getWidth() / 2f, cy - mCoreIcon.getHeight() / 2f, null);
    }

    public static class RoundMenu {
        public int solidColor;
        public int selectSolidColor;
        public int strokeColor;
        public int strokeSize;
        public View.OnClickListener onClickListener;
    }

    public interface OnCircleClickListener {
        /**
         * @param isOnOff true 点的是中心上半(开关)，false 是下半(调色)
         */
        void onClick(boolean isOnOff);
    }
}
