/*
 * Shows a notice dialog with one acknowledge button; the text passed in replaces the layout's
 * content, and touching outside the dialog does not close it.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class MusicBluDialog extends CenterDialogBase implements View.OnClickListener{

    public interface OnClickListener {

        void onIknow();
    }

    private OnClickListener listener;
    private TextView tvContent;
    private TextView iKnow;
    private String mContent;

    public MusicBluDialog(Context context, String content, OnClickListener listener) {
        super(context);
        this.listener = listener;
        mContent = content;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_musicblu);
        tvContent = findViewById(R.id.tv_content);
        iKnow = findViewById(R.id.tv_iknow);

        // When StringUtil.isEmpty reports the content empty, the text from the layout stays.
        if (!StringUtil.isEmpty(mContent)){
            tvContent.setText(mContent);
        }

        iKnow.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog before the optional listener runs; with a null listener the tap only
        // closes it.
        if (v.getId() == R.id.tv_iknow){
            cancel();
            if (listener != null){
                listener.onIknow();
            }
        }
    }
}
