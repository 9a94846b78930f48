/*
 * A picture captcha that keeps a four-character code in mCode and paints it with random colors,
 * tilts and noise lines. The code is made in the constructor and again on each tap, so mCode is
 * never null. Because onDraw draws new random values, each redraw looks different while the code
 * itself stays the same.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 图形验证码：4 位字母数字加干扰线，点一下换一个；比对不分大小写。
 */
public class ValidationCodeView extends View {
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;

    private final Random mRandom = new SecureRandom();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCode;

    public ValidationCodeView(Context context) {
        this(context, null);
    }

    public ValidationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        undateCode();
        setOnClickListener(v -> undateCode());
    }

    /**
     * 换一个验证码
     */
    public void undateCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++)
            code.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
        mCode = code.toString();
        invalidate();
    }

    public boolean isSameVerifyCode(String code) {
        // Null input returns false, and surrounding spaces are trimmed before the comparison.
        return code != null && mCode.equalsIgnoreCase(code.trim());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF0F0F0);
        float slot = getWidth() / (float) LENGTH;
        mPaint.setTextSize(getHeight() * 0.6f);
        for (int i = 0; i < LENGTH; i++) {
            // Channels below 150 keep the characters dark against the light background.
            mPaint.setColor(Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150)));
            canvas.save();
            // Tilts each character by -15 to 14 degrees around the center of its quarter-width
            // slot.
            canvas.rotate(mRandom.nextInt(30) - 15, slot * i + slot / 2, getHeight() / 2f);
            canvas.drawText(String.valueOf(mCode.charAt(i)), slot * i + slot / 4, getHeight() * 0.7f, mPaint);
            canvas.restore();
        }
        mPaint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            mPaint.setColor(Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255)));
            // Math.max(1, ...) keeps nextInt's bound positive, since nextInt(0) throws before the
            // view has a size.
            canvas.drawLine(mRandom.nextInt(Math.max(1, getWidth())), mRandom.nextInt(Math.max(1, getHeight())),
                    mRandom.nextInt(Math.max(1, getWidth())), mRandom.nextInt(Math.max(1, getHeight())), mPaint);
        }
    }
}
