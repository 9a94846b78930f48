/*
 * Shows a help prompt with a title, upper and lower text, an HTML help section and two buttons.
 * The one-listener constructor keeps the layout's texts and takes the help from a string resource.
 * The longer constructor sets customContent so that onCreate uses the passed strings instead.
 * Closing by an outside touch is disabled, and each button closes the dialog before calling the
 * listener, if one was given.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class CommonCenterDialog3 extends CenterDialogBase implements View.OnClickListener {

    private OnClickListener listener;
    private TextView promptTitle;
    private TextView help;
    /**
     * Set only by the longer constructor; it picks which branch of onCreate fills the views.
     */
    private boolean customContent;
    private String promptTitleContent;
    private String promptContentTop;
    private String promptContentBottom;
    private String helpContent;

    public CommonCenterDialog3(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public CommonCenterDialog3(Context context, String promptTitleContent, String promptContentTop,
                               String helpContent, String promptContentBottom, OnClickListener listener) {
        super(context);
        customContent = true;
        this.listener = listener;
        this.promptTitleContent = promptTitleContent;
        this.promptContentTop = promptContentTop;
        this.helpContent = helpContent;
        this.promptContentBottom = promptContentBottom;
    }

    @Override
    protected void onCreate() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common_center3);
        help = findViewById(R.id.tv_mesh_device_offline_help);
        TextView title = findViewById(R.id.title);
        TextView return_but = findViewById(R.id.return_but);
        ImageView cancel_but = findViewById(R.id.cancel_but);
        promptTitle = findViewById(R.id.tv_prompt_title);
        TextView promptBottom = findViewById(R.id.tv_prompt_bottom);
        // Title, upper and lower texts are replaced only when non-empty, so empty values keep the
        // layout's text, but the help text is always replaced by the HTML result of helpContent.
        if (customContent) {
            if (!StringUtil.isEmpty(promptTitleContent))
                title.setText(promptTitleContent);
            if (!StringUtil.isEmpty(promptContentTop))
                promptTitle.setText(promptContentTop);
            if (!StringUtil.isEmpty(promptContentBottom))
                promptBottom.setText(promptContentBottom);
            Spanned spanned = StringUtil.getFromHtmlString(helpContent);
            help.setText(spanned);
        } else {
            // With no format arguments, String.format only processes escapes such as %% in the
            // resource before the HTML is parsed.
            Spanned spanned = StringUtil.getFromHtmlString(String.format(getContext().getResources().getString(R.string.remote090)));
            help.setText(spanned);
        }
        return_but.setOnClickListener(this);
        cancel_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The text return button reports onConfirm, and the image cancel button reports
            // onCancel.
            case R.id.return_but:
                cancel();
                if (listener != null)
                    listener.onConfirm();
                break;
            case R.id.cancel_but:
                cancel();
                if (listener != null)
                    listener.onCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Takes effect only after onCreate has found the views. The help text set here is plain,
     * without the HTML conversion that onCreate applies, and empty arguments leave the current
     * text.
     */
    public void setPromptView(String promptTitle, String help) {
        if (this.promptTitle != null && !TextUtils.isEmpty(promptTitle))
            this.promptTitle.setText(promptTitle);
        if (this.help != null && !TextUtils.isEmpty(help))
            this.help.setText(help);
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
