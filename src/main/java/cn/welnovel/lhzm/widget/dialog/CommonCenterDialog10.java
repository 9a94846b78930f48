/*
 * Shows a one-button notice dialog whose message comes from a string resource rendered as HTML;
 * tapping the confirm button closes it and then tells the listener, if one was given.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class CommonCenterDialog10 extends CenterDialogBase implements View.OnClickListener {

    private TextView tvContent2;

    private  OnClickListener listener;

    public CommonCenterDialog10(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_common_center10);
        tvContent2 = findViewById(R.id.tv_content2);
        // String.format with no arguments still parses format syntax, so a literal percent sign in
        // the resource must be written as %%. The HTML markup is then turned into styled text.
        Spanned spanned= StringUtil.getFromHtmlString(String.format(mContext.getString(R.string.wicom_116)));
        tvContent2.setText(spanned);
        TextView tvConfirm = findViewById(R.id.confirm_but);
        tvConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_but:
                // The dialog is closed before the listener runs.
                cancel();
                if(listener!=null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Overload with no argument that disables closing by a touch outside the dialog.
     */
    public void setCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false);
    }
}
