/*
 * Centered offline notice for a camera whose title, prompt, HTML help text and bottom line come
 * from string resources, and outside taps do not close it. The return button and the close icon
 * both close it and report to OnClickListener.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class CameraOfflineDialog extends CenterDialogBase implements View.OnClickListener {

    private OnClickListener listener;

    public CameraOfflineDialog(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;

    }

    @Override
    protected void onCreate() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common_center3);

        TextView title = (TextView) findViewById(R.id.title);
        TextView tvPromptTitle = (TextView) findViewById(R.id.tv_prompt_title);
        TextView tvMeshDeviceOfflineHelp = (TextView) findViewById(R.id.tv_mesh_device_offline_help);
        TextView tvPromptBottom = (TextView) findViewById(R.id.tv_prompt_bottom);
        TextView return_but = (TextView) findViewById(R.id.return_but);
        ImageView cancel_but = (ImageView) findViewById(R.id.cancel_but);


        title.setText(R.string.remote046);
        tvPromptTitle.setText(R.string.hub018);
        // String.format with no arguments still parses format syntax, so a literal percent sign in
        // remote085 must be written as %%.
        tvMeshDeviceOfflineHelp.setText(StringUtil.getFromHtmlString(String.format(getContext().getResources().getString(R.string.remote085))));
        tvPromptBottom.setText(R.string.common_mix_293);






        return_but.setOnClickListener(this);
        cancel_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // A return tap delivers onConfirm before onCancel, so handlers must cope with both
            // arriving for one tap.
            case R.id.return_but:
                cancel();
                // With a null listener both callbacks are skipped and the dialog still closes.
                if (listener != null) {
                    listener.onConfirm();
                }
                // falls through: the cancel callback runs as well
            case R.id.cancel_but:
                cancel();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }

    }

    /**
     * onCancel fires for both buttons, onConfirm for return alone.
     */
    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
