/*
 * Shows a dialog with an image and optional text in one of two modes. In loading mode, show()
 * spins the image endlessly. In static mode, a supplied drawable is shown and nothing spins. The
 * setters return this so they can be chained before show(). Supplying a drawable switches to
 * static mode, and setMode can switch back. isLoadingMode is the flag read by show() and by the
 * posted clearAnimation check. The context must be an Activity.
 */
package com.library.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.R;

public class DialogRotateLoadingWithText extends Dialog implements RotateLoading.OnDismissedListener {

    private ImageView ivRotate;
    private TextView tvMsg;
    private Context mContext;
    private Animation rotateAnimation;
    private RotateAnimation rotate;
    /**
     * Starts true, so a dialog with no drawable spins its default image.
     */
    private boolean isLoadingMode = true;
    View view;

    public DialogRotateLoadingWithText(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_rotate_loading_with_text_layout, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        ivRotate = (ImageView) view.findViewById(R.id.iv_rotate);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);

    }

    /**
     * A null drawable changes neither the image nor the mode.
     */
    public DialogRotateLoadingWithText setImageView(Drawable drawable) {
        if (ivRotate != null && drawable != null) {
            ivRotate.setBackground(drawable);
            isLoadingMode = false;
        }
        return this;
    }

    /**
     * Null text leaves the view untouched. Once set visible, the text stays so until onDismissed
     * hides it.
     */
    public DialogRotateLoadingWithText setMsg(CharSequence text) {
        if (tvMsg != null && text != null) {
            tvMsg.setText(text);
            tvMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Example: setImageView(d) then setMode(true) keeps d as the background but makes show() spin
     * it again.
     */
    public DialogRotateLoadingWithText setMode(boolean flag) {
        isLoadingMode = flag;
        return this;
    }

    /**
     * Example: called with text only while loading mode is on, the posted clearAnimation stops the
     * spin, but the mode stays loading, so the next show() starts it again.
     */
    public DialogRotateLoadingWithText setMsgAndDrawble(Drawable drawable, CharSequence text) {

        if (tvMsg != null && text != null) {
            tvMsg.setText(text);
            tvMsg.setVisibility(View.VISIBLE);
        }
        if (ivRotate != null && drawable != null) {
            ivRotate.setBackground(drawable);
            ivRotate.clearAnimation();
            isLoadingMode = false;
        }
        // The posted check reads isLoadingMode when it runs. A drawable given above clears the
        // spin there; otherwise the posted check clears it only in loading mode.
        clearAnimation();
        return this;
    }

    @Override
    public void show() {
        super.show();
        // In static mode nothing is started.
        if (isLoadingMode) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ivRotate != null) {
                        ivRotate.clearAnimation();
                        setIvRotate();
                    }
                }
            });
        }
    }

    private void setIvRotate() {
        // Centre pivot, constant 360 degrees per second, repeating until cleared.
        RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1000);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(0);//执行前的等待时间
        ivRotate.startAnimation(rotate);
    }

    public void clearAnimation() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: after setImageView has set static mode, this check fails and any
                // running spin is left alone.
                if (ivRotate != null && isLoadingMode) {
                    ivRotate.clearAnimation();
                }
            }
        });
    }

    @Override
    public void onDismissed() {
        // Swaps in the fixed icon_loading_down image and hides the message. It neither closes the
        // dialog nor changes isLoadingMode.
        ivRotate.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_loading_down));
        if (tvMsg != null) {
            tvMsg.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch the dialog's own handler receives.
        return true;
    }
}
