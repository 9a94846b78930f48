/*
 * Shows a centred prompt that outside taps do not close, with HTML help text whose links act
 * inside the dialog. onCreate finds the views, fills help1 from an HTML resource, then
 * setStepClick replaces each URL span with a ClickableSpan. Tapping a link, the return button or
 * the close icon cancels the dialog. It then reports continueUpgrade, onConfirm or onCancel to the
 * optional listener.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class CommonCenterDialog33 extends CenterDialogBase implements View.OnClickListener {


    private OnClickListener33 listener;
    private TextView help1,promptTitle;

    public CommonCenterDialog33(Context context, OnClickListener33 listener) {
        super(context);
        this.listener = listener;
    }
    @Override
    protected void onCreate() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common_center33);
        help1 = (TextView) findViewById(R.id.help_content);
        TextView returnBut=findViewById(R.id.return_but);
        ImageView cancel_but=findViewById(R.id.cancel_but);
        promptTitle=findViewById(R.id.tv_prompt_title);
        // The resource goes through String.format with no arguments, so escapes such as %% become
        // literal text before the HTML is parsed.
        String htmlString1 =
                String.format(getContext().getResources().getString(R.string.w_sigmesh040));
        Spanned helpContent1 = StringUtil.getFromHtmlString(htmlString1);
        help1.setText(helpContent1);
        // This runs before setStepClick because a TextView with a movement method stores its text
        // as Spannable. That is what the instanceof check in setStepClick needs, and it lets the
        // ClickableSpans receive taps.
        help1.setMovementMethod(LinkMovementMethod.getInstance());
        setStepClick();
        returnBut.setOnClickListener(this);
        cancel_but.setOnClickListener(this);
    }

    private void setStepClick() {
        CharSequence text = help1.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) help1.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters, but clearSpans then drops every span, HTML styling
            // included. Only the link ranges re-added below carry a span.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                // Each link keeps its start and end, but a tap closes the dialog and calls
                // continueUpgrade instead of opening the URL.
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        cancel();
                        if(listener!=null) {
                            listener.continueUpgrade();
                        }

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        super.updateDrawState(ds);
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            help1.setText(style);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_but:
                this.cancel();
                if(listener!=null){
                    listener.onConfirm();
                }
                break;
            case R.id.cancel_but:
                this.cancel();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }
    /**
     * Null or empty arguments keep the current text, and calls made before onCreate do nothing
     * because the views are still null. New content is set as plain text, so it replaces the link
     * spans.
     */
    public void setPromptView(String title,String content){
        if(promptTitle!=null&&(!TextUtils.isEmpty(title))){
            promptTitle.setText(title);

        }
        if(help1!=null&&(!TextUtils.isEmpty(content))){
            help1.setText(content);
        }
    }
    public interface OnClickListener33 {
        void onCancel();

        void onConfirm();

        void continueUpgrade();
    }
}
