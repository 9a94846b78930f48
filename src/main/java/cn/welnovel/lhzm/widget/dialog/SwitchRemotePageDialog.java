/*
 * Centered confirmation for switching to a remote-control page; each button closes the dialog and
 * then calls the matching listener method if a listener is set. setGroupName fills the message
 * with a group name.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

/**
 * 遥控器等遥控类设备页面切换
 */
public class SwitchRemotePageDialog extends CenterDialogBase implements View.OnClickListener {

    /**
     * May be null; both button cases check it before calling.
     */
    private SwitchRemotePageValueListener listener;
    private TextView content;

    public SwitchRemotePageDialog(Context context, SwitchRemotePageValueListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_switch_remote_page);
        content = findViewById(R.id.tv_content);
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        TextView cancle = findViewById(R.id.tv_cancle);

        btnConfirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                cancel();
                if (listener != null) {
                    listener.confirm();
                }
                break;
            case R.id.tv_cancle:
                cancel();
                if (listener != null) {
                    listener.cancle();
                }
                break;
        }
    }

    public interface SwitchRemotePageValueListener {
        void confirm();

        void cancle();
    }

    /**
     * Works only after onCreate, since content is null before that; a null or empty name leaves
     * the layout text unchanged. The name is inserted into the remote140 string with
     * String.format, and the result goes through StringUtil.getFromHtmlString.
     */
    public void setGroupName(String groupName) {
        if (content != null && !StringUtil.isEmpty(groupName))
            content.setText(StringUtil.getFromHtmlString(String.format(getContext().getResources().getString(R.string.remote140), groupName)));
    }
}
