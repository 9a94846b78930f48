/*
 * Bottom-anchored popup over an Activity offering take-photo, pick-image and cancel rows,
 * reporting the choice through onImageGetClickListener. Showing it dims the Activity window to 70%
 * alpha. Full alpha is restored either in dismiss() or in the popup's own dismiss listener. A
 * choice row calls the listener first and then closes the popup.
 */
package cn.welnovel.lhzm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.welnovel.lhzm.R;

public class ImageGetPopupWindow {
    private PopupWindow mPopupWindow;
    private RelativeLayout rlSelectImg;
    private RelativeLayout rlTakePhoto;
    private RelativeLayout rlCancel;
    private View mView;
    private Activity mContext;
    /**
     * Optional; the choice rows still close the popup when it is null.
     */
    private ImageGetPopupWindow.onImageGetClickListener clickListener;

    public ImageGetPopupWindow() {

    }

    public ImageGetPopupWindow(Activity context) {
        this.mContext = context;
        initDialog(mContext);
        initView();
    }

    private void initDialog(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.dialog_image_get, null);
        // Full width and content height. Being focusable with a background lets outside touches
        // and back presses close the popup, which is why the dismiss listener also restores alpha.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        // Uses the captured activity rather than mContext, so alpha is restored even after
        // destroy() has cleared mContext.
        mPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
            attributes.alpha = 1.0f;
            context.getWindow().setAttributes(attributes);
        });
    }

    private void initView() {
        rlCancel = mView.findViewById(R.id.rl_cancel);
        rlTakePhoto = mView.findViewById(R.id.rl_take_photo);
        rlSelectImg = mView.findViewById(R.id.rl_select_img);

        rlCancel.setOnClickListener(v -> dismiss());

        rlTakePhoto.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTackPhotoClick();
            }
            dismiss();
        });

        rlSelectImg.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSelectImgClick();
            }
            dismiss();
        });

    }


    /**
     * Toggles: a call while the popup is showing closes it instead of showing it again.
     */
    public void showPop(View v) {
        if (!mPopupWindow.isShowing()) {
            WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
            attributes.alpha = 0.7f;
            mContext.getWindow().setAttributes(attributes);
            mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void dismiss() {
        // Acts only while the popup is showing and the activity reference is held, so repeated
        // calls after the first have no effect.
        if (mPopupWindow != null && mPopupWindow.isShowing() && mContext != null) {
            WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
            attributes.alpha = 1.0f;
            mContext.getWindow().setAttributes(attributes);
            mPopupWindow.dismiss();
        }
    }


    public void destroy() {
        // Drops only the activity reference. After this, dismiss() does nothing, but the popup's
        // dismiss listener keeps its own reference.
        mContext = null;
    }

    public interface onImageGetClickListener {
        public void onTackPhotoClick();

        public void onSelectImgClick();
    }

    public void setImageGetClickListener(ImageGetPopupWindow.onImageGetClickListener listener) {
        this.clickListener = listener;
    }
}
