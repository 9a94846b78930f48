/*
 * Shows a bottom-anchored, full-width dialog fragment that holds a PickerView filled from a list
 * of strings, and reports the picked index to a listener when the confirm text is tapped. Callers
 * must call setData before the fragment is shown, because onCreateDialog passes the stored list to
 * the picker while it builds the view. getPicker returns null until that point. Tapping either
 * text closes the dialog first, and cancel reports nothing.
 */
package cn.welnovel.lhzm.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public class NumberDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private View view;
    private TextView tv_cancle, tv_confirm;
    private PickerView picker;
    private List<String> mData;
    private OnClickCallbackListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_count, null);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        picker = (PickerView) view.findViewById(R.id.picker);
        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //下面代码修改dialog的宽度、位置和动画效果
        Window window = dialog.getWindow();
        // The window attributes are edited in place and written back with setAttributes below. A
        // dim amount of 0 leaves the screen behind the dialog undimmed.
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;  //设置蒙层透明度
        params.gravity = Gravity.BOTTOM;  //设置目标view所在位置
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation); //动画
        window.setAttributes(params);
        picker.setData(mData);
        return dialog;
    }

    public void setData(List<String> mData){
        // Copies the entries into a fresh list, so later changes to the caller's list do not reach
        // the picker. A null argument makes addAll throw.
        this.mData = new ArrayList<>();
        this.mData.addAll(mData);
    }

    public PickerView getPicker() {
        return picker;
    }

    //设置按钮监听器回调
    public void setListener(OnClickCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancle:
                break;
            case R.id.tv_confirm:
                if (null != mListener)
                    mListener.onClickCallback(picker.getCurIndex());
                break;
        }
    }

    public interface OnClickCallbackListener{
        void onClickCallback(int position);
    }
}
