/*
 * Shows a bottom-aligned AlertDialog with a top button, an optional bottom button and a cancel
 * button, and reports which one was tapped to a listener. The constructor inflates the custom view
 * and creates the dialog, and setTopAndBottomText and setListener return this so they can be
 * chained before show(). Every tap closes the dialog first, then reports to the listener if one is
 * set.
 */
package cn.welnovel.lhzm.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.CheckUtil;

/**
 * 选择PopWindow式样的dialog
 */
public class SelectActionSheetDialog implements View.OnClickListener {

    private Context mContext;
    private AlertDialog mDialog;
    private TextView mTvTop, mTvBottom, mTvCancel;
    private View mVLineTop,mVLineBottom;
    private OnClickCallbackListener mListener;
    /**
     * Inflated once in the constructor and installed again on every show().
     */
    View view;

    public SelectActionSheetDialog(Context context) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.widget_select_action_sheet_dialog, null);
        initView(view);
        // create() only builds the dialog, so its window gravity and enter/exit animation are set
        // here, before it is first shown.
        mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
    }

    private void initView(View view) {
        mTvTop = (TextView) view.findViewById(R.id.tv_top);
        mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mVLineTop = view.findViewById(R.id.v_line_top);
        mVLineBottom = view.findViewById(R.id.v_line_bottom);
        mTvTop.setOnClickListener(this);
        mTvBottom.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    /**
     * 设置上下按钮文案
     *
     * @param textTop    上方按钮文案
     * @param textBottom 下方按钮文案，为空时隐藏下方按钮
     */
    public SelectActionSheetDialog setTopAndBottomText(String textTop, String textBottom) {
        mTvTop.setText(textTop);
        // When the bottom text counts as null, the bottom button is hidden together with its
        // divider line. Otherwise both become visible again, so one instance can switch between
        // the one-button and two-button layouts.
        if (CheckUtil.isNull(textBottom)) {
            mTvBottom.setVisibility(View.GONE);
            mVLineBottom.setVisibility(View.GONE);
        } else {
            mTvBottom.setVisibility(View.VISIBLE);
            mVLineBottom.setVisibility(View.VISIBLE);
            mTvBottom.setText(textBottom);
        }
        return this;
    }

    //显示dialog
    public void show() {
        mDialog.show();
        // The custom view is set after show() because the AlertDialog installs its own content
        // when it is first shown, and that would replace a view set earlier.
        mDialog.setContentView(view);
    }

    public void dismiss() {
        // Only dismisses the dialog when it is currently showing.
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on any of the three taps, even when no listener is set.
        dismiss();
        if (null == mListener)
            return;
        switch (v.getId()) {
            case R.id.tv_top:
                mListener.onClickCallback(0);
                break;
            case R.id.tv_bottom:
                mListener.onClickCallback(1);
                break;
            case R.id.tv_cancel:
                mListener.onClickCallback(-1);
                break;
        }
    }

    //设置按钮监听器回调
    public SelectActionSheetDialog setListener(OnClickCallbackListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnClickCallbackListener {
        /**
         * @param position 0-->Top; 1-->Bottom; -1-->Cancel
         */
        void onClickCallback(int position);
    }
}
