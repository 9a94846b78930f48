/*
 * Confirmation dialog that shows a message and two buttons, with all three texts taken from the
 * five-argument constructor. onCreate inflates the layout, fills the texts and sets up click
 * handling. A click on either button calls the matching method of the optional OnDialogClick
 * listener and then cancels the dialog. The listener can be set at any time before a click.
 */
package cn.welnovel.lhzm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    /**
     * Only the five-argument constructor sets this and the three text fields; the other
     * constructors leave them null.
     */
    private Context context;
    public UpdateVersionDialog(Context context) {
        super(context);
    }

    public UpdateVersionDialog(Context context, int themeResId, String content, String confirm, String cancel) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    protected UpdateVersionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private String content;
    private String confirm;
    private String cancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_update_version_hint_dialog);
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        TextView content = findViewById(R.id.content);
        // Adding an empty string in front gives setText a String, so a null field shows as the
        // text null.
        content.setText("" + this.content);
        TextView confirm = findViewById(R.id.confirm);
        confirm.setText("" + this.confirm);
        TextView cancel = findViewById(R.id.cancel);
        cancel.setText("" + this.cancel);

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default: break;
            // The listener runs before cancel(), so it is called while the dialog is still
            // showing.
            case R.id.confirm:
                if (mClick != null)
                    mClick.confirm();
                cancel();
                break;
            case R.id.cancel:
                if (mClick != null)
                    mClick.cancel();
                cancel();
                break;
        }
    }

    private OnDialogClick mClick;
    public void setOnDialogClick(OnDialogClick click) {
        this.mClick = click;
    }
    public interface OnDialogClick {
        void cancel();
        void confirm();
    }
}
