/*
 * Shows a centred notice whose single button cancels the dialog and exits the app through
 * AppManager. onCreate decides from the current locale whether DateUtils formats for Chinese. It
 * fills the server002 template with the resulting time string and shows it as plain text.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.AppManager;
import cn.welnovel.lhzm.util.DateUtils;
import com.library.utils.StringUtil;

import java.util.Locale;

public class CommonCenterDialog4 extends CenterDialogBase implements View.OnClickListener {

    public CommonCenterDialog4(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common_center4);

        TextView confirn = (TextView) findViewById(R.id.confirm);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        String language = getContext().getResources().getConfiguration().locale.getLanguage();
        // An empty language code falls back to English, so isCn is true only when the locale
        // language is Chinese ("zh").
        language = StringUtil.isEmpty(language) ? Locale.ENGLISH.getLanguage() : language;
        boolean isCn = language.equals(Locale.CHINESE.getLanguage());

        String dataTime = DateUtils.getDataByLongAddHour(System.currentTimeMillis(), 2, null, isCn);
        String content = getContext().getString(R.string.server002);
        content = String.format(content, dataTime);
        Spanned htmlContent = StringUtil.getFromHtmlString(content);
        // toString discards the spans built from the HTML, so the markup decides which characters
        // remain but adds no styling.
        tv_content.setText(htmlContent.toString());

        confirn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                this.cancel();
                ((AppManager.getAppManager())).appExit(getContext());
                break;
            default:
                break;
        }
    }


}
