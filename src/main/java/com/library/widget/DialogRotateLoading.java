/*
 * Shows a dialog with an ImageView spun by a view animation and an optional message line. setMsg
 * only stores the text. show() applies it on the UI thread, so setMsg must come before show() to
 * take effect there. show() then starts a fresh endless rotation. clearAnimation stops the spin
 * without closing the dialog, and the dialog's own touch handler consumes every event.
 */
package com.library.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.R;
import com.library.utils.StringUtil;

public class DialogRotateLoading extends Dialog implements RotateLoading.OnDismissedListener {

    private ImageView ivRotate;
    private TextView tvMsg;
    private Context mContext;
    private String msg;
    private Animation rotateAnimation;
    private RotateAnimation rotate;

    public DialogRotateLoading(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rotate_loading_layout, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        ivRotate = (ImageView) view.findViewById(R.id.iv_rotate);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);

    }

    @Override
    public void show() {
        super.show();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ivRotate != null) {
                    // When StringUtil.isEmpty reports the message empty, the text is blanked and
                    // the view set to GONE, so it takes no space in the layout.
                    tvMsg.setText(StringUtil.isEmpty(msg) ? "" : msg);
                    tvMsg.setVisibility(StringUtil.isEmpty(msg) ? View.GONE : View.VISIBLE);
                    // Drops any earlier rotation, so each show() restarts the spin from 0 degrees.
                    ivRotate.clearAnimation();
                    setIvRotate();
                }
            }
        });
    }

    private void setIvRotate() {
        // The pivot is the view's centre, half its own width and height. With the linear
        // interpolator and 1000 ms duration below, it turns at a steady 360 degrees per second. A
        // repeat count of -1 equals Animation.INFINITE, so it spins until cleared.
        RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1000);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(0);//执行前的等待时间
        ivRotate.startAnimation(rotate);
    }

    /**
     * Runs through runOnUiThread, so it may be called from any thread; it leaves the dialog
     * showing.
     */
    public void clearAnimation() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ivRotate != null) {
                    ivRotate.clearAnimation();
                }
            }
        });
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void onDismissed() {
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch reaching the dialog's handler instead of passing it
        // to Dialog's default handling.
        return true;
    }
}
