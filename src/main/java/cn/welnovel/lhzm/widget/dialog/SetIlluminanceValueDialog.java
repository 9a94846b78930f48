/*
 * Centered input dialog that reads an illuminance value and passes it to
 * SetIlluminanceValueListener.onChange, then closes, but only when the value is within the allowed
 * range. Cancel just closes the dialog.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.blankj.utilcode.util.ToastUtils;
import com.library.utils.StringUtil;

public class SetIlluminanceValueDialog extends CenterDialogBase implements View.OnClickListener {

    public interface SetIlluminanceValueListener {
        void onChange(int value);
    }

    private SetIlluminanceValueListener listener;
    private Context context;
    private EditText etValue;

    public SetIlluminanceValueDialog(Context context, SetIlluminanceValueListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_set_illuminance_value);
        etValue = findViewById(R.id.etValue);
        TextView confirmBut = findViewById(R.id.confirm_but);
        TextView cancelBut = findViewById(R.id.cancel_but);
        confirmBut.setOnClickListener(this);
        cancelBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_but:
                cancel();
                break;
            case R.id.confirm_but:
                String inputStr = etValue.getText().toString().trim();
                // Blank or whitespace-only input does nothing, and the dialog stays open with no
                // message.
                if (!StringUtil.isEmpty(inputStr)) {
                    int value = Integer.parseInt(inputStr);
                    // The accepted range is 1 to 200 inclusive. For example, 200 is sent and the
                    // dialog closes, while 0 or 201 shows the common_mix_358 toast and leaves the
                    // dialog open for another try.
                    if (value >= 1 && value <= 200) {
                        listener.onChange(value);
                        cancel();
                    } else {
                        ToastUtils.showLong(context.getResources().getString(R.string.common_mix_358));
                    }
                }
                break;
        }
    }
}
