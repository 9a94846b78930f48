/*
 * Popup offering two sharpness choices; a click closes the window, then reports a fixed code to an
 * OnSharpnessListener. The constructor inflates the content, but if the inflater service is
 * missing no content view is set. That is why showOnAnchor and dismiss check for a content view
 * and otherwise only log. showAtLocation places the popup below a root view with a vertical offset
 * given in dp.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;

import com.library.utils.Dp2PxUtil;
import com.orhanobut.logger.Logger;

public class SharpnessPopWindow extends RelativePopupWindow implements View.OnClickListener{


    private OnSharpnessListener mListener;

    public SharpnessPopWindow(Context mContext) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater == null)
            return;
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied;
        // the popup's size comes from the WRAP_CONTENT settings above.
        View contentView = mLayoutInflater.inflate(R.layout.pop_sharpness, null);
        TextView mFlurryBtn = (TextView) contentView.findViewById(R.id.full_hd_btn);
        TextView mHdBtn = (TextView) contentView.findViewById(R.id.hd_btn);
        mFlurryBtn.setOnClickListener(this);
        mHdBtn.setOnClickListener(this);
        setContentView(contentView);
    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        if (getContentView()!=null){
            super.showOnAnchor(anchor, vertPos, horizPos, x, y);
        }else {
            Logger.e("SharpnessPopWindow" + "--" + " showOnAnchor getContentView == null");
        }
    }

    @Override
    public void dismiss() {
        if (getContentView()!=null){
            super.dismiss();
        }else {
            Logger.e("SharpnessPopWindow" + "--" + " dismiss getContentView == null");
        }
    }

    /**
     * hpos is a raw pixel offset from root's left edge, while offsetY is in dp and is converted to
     * pixels. The given width replaces WRAP_CONTENT for this and later shows.
     */
    public void showAtLocation(int hpos, int offsetY, int width, View root) {
        setWidth(width);
        showOnAnchor(root, VerticalPosition.BELOW, HorizontalPosition.ALIGN_LEFT, hpos, Dp2PxUtil.dip2px(MyApplication.getApp(), offsetY));
    }

    @Override
    public void onClick(View v) {

        // full_hd_btn reports 0 and hd_btn reports 1. With no listener set, a click neither
        // dismisses nor reports, and when one is set the window is dismissed before the callback
        // runs.
        switch (v.getId()) {
            case R.id.full_hd_btn:
                if (mListener != null) {
                    dismiss();
                    mListener.onSharpness(0);
                }
                break;
            case R.id.hd_btn:
                if (mListener != null) {
                    dismiss();
                    mListener.onSharpness(1);
                }
                break;
        }

    }

    public void setOnSharpnessListener(OnSharpnessListener mListener) {
        this.mListener = mListener;
    }

    public interface OnSharpnessListener {
        void onSharpness(int sharpness);
    }
}
