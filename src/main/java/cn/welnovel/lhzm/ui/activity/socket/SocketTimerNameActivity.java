/*
 * Lets the user enter or edit a timer name and hands it back to the calling activity. The current
 * name arrives in the "timer_name" extra and is put in the edit box with the cursor at the end;
 * when it is empty, a hint is shown instead. Input is capped at 30 characters and passes through a
 * pattern filter. The right toolbar button checks the trimmed text and, if it passes, returns it
 * under the same "timer_name" key with RESULT_OK and closes the screen.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.EditUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocketTimerNameActivity extends BaseActivity {
    /**
     * Upper bound used twice: by the LengthFilter while typing, and in prepareTimerName, where the
     * length comes from StringUtil.getRegExpLength rather than String.length.
     */
    private static final int TIMER_NAME_MAX_LENGTH = 30;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.edit_rename)
    LoginAutoCompleteEdit editRename;

    @Override
    protected int getViewId() {
        return R.layout.activity_device_rename;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            String timerName = bundle.getString("timer_name");
            if (!TextUtils.isEmpty(timerName)) {
                editRename.setText(timerName);
                // 光标移动至文本末尾
                editRename.setSelection(editRename.getText().length());
            } else {
                editRename.setHint(getText(R.string.socket101));
            }
        }
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket098));
        toolbarRight.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));

        // Both filters run on every edit: the LengthFilter cuts input beyond 30 characters, and
        // inputFilter rejects any inserted text that contains a matching symbol.
        editRename.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TIMER_NAME_MAX_LENGTH), inputFilter});

    }

    @Override
    public void onBackPressed() {
        // Has AppManager finish this activity, then lets the default back handling run.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                saveTimerName();
                break;
        }
    }

    private void saveTimerName() {
        if (prepareTimerName()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller always receives the trimmed text, so spaces typed at either end are
            // dropped.
            bundle.putString("timer_name", editRename.getText().toString().trim());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            // Leaving through onBackPressed after setResult delivers RESULT_OK and the name to the
            // caller.
            onBackPressed();
        }
    }

    /**
     * Returns true only when EditUtil finds the box non-empty and the measured length of the
     * trimmed name is from 1 to 30, with a separate toast for each failure. The emoji check below
     * is only logged and does not affect the result.
     */
    private boolean prepareTimerName() {
        if (EditUtil.isEmpty(editRename)) {
            showToast(R.string.common_mix_320);
            return false;
        }

        String timerName = editRename.getText().toString().trim();
        int length = StringUtil.getRegExpLength(timerName);
        if (length < 1 || length > TIMER_NAME_MAX_LENGTH) {
            showToast(R.string.common_mix_276);
            return false;
        }
        Logger.d("---isEmoji = " + StringUtil.isEmoji(timerName));
        return true;
    }

    // 过滤输入的Emoji等符号
    InputFilter inputFilter = new InputFilter() {
        Pattern p = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The matcher runs over the whole inserted source. If any character matches, returning
            // "" drops the entire chunk, so pasting "ab" plus one matching symbol inserts nothing.
            // Returning null keeps the input as typed.
            Matcher matcher = p.matcher(source);
            if (matcher.find()) {
                return "";
            }
            return null;
        }
    };
}
