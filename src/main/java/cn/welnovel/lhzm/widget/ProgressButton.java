/*
 * Draws a download/upgrade button whose text, text colour and background follow an integer state,
 * with a filled bar showing the percentage while downloading. setState and setDownLoadProgress
 * change the state and percent, then request either a new layout or a redraw. onMeasure sizes the
 * view from the text bounds that getTipRect returns. onDraw picks the state's text, colour and
 * background and paints the text itself with its own Paint. Clicks are forwarded with the current
 * state to an optional OnDownLoadButtonClickListener, so the caller decides the action per state.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import cn.welnovel.lhzm.R;

import com.library.utils.LogUtil;

public class ProgressButton extends AppCompatButton {

    /**
     * Button states. STATE_NORMAL and STATE_NEED show the same text and look, since their switch
     * cases share one branch everywhere.
     */
    public static final int STATE_NORMAL = -1;
    public static final int STATE_NEED = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    public static final int STATE_WHIT = 4;
    public static final int STATE_DOWNLOADING_NORMAL = 5;
    public static final int STATE_LAST_VERSION = 6;
    public static final int STATE_RESTART = 7;
    /**
     * Public and initialised to STATE_NEED, but the constructor resets it to STATE_NORMAL. Writing
     * it directly skips the relayout or redraw that setState triggers.
     */
    public int curState = 0;

    /**
     * Download percent, used only in STATE_DOWNLOADING and reset to 0 whenever onDraw renders
     * STATE_NORMAL or STATE_NEED.
     */
    private int curPrecent = 0;
    /**
     * Colour for the Paint that onDraw uses, chosen per state. The colour set in the constructor
     * applies to the button's own text, not to this.
     */
    private int textColor;
    private Paint paint;

    /**
     * Field initialisers run after the super constructor returns, so getResources() is usable
     * here. The normal background and the progress fill use the same shape resource.
     */
    private Drawable normalBackground =getResources().getDrawable(R.drawable.shape_519dfc_r4_btn);
    private Drawable downLoadBackground =getResources().getDrawable(R.drawable.shape_519dfc_r4_btn);
    private Drawable downLoadProgressBackground =getResources().getDrawable(R.drawable.shape_frame_519dfc_bg_white_r4);
    private Drawable successBackground =getResources().getDrawable(R.drawable.shape_frame_f79a4d_bg_white_r4);

    public ProgressButton(Context context) {
        this(context, null);
    }


    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(getResources().getColor(R.color.blue_519DFC));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Paint copies the text size after setTextSize, so drawn text is 12sp converted to pixels.
        // getTipRect measures with this same paint, so sizing and drawing agree.
        paint.setTextSize(getTextSize());
        curState = STATE_NORMAL;
        setGravity(Gravity.CENTER);

        // Forwards every click with the state at click time; nothing happens if no listener is
        // set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownLoadButtonClickListener != null) {
                    onDownLoadButtonClickListener.onClick(v, curState);
                }
            }
        });
    }

    /**
     * isChangeSize is only logged, and setting the current state again is ignored. A relayout is
     * requested only when the old and new texts differ in length. For example, leaving
     * STATE_DOWNLOADING at curPrecent 5 ("5%", 2 chars) for a longer text relays out, while an
     * equal-length change only redraws.
     */
    public void setState(int state, int isChangeSize) {
        LogUtil.e("=setState=" + state + "===" + isChangeSize);
        if (curState == state) {
            return;
        }
        String preContent = getStateContent(curState);
        String curContent = getStateContent(state);
        boolean isStateContentChanged = preContent.length() != curContent.length();
        curState = state;
        if (isStateContentChanged) {
            requestLayout();
        } else {
            postInvalidate();
        }
    }

    /**
     * Text for each state, used only to compare lengths in setState. An unknown state gives an
     * empty string.
     */
    private String getStateContent(int state) {
        String content = "";
        switch (state) {
            case STATE_NORMAL:

            case STATE_NEED:
                content = getResources().getString(R.string.mesh_upgrade001);
                break;
            case STATE_DOWNLOADING:
                content = "" + curPrecent + "%";
                break;
            case STATE_SUCCESS:
                content = getResources().getString(R.string.remote077);
                break;
            case STATE_FAIL:
                content = getResources().getString(R.string.hub012);
                break;
            case STATE_WHIT:
                content = getResources().getString(R.string.mesh_upgrade002);
                break;
            case STATE_DOWNLOADING_NORMAL:
                content = getResources().getString(R.string.mesh_upgrade003);
                break;
            case STATE_LAST_VERSION:
                content = getResources().getString(R.string.common_frame_052);
                break;
            case STATE_RESTART:
                content = getResources().getString(R.string.mesh_upgrade027);
                break;
        }
        return content;
    }

    public int getState() {
        return curState;
    }

    /**
     * Enters STATE_DOWNLOADING first if needed, so setState measures the percent text with the old
     * curPrecent. The new percent is stored afterwards and a redraw is posted. The value is not
     * clamped.
     */
    public void setDownLoadProgress(int percent) {
        if (curState != STATE_DOWNLOADING) {
            setState(STATE_DOWNLOADING, 1);
        }
        curPrecent = percent;
        postInvalidate();
    }


    /**
     * An EXACTLY spec is taken as given. Any other mode sizes the view to the state's text bounds
     * from getTipRect plus padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Rect tipSourceContentRect = getTipRect();

        int mWidth = 0;
        int mHeight = 0;

        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = tipSourceContentRect.width() + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = tipSourceContentRect.height() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(mWidth, mHeight);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String content = "";

        // Background drawables are swapped here on each draw according to the state.
        switch (curState) {
            case STATE_NORMAL:

            case STATE_NEED:
                textColor=getResources().getColor(R.color.color_white);
                content = getResources().getString(R.string.mesh_upgrade001);
                // Returning to normal or need clears the percent, so a later download starts with
                // an empty fill.
                curPrecent = 0;
                setBackgroundDrawable(normalBackground);
                break;
            case STATE_DOWNLOADING:
                textColor=getResources().getColor(R.color.color_333333);
                setBackgroundDrawable(downLoadProgressBackground);
                content = "" + curPrecent + "%";
                // Fill width is the measured width scaled by the percent; for example, width 300
                // and curPrecent 25 give 75 px. The fill is drawn before the text, so the text
                // stays on top.
                int curWith=(int)((getMeasuredWidth()*(curPrecent/100.0)));
                Rect rect=new Rect(0,0,curWith,getMeasuredHeight());
                downLoadBackground.setBounds(rect);
                downLoadBackground.draw(canvas);
                break;
            case STATE_SUCCESS:
                textColor=getResources().getColor(R.color.color_F79A4D);
                content = getResources().getString(R.string.remote077);
                setBackgroundDrawable(successBackground);
                break;
            case STATE_FAIL:
                textColor=getResources().getColor(R.color.color_white);
                content = getResources().getString(R.string.hub012);
                setBackgroundDrawable(normalBackground);
                break;
            case STATE_WHIT:
                textColor = getResources().getColor(R.color.color_519DFC);
                content = getResources().getString(R.string.mesh_upgrade002);
                setBackgroundDrawable(downLoadProgressBackground);
                break;
            case STATE_DOWNLOADING_NORMAL:
                textColor = getResources().getColor(R.color.color_519DFC);
                content = getResources().getString(R.string.mesh_upgrade003);
                setBackgroundDrawable(downLoadProgressBackground);
                break;
            case STATE_LAST_VERSION:
                textColor=getResources().getColor(R.color.color_white);
                content = getResources().getString(R.string.common_frame_052);
                setBackgroundDrawable(normalBackground);
                break;
            case STATE_RESTART:
                textColor=getResources().getColor(R.color.color_F79A4D);
                content = getResources().getString(R.string.mesh_upgrade027);
                setBackgroundDrawable(successBackground);
                break;
        }


        // Centres the text. x is half the leftover width, and the baseline sits half the text
        // height below the vertical middle; for example, height 40 and text height 12 give a
        // baseline at 26. A state outside the switch draws an empty string in the last colour.
        Rect textRect = new Rect();
        paint.setColor(textColor);
        paint.getTextBounds(content, 0, content.length(), textRect);
        canvas.drawText(content, (getMeasuredWidth() - textRect.width()) / 2,  (getMeasuredHeight()+ textRect.height()) / 2, paint);

    }

    /**
     * Measures the text that onMeasure sizes the view by. STATE_DOWNLOADING is measured with the
     * STATE_NEED text, so the width does not follow the changing percentage. The STATE_RESTART
     * branch also sets textColor and the background, as onDraw does for that state.
     */
    private Rect getTipRect() {
        Rect sourceContentRect = new Rect();
        String content = getResources().getString(R.string.mesh_upgrade001);

        switch (curState) {
            case STATE_NORMAL:

            case STATE_NEED:
            case STATE_DOWNLOADING:
                content = getResources().getString(R.string.mesh_upgrade001);
                break;
            case STATE_SUCCESS:
                content = getResources().getString(R.string.remote077);
                break;
            case STATE_FAIL:
                content = getResources().getString(R.string.hub012);
                break;
            case STATE_WHIT:
                content = getResources().getString(R.string.mesh_upgrade002);
                break;
            case STATE_DOWNLOADING_NORMAL:
                content = getResources().getString(R.string.mesh_upgrade003);
                break;
            case STATE_LAST_VERSION:
                content = getResources().getString(R.string.common_frame_052);
                break;
            case STATE_RESTART:
                textColor = getResources().getColor(R.color.color_F79A4D);
                content = getResources().getString(R.string.mesh_upgrade027);
                setBackgroundDrawable(successBackground);
                break;
        }
        paint.getTextBounds(content, 0, content.length(), sourceContentRect);

        return sourceContentRect;
    }

    /**
     * Optional. It is set through setOnDownLoadButtonClickListener and read by the click listener
     * installed in the constructor.
     */
    private OnDownLoadButtonClickListener onDownLoadButtonClickListener;

    public interface OnDownLoadButtonClickListener {
        void onClick(View view, int curState);
    }

    public void setOnDownLoadButtonClickListener(OnDownLoadButtonClickListener onDownLoadButtonClickListener) {
        this.onDownLoadButtonClickListener = onDownLoadButtonClickListener;
    }
}
