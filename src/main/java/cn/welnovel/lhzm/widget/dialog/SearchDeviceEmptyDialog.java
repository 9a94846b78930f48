/*
 * Bottom sheet shown when a device search finds nothing, with three follow-up actions. The hint
 * text is built from a string resource, and each button closes the sheet and then calls the
 * matching OnButClickListener method.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class SearchDeviceEmptyDialog extends BottomDialogBase implements View.OnClickListener {

    OnButClickListener listener;

    public interface OnButClickListener {
        void resetHint();

        void searchAgain();

        void manualAdd();
    }

    public SearchDeviceEmptyDialog(Context context, OnButClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {

        setContentView(R.layout.dialog_search_device_empty_down);

        TextView hint = (TextView) findViewById(R.id.empty_hint);
        String resetStr = getContext().getString(R.string.AutoAdd016);
        // Formatting with no arguments still parses the text, so the AutoAdd016 string must hold
        // no specifier that needs an argument, and a literal percent sign must be written as %%.
        String formatStr = String.format(resetStr);
        // The formatted text goes through StringUtil.getFromHtmlString before display, so markup
        // in the resource shapes how the hint looks.
        hint.setText(StringUtil.getFromHtmlString(formatStr));

        findViewById(R.id.manual_add).setOnClickListener(this);
        findViewById(R.id.search_again).setOnClickListener(this);
        findViewById(R.id.reset_hint).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_hint:
                cancel();
                listener.resetHint();
                break;
            case R.id.search_again:
                cancel();
                listener.searchAgain();
                break;
            case R.id.manual_add:
                cancel();
                listener.manualAdd();
                break;
        }
    }
}
