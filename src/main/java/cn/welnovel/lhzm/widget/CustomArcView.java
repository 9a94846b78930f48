/*
 * Draws one corner of a connector: a quarter of an oval, stroked thick, plus a filled bar of the
 * same thickness along the top or bottom edge on the horizontal half the arc does not cover.
 * onMeasure sizes the two ovals from the measured size. onDraw picks the quarter and the bar from
 * nodeType. setNodeType recolours both paints and redraws.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;

public class CustomArcView extends View {
    private Paint paintLine;
    private Paint paintArc;
    private float strokeWidth;
    private int color;
    private RectF rect1 = new RectF();
    private RectF rect2 = new RectF();
    private int sizeWidth,sizeHeight;
    /**
     * Chooses which quarter and edge onDraw paints, and defaults to top_left so the view draws
     * something before setNodeType is called.
     */
    public NodeType nodeType = NodeType.top_left;
    public enum NodeType{
        top_left,
        bottom_left,
        top_rght,
        bottom_right
    }
    private Context context;

    public CustomArcView(Context context) {
        super(context);
        this.context=context;
        initPaint();
    }

    public CustomArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initPaint();
    }

    public CustomArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initPaint();
    }


    private void initPaint(){
        color = context.getResources().getColor(R.color.white);
        // This one thickness is both the arc stroke and the bar height in onDraw, so the two
        // pieces meet at the same width.
        strokeWidth = Dp2PxUtil.dip2px(context,20.0F);
        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.FILL);
        paintLine.setStrokeWidth(strokeWidth);
        paintLine.setDither(true);
        paintLine.setStrokeCap(Paint.Cap.SQUARE);
        paintLine.setColor(color);
        paintArc = new Paint();
        paintArc.setAntiAlias(true);
        paintArc.setStyle(Paint.Style.STROKE);
        paintArc.setStrokeWidth(strokeWidth);
        paintArc.setDither(true);
        paintArc.setStrokeCap(Paint.Cap.SQUARE);
        paintArc.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The ovals below are built from these sizes, so onDraw depends on onMeasure having run
        // first.
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // rect1 bounds an oval whose upper half fills the view, rect2 one whose lower half does
        rect1.set(strokeWidth / 2, strokeWidth / 2, sizeWidth - strokeWidth / 2, sizeHeight*2 - strokeWidth / 2);
        // Both ovals are inset by half the stroke so the stroke, centred on the oval path, reaches
        // the view edge without passing it; for a 200 by 100 view with a 20px stroke, rect1 is
        // (10,10,190,190) and rect2 is (10,-90,190,90).
        rect2.set(strokeWidth/2,-sizeHeight+strokeWidth/2,sizeWidth-strokeWidth/2,sizeHeight-strokeWidth/2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0,top = 0,right = 0,bottom = 0;
        // A null nodeType draws nothing at all, not even the bar.
        if (nodeType ==null){
            return;
        }
        // Angles run clockwise from the positive x axis, so 180 to 270 on rect1 is its upper-left
        // quarter and 0 to 90 on rect2 its lower-right. Each bar covers the horizontal half
        // opposite its arc, along the edge where the arc ends: top_left ends at the top centre and
        // its bar runs right from there.
        switch(nodeType){
            case bottom_left:
                left = sizeWidth/2;
                top = sizeHeight-strokeWidth;
                right = sizeWidth;
                bottom = sizeHeight;
                canvas.drawArc(rect2,90,90,false,paintArc);
                break;
            case top_left:
                left = sizeWidth/2;
                top = 0;
                right = sizeWidth;
                bottom = strokeWidth;
                canvas.drawArc(rect1,180,90,false,paintArc);
                break;
            case bottom_right:
                left = 0;
                top = sizeHeight-strokeWidth;
                right = sizeWidth/2;
                bottom = sizeHeight;
                canvas.drawArc(rect2,0,90,false,paintArc);
                break;
            case top_rght:
                left = 0;
                top = 0;
                right = sizeWidth/2;
                bottom = strokeWidth;
                canvas.drawArc(rect1,270,90,false,paintArc);
                break;
        }
        RectF rectLine = new RectF();
        rectLine.left = left;
        rectLine.top = top;
        rectLine.right = right;
        rectLine.bottom = bottom;
        // paintLine fills, so the bar's height comes from the rectangle set above rather than from
        // the paint's stroke width; the corner radius of 7 is in pixels.
        canvas.drawRoundRect(rectLine,7,7,paintLine);
    }

    /**
     * Replaces the white colour set in initPaint on both paints and redraws at once; a null
     * nodeType leaves the view blank on the next draw.
     */
    public void setNodeType(NodeType nodeType,int color){
        paintLine.setColor(color);
        paintArc.setColor(color);
        this.nodeType = nodeType;
        invalidate();
    }
}
