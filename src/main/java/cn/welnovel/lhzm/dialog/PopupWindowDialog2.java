/*
 * Shows a bottom sheet of four repeat choices over an Activity, reports the choice as 0 to 3 to a
 * listener, and dims the Activity to 0.7 alpha while the sheet is open. It is used as a chain:
 * showRepeatDialog builds the popup and returns this, setOnItemClickListener returns this, and
 * showPop displays the sheet. Calling showPop before showRepeatDialog finds no popup to show. Each
 * call to showRepeatDialog inflates a new view and a new popup, replacing the previous ones.
 */
package cn.welnovel.lhzm.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.welnovel.lhzm.R;

public class PopupWindowDialog2 {

    private View mView;
    private PopupWindow mPopupWindow;
    private Activity mContext;
    private onItemClickListener mOnItemClickListener;

    /**
     * Builds the popup without displaying it; displaying happens in showPop.
     */
    public PopupWindowDialog2 showRepeatDialog(Activity context) {
        this.mContext = context;
        mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_socket_repeat, null);
        mPopupWindow = new PopupWindow(mView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);// 点击空白区域 弹窗标识会消失
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw);//此处实例化ColorDrawable对象，不然无法实现响应back键
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        // Restores full alpha for closes that bypass dismiss(), such as the back key or a touch
        // outside the focusable popup.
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
        initRepeatView();
        return this;
    }

    private void initRepeatView() {
        // All four buttons share one listener, which tells them apart by view id.
        mView.findViewById(R.id.only_once_btn).setOnClickListener(repeatClick);
        mView.findViewById(R.id.every_day_btn).setOnClickListener(repeatClick);
        mView.findViewById(R.id.specified_date_btn).setOnClickListener(repeatClick);
        mView.findViewById(R.id.customize_btn).setOnClickListener(repeatClick);
    }

    private View.OnClickListener repeatClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type;
            // The mapping is: once gives 0, every day gives 1, specified date gives 2, customize
            // gives 3. Any other id gives -1, although only these four buttons receive this
            // listener.
            switch (v.getId()) {
                case R.id.only_once_btn:
                    type = 0;
                    break;
                case R.id.every_day_btn:
                    type = 1;
                    break;
                case R.id.specified_date_btn:
                    type = 2;
                    break;
                case R.id.customize_btn:
                    type = 3;
                    break;
                default:
                    type = -1;
                    break;
            }
            // The sheet closes only after a listener has received the choice. With no listener
            // set, a tap does nothing and the sheet stays open.
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemChildClick(type);
                dismiss();
            }
        }
    };

    public void showPop(View v) {
        // Works as a toggle: a call while the sheet is hidden dims the Activity and shows the
        // sheet at the bottom, and a call while it is showing closes it.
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
        // Does nothing before showRepeatDialog or when the sheet is already hidden. Otherwise the
        // alpha is reset to 1 before closing.
        if (mPopupWindow != null && mPopupWindow.isShowing() && mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow()
                    .getAttributes();
            lp.alpha = 1f;
            mContext.getWindow()
                    .setAttributes(lp);
            mPopupWindow.dismiss();
        }
    }

    public interface onItemClickListener {
        void onItemChildClick(int position);
    }

    public PopupWindowDialog2 setOnItemClickListener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

}
