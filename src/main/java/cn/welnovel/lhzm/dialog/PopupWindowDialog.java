/*
 * Shows a full-width bottom sheet with a delete button and a cancel button over an Activity, and
 * dims the Activity's window to 0.7 alpha while the sheet is open. The Activity constructor
 * inflates the layout, builds the popup and wires the buttons. The no-argument constructor sets up
 * nothing, so showPop, setDeleteBtnText and the button clicks all depend on the Activity
 * constructor. A click calls the listener and then dismiss(), which restores full alpha before
 * closing.
 */
package cn.welnovel.lhzm.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class PopupWindowDialog {

    /**
     * Each instance keeps its own view and popup.
     */
    private View mView;
    private LinearLayout deleteBtn;
    private TextView tvBtn;
    private PopupWindow mPopupWindow;
    private Activity mContext;
    private onPopupWindowClickListener clickListener;

    public PopupWindowDialog(Activity context) {
        this.mContext = context;
        initDialog(context);
        initView();
    }

    public PopupWindowDialog() {
    }

    private void initDialog(Activity context) {
        mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_delete, null);

        // The sheet spans the full width and wraps its height, and it is focusable so that back
        // and outside touches reach it.
        mPopupWindow = new PopupWindow(mView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);// 点击空白区域 弹窗标识会消失
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw);//此处实例化ColorDrawable对象，不然无法实现响应back键
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        // Restores full alpha on every close, including those from the back key or an outside
        // touch, which do not go through dismiss(). It uses the constructor's Activity, so it
        // still works after destroy() clears mContext.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                context.getWindow()
                        .setAttributes(lp);
            }
        });
    }

    private void initView() {
        deleteBtn = (LinearLayout) mView.findViewById(R.id.delete_btn);
        tvBtn = (TextView) mView.findViewById(R.id.tv_btn);
        TextView cancelBtn = (TextView) mView.findViewById(R.id.cancel_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPopupWindowClickListener must be called before either button is tapped, since
                // both handlers call the listener without a null check. The listener runs before
                // the popup closes.
                clickListener.deleteClick();
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.cancelClick();
                dismiss();
            }
        });
    }

    public void setDeleteBtnText(String str) {
        // A null or empty string leaves the button's current text unchanged.
        if (!TextUtils.isEmpty(str)) {
            tvBtn.setText(str);
        }
    }

    public void showPop(View v) {
        // Works as a toggle: a call while the sheet is hidden dims the Activity and shows the
        // sheet at the bottom center, and a call while it is showing closes it.
        if (!mPopupWindow.isShowing()) {
            WindowManager.LayoutParams lp = mContext.getWindow()
                    .getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow()
                    .setAttributes(lp);

            mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        // After destroy() mContext is null, so this does nothing. Otherwise the alpha is reset
        // before the popup is dismissed.
        if (mPopupWindow != null && mPopupWindow.isShowing() && mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow()
                    .getAttributes();
            lp.alpha = 1f;
            mContext.getWindow()
                    .setAttributes(lp);
            mPopupWindow.dismiss();
        }
    }

    /**
     * Closes the popup if it is showing, then drops the Activity reference.
     */
    public void destroy() {
        dismiss();
        mContext = null;
    }

    public interface onPopupWindowClickListener {

        void cancelClick();

        void deleteClick();
    }

    public void setPopupWindowClickListener(onPopupWindowClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
