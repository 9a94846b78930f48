/*
 * Shows a dialog with two tappable texts and reports which one was tapped as an int to an optional
 * listener: tv_now gives 1 and tv_out gives 2. The view is inflated once in the constructor and
 * attached at each show(). Any tap closes the dialog before the listener runs.
 */
package cn.welnovel.lhzm.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;

public class EffectDialog implements View.OnClickListener {
    private Context mContext;
    private AlertDialog mDialog;
    View view;
    private TextView mTvOut, mTvNow;
    private OnClickCallbackListener mListener;

    public EffectDialog(Context context) {
        mContext = context;

        view = LayoutInflater.from(context).inflate(R.layout.widget_effect_dialog, null);
        initView(view);
        mDialog = new AlertDialog.Builder(mContext).create();
    }

    private void initView(View view) {
        mTvOut = view.findViewById(R.id.tv_out);
        mTvNow = view.findViewById(R.id.tv_now);
        mTvNow.setOnClickListener(this);
        mTvOut.setOnClickListener(this);

    }

    public void show() {
        mDialog.show();
        // The content view is set after show() so that it replaces the AlertDialog's own layout,
        // which is installed when the dialog is first shown.
        mDialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // The width is this fraction of the screen width in pixels; for example, a 1080 px wide
        // screen gives (int) 806.4 = 806.
        layoutParams.width = (int) (Dp2PxUtil.getScreenWidth(mContext) * 0.7466666666666667f);
        mDialog.getWindow().setAttributes(layoutParams);
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens even when no listener is set, so a tap always closes the dialog.
        dismiss();
        if (mListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_out:
                mListener.onClickCallback(2);
                break;
            case R.id.tv_now:
                mListener.onClickCallback(1);
                break;
            default:
                break;
        }
    }

    public EffectDialog setListener(OnClickCallbackListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnClickCallbackListener {
        void onClickCallback(int type);
    }
}
